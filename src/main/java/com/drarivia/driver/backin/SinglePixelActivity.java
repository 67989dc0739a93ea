/*
 * Small activity that shows the top_view_window layout and registers itself with ScreenManager,
 * finishing at once when ScreenManager.mPixelOn is 0. On destroy, if SystemUtils reports the app
 * package is no longer alive, it launches HomeActivity.
 */
package com.drarivia.driver.backin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;

public class SinglePixelActivity extends AppCompatActivity {

    private static final String TAG = "SinglePixelActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_view_window);
        Log.d(TAG, "onCreate--->启动1像素保活");
        if(ScreenManager.mPixelOn == 0)
        {
            Log.d(TAG, "onCreate--->启动1像素保活---退出");
            finish();
        }
        ScreenManager.getScreenManagerInstance(SinglePixelActivity.this).setSingleActivity(SinglePixelActivity.this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy--->1像素保活被终止");

        if(!SystemUtils.isAPPALive(this, Contants.PACKAGE_NAME)){
            Intent intentAlive = new Intent(SinglePixelActivity.this, HomeActivity.class);
            // Starts the home screen in a new task rather than the one being destroyed.
            intentAlive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SinglePixelActivity.this.startActivity(intentAlive);
            Log.i(TAG, "SinglePixelActivity---->APP被干掉了，我要重启它");
        }

        super.onDestroy();
    }
}
