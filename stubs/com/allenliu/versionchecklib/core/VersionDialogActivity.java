// Stand-in for versionchecklib's VersionDialogActivity: shows the update title and message with
// an update and a later button.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * "立即更新" hands the download URL to the system (ACTION_VIEW); any dismissal of the dialog
 * finishes the activity. Subclasses hook onCommitClick and onDismiss.
 */
public class VersionDialogActivity extends Activity implements DialogInterface.OnDismissListener {
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_UPDATE_MSG = "updateMsg";

    protected AlertDialog versionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVersionDialog();
    }

    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCommitClick();
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        versionDialog.setOnDismissListener(this);
        versionDialog.show();
    }

    public void onCommitClick() {
        try {
            // The update button here only hands the download URL to the system to open; the
            // library's own VersionDialogActivity downloads the APK inside the app and then offers
            // to install it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getDownloadUrl())));
        } catch (ActivityNotFoundException e) {
            Log.e("VersionDialogActivity", "nothing can open " + getDownloadUrl(), e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    public String getDownloadUrl() {
        return getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
    }

    public String getVersionTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    public String getVersionUpdateMsg() {
        return getIntent().getStringExtra(EXTRA_UPDATE_MSG);
    }
}
