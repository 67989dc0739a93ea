/*
 * Shows the registration agreement text in a scrollable TextView and closes through the layout's
 * onBack handler.
 */
package com.drarivia.driver.bundles.login.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.drarivia.driver.R;

public class RegisterAgreementActivity  extends AppCompatActivity {
    private TextView txt_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    protected void initView() {
        txt_agreement = findViewById(R.id.txt_agreement);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without a
        // surrounding ScrollView.
        txt_agreement.setMovementMethod(ScrollingMovementMethod.getInstance());
        txt_agreement.setText("");
    }

    public void onBack(View v) {
        finish();
    }

}
