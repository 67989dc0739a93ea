// Stand-in for the HiPermission library's HiPermission: checks a list of permissions and, for
// those not yet granted, shows a dialog naming them, then asks the system for them.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * All granted: onFinish at once. Otherwise a dialog (theme from style(), window animations from
 * animStyle()) lists the missing ones; closing it calls onClose, its button opens
 * PermissionActivity, which requests them and reports each through onGuarantee or onDeny, then
 * onFinish when all are granted or onClose when any is refused.
 */
public class HiPermission {
    static PermissionCallback sCallback;

    private final Activity mActivity;
    /**
     * A list never set stays empty here, so checkMutiPermission calls onFinish at once, whereas
     * HiPermission falls back to its own default list of permissions.
     */
    private List<PermissionItem> mItems = new ArrayList<>();
    private int mFilterColor;
    private int mAnimStyle;
    private int mStyle;

    private HiPermission(Activity activity) {
        mActivity = activity;
    }

    public static HiPermission create(Activity activity) {
        return new HiPermission(activity);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    public HiPermission animStyle(int style) {
        mAnimStyle = style;
        return this;
    }

    public HiPermission style(int style) {
        mStyle = style;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : mItems) {
            if (ContextCompat.checkSelfPermission(mActivity, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }

        // The style id is used here as the dialog's theme, whereas in HiPermission it styles the
        // permission view itself, with its title, message and item colours and its button
        // background.
        final Dialog dialog = mStyle != 0 ? new Dialog(mActivity, mStyle) : new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        content.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(mActivity);
        // The title and message are fixed here, while HiPermission lets title() and msg() set
        // them.
        title.setText("亲爱的用户");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(title);
        TextView message = new TextView(mActivity);
        message.setText("为了正常使用，需要开启以下权限：");
        message.setPadding(0, dp(8), 0, dp(8));
        content.addView(message);

        for (PermissionItem item : missing) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));
            ImageView icon = new ImageView(mActivity);
            icon.setImageResource(item.PermissionIconRes);
            if (mFilterColor != 0) {
                icon.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
            }
            row.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            TextView name = new TextView(mActivity);
            name.setText(item.PermissionName);
            name.setPadding(dp(12), 0, 0, 0);
            row.addView(name);
            content.addView(row);
        }

        Button next = new Button(mActivity);
        next.setText("下一步");
        if (mFilterColor != 0) {
            next.getBackground().setColorFilter(mFilterColor, PorterDuff.Mode.MULTIPLY);
            next.setTextColor(ColorUtils.calculateLuminance(mFilterColor) < 0.5 ? Color.WHITE : Color.BLACK);
        }
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                String[] permissions = new String[missing.size()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = missing.get(i).Permission;
                }
                sCallback = callback;
                Intent intent = new Intent(mActivity, PermissionActivity.class);
                intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
                mActivity.startActivity(intent);
            }
        });
        content.addView(next);

        dialog.setContentView(content);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onClose();
            }
        });
        if (mAnimStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(mAnimStyle);
        }
        dialog.show();
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
