/*
 * Builds and shows app-styled alert dialogs from a custom layout with a single positive button;
 * showSignDialog is a fixed preset of the general method.
 */
package com.drarivia.driver.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivia.driver.R;

/**
 * The app's one-button dialogs: an icon, a message and a button.
 */
public class QJDialogUtil {

    public interface SingleDialogInterface {
        void onCenterProcess();
    }

    /**
     * Shows icon and message; the button closes the dialog and then calls process, if given.
     */
    public static void showDrariviaSingleDialog(Activity activity, int iconRes, String msg, String btnText,
                                                final SingleDialogInterface process) {
        // A missing or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Inflating with no parent means the layout's root layout params are ignored and the
        // dialog sizes the view.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_drarivia_single, null);
        ((ImageView) view.findViewById(R.id.iv_dialog_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(msg);
        // The dialog is not cancelable, so back presses and outside taps do nothing. The button is
        // the only way to close it and the only route to process.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (process != null) {
                            process.onCenterProcess();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * The dialog shown after a delivery is signed.
     */
    public static void showSignDialog(Activity activity) {
        // Passing null means confirming only closes the dialog.
        showDrariviaSingleDialog(activity, R.mipmap.ic_dialog_success, "签收成功", "确认", null);
    }
}
