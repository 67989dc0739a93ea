package com.drarivia.driver.bundles.version_update;

import android.content.DialogInterface;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.drarivia.driver.SplashActivity;

/**
 * The update dialog. "立即更新" hands over the download and closes the splash screen; dismissing
 * the dialog otherwise goes on with the start through SplashActivity.cancel().
 */
public class CustomVersionDialogActivity extends VersionDialogActivity {

    @Override
    public void onCommitClick() {
        super.onCommitClick();
        if (SplashActivity.mainActivity != null) {
            SplashActivity.mainActivity.close();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (SplashActivity.mainActivity != null && !SplashActivity.mainActivity.isFinishing()) {
            SplashActivity.mainActivity.cancel();
        }
        super.onDismiss(dialog);
    }
}
