// Stand-in for Umeng push's UmengNotifyClickActivity: the activity a vendor push channel opens
// with a message; onMessage receives that intent.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * onMessage is called for an intent that carries a "body" extra, on creation and on a new intent.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
