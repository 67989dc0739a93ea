/*
 * Base activity that reports an app start to the Umeng push agent in every onCreate, before the
 * superclass creation runs.
 */
package com.garrinex.commonlib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
    }
}
