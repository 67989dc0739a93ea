/*
 * Loads the intent's URL through GlideUtils.loadNetImage into the layout's single image view and
 * closes through onPhotoClick.
 */
package com.drarivia.driver.common.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarivia.driver.R;
import com.drarivia.driver.common.glide.GlideUtils;
import com.garrinex.commonlib.base.BaseActivity;

/**
 * Shows the picture at the extra "photo_url" full size; a tap closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView photoView = findViewById(R.id.iv_photo_view);
        GlideUtils.loadNetImage(this, getIntent().getStringExtra("photo_url"), photoView);
    }

    /**
     * Public, taking a View, so the layout can name it in an android:onClick attribute; no code
     * here sets a listener.
     */
    public void onPhotoClick(View view) {
        finish();
    }
}
