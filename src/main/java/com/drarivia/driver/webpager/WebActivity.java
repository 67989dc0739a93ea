/*
 * Shows a title bar and a WebView, filled from the starting intent's title and url extras.
 */
package com.drarivia.driver.webpager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrinex.commonlib.base.BaseActivity;
import com.drarivia.driver.R;

/**
 * 网页页面：显示 extras 中 url 指向的页面，标题取 title
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView tv_title = findViewById(R.id.tv_web_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        WebView web_view = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Has the View parameter that android:onClick handlers need; it only closes the screen.
     */
    public void onBack(View view) {
        finish();
    }
}
