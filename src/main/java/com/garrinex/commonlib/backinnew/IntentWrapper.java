package com.garrinex.commonlib.backinnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Helps the keep-alive: asks the user to exempt the app from battery optimisation, and sends
 * the app to the background instead of closing it. The battery-optimisation request is skipped
 * when the app is already exempt or the device has no such settings.
 */
public class IntentWrapper {

    public static void whiteListMatters(final Activity activity, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        final Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("需要忽略电池优化")
                .setMessage(reason + "需要在后台持续运行，请在接下来的设置中允许示例应用忽略电池优化。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void onBackPressed(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
