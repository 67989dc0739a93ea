/*
 * Shows short messages and modal dialogs: Snackbars on a view, Toasts (one through a custom
 * layout), one- and two-button alert dialogs that report presses through CustomDialogInterface,
 * and an item list dialog. Every alert dialog maps blank titles and messages to null so that part
 * is left out, and is made non-cancelable so only its buttons or items close it. Most helpers
 * silently return when the context, view or content is missing.
 */
package com.garrinex.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinex.commonlib.R;

public class DialogUtil {


    /**
     * 显示Snake
     * @param view
     * @param minHeight minimum height of the Snackbar view
     */
    public static void makeSnake(View view, int minHeight, String content) {
        // A null view or blank content shows nothing; otherwise the bar gets the given minimum
        // height and an opaque light-blue background (RGB 122, 189, 242).
        if (view != null && !TextUtils.isEmpty(content)) {
            Snackbar vSnackbar = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
            vSnackbar.getView().setMinimumHeight(minHeight);
            vSnackbar.getView().setBackgroundColor(Color.argb(255,122,189,242));
            vSnackbar.show();
        }
    }

    /**
     * Plain Snackbar with a caller-chosen duration such as Snackbar.LENGTH_LONG; no styling is
     * applied.
     */
    public static void makeSnake(View view, String content, int duration) {
        if (view != null && !TextUtils.isEmpty(content)) {
            Snackbar vSnackbar = Snackbar.make(view, content, duration);
            vSnackbar.show();
        }
    }

    /**
     * Takes a string resource id, so there is no text to check for emptiness; only the view is
     * checked.
     */
    public static void makeSnake(View view, int stringid, int duration) {
        if (view != null) {
            Snackbar vSnackbar = Snackbar.make(view, stringid, duration);
            vSnackbar.show();
        }
    }







    /**
     * Toast样式
     */
    public static void makeToast(Context context, String msg) {
        // Inflates view_common_toast and writes msg into its tv_message; the context must be
        // non-null here, since unlike the resource-id overload nothing is checked.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_toast, null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(msg);

        // A Toast made with new Toast(context) has no view of its own, so setView must run before
        // show.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void makeToast(Context context, int stringid) {
        if (context != null) {
            Toast.makeText(context, stringid, Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Single OK button with no callback; the argument order is message then title, the reverse of
     * showCustomSingleDialog.
     */
    public static void showPositiveDialog(Activity context, String message, String title) {
        showCustomSingleDialog(context, title, message, null);
    }
    /**
     * The empty title becomes null below, so the dialog shows only the message.
     */
    public static void showPositiveDialog(Activity context, String message) {
        showCustomSingleDialog(context, "", message, null);
    }





    /**
     * Fixed OK label; pressing it runs process.onLeftProcess when process is non-null, and the
     * dialog then closes itself.
     */
    public static void showCustomSingleDialog(Activity context, String title, String msg,
                                              final CustomDialogInterface process) {

        if (context != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Blank or whitespace-only text, for example "  ", is passed as null so the title or
            // message area is omitted.
            AlertDialog dialog = builder
                    .setMessage((msg == null || msg.trim().equals("")) ? null : msg)
                    .setTitle((title == null || title.trim().equals("")) ? null : title)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (process != null)
                                process.onLeftProcess();
                        }
                    }).show();


            // Together these stop outside taps and the back key from closing the dialog, so
            // pressing the button is the only way to close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

        }


    }

    /**
     * Same as the fixed-label version, but btn_text labels the button; null or empty falls back to
     * OK.
     */
    public static void showCustomSingleDialog(Activity context, String title, String msg, String btn_text,
                                              final CustomDialogInterface process) {

        if (context != null) {

            if (TextUtils.isEmpty(btn_text)) {
                btn_text = "OK";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder
                    .setMessage((msg == null || msg.trim().equals("")) ? null : msg)
                    .setTitle((title == null || title.trim().equals("")) ? null : title)
                    .setPositiveButton(btn_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (process != null)
                                process.onLeftProcess();
                        }
                    }).show();


            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

        }

    }

    /**
     * The left label goes on the positive button and triggers onLeftProcess; the right label goes
     * on the negative button and triggers onRightProcess.
     */
    public static void showCustomDoubleDialog(Activity context, String title, String msg, CharSequence leftbtn, CharSequence rightbtn,
                                              final CustomDialogInterface process) {


        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder
                    .setMessage((msg == null || msg.trim().equals("")) ? null : msg)
                    .setTitle((title == null || title.trim().equals("")) ? null : title)
                    .setPositiveButton(leftbtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (process != null)
                                process.onLeftProcess();
                        }
                    }).setNegativeButton(rightbtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (process != null)
                        process.onRightProcess();
                }
            }).show();


            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

    }

    public static void showListViewDialog(Activity context, @Nullable String title, @NonNull CharSequence[] data, @NonNull DialogInterface.OnClickListener listener) {
        showListViewDialog(context, title, data, listener, null);
    }

    public static void showListViewDialog(Activity context, @Nullable String title, @NonNull CharSequence[] data, @NonNull DialogInterface.OnClickListener listener, @Nullable CharSequence cancel) {
        // Shows nothing for a null context or a null or empty item array.
        if (context != null && data != null && data.length != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Tapping an item calls listener with its index and closes the dialog; the negative
            // button, labelled cancel or 取消 when cancel is null, only cancels.
            AlertDialog dialog = builder
                    .setItems(data, listener)
                    .setTitle((title == null || title.trim().equals("")) ? null : title)
                    .setNegativeButton((cancel == null) ? "取消" : cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }






    /**
     * Button callbacks for the custom dialogs; the single-button dialogs only ever call
     * onLeftProcess.
     */
    public interface CustomDialogInterface {

        void onLeftProcess();

        void onRightProcess();

    }

    public interface InputableDialogInterface {

        boolean onLeftProcess(String v);

        boolean onRightProcess(String v);

    }

    public interface ErrorInterface {
        String setErrorMsg(String error);

    }


}
