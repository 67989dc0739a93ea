/*
 * Asks the user for camera, phone-call, external-storage and fine-location permissions in a
 * HiPermission dialog, themed with the app's primary color. initPermisson stores the callback and
 * then starts the multi-permission check. When the library reports finish, the callback receives
 * Do(1, "success"). Closing the dialog only shows a toast, and the callback is not called on that
 * path. Deny and grant events for single permissions are ignored.
 */
package com.drarivia.driver.init;

import android.Manifest;
import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;

import com.garrinex.commonlib.tbs.CallBack;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.ResourceUtil;
import com.drarivia.driver.R;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class CustomPermission {
    private Activity mActivity;
    /**
     * Read only in onFinish. It stays null until initPermisson runs.
     */
    private CallBack mCallBack;

    public CustomPermission(Activity inActivity) {
        mActivity = inActivity;
    }

    public void initPermisson(CallBack inCustomerCB) {
        mCallBack = inCustomerCB;

        // Each item pairs a permission with the label and icon shown for it in the dialog.
        List<PermissionItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, ResourceUtil.getString(R.string.permission_cus_item_camera), R.drawable.permission_ic_camera));
        permissonItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, ResourceUtil.getString(R.string.permission_cus_item_phone), R.drawable.permission_ic_phone));
        permissonItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, ResourceUtil.getString(R.string.permission_cus_item_storage), R.drawable.permission_ic_storage));
        permissonItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, ResourceUtil.getString(R.string.permission_cus_item_location), R.drawable.permission_ic_location));

        HiPermission.create(mActivity)
                .permissions(permissonItems)
                .filterColor(ResourcesCompat.getColor(ResourceUtil.getResources(), R.color.colorPrimary, mActivity.getTheme()))//set dialog theme color
                .animStyle(R.style.PermissionAnimModal)
                .style(R.style.PermissionStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // mCallBack is left uncalled here, so a caller waiting on it gets no
                        // answer when the dialog is closed.
                        DialogUtil.makeToast(mActivity, R.string.permission_on_close);
                    }

                    @Override
                    public void onFinish() {
                        // Success with a fixed "success" payload.
                        mCallBack.Do(1, "success");
                    }

                    // A single denial is not reported, so the caller learns of a finish or of
                    // nothing.
                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }
}
