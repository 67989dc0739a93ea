/*
 * Lets the driver cancel a waybill with a typed reason. The waybill id comes from the launching
 * intent and the driver id from the logged-in user, and the current location's address and
 * coordinates are read when the request is sent. The canConfirm flag stops repeat submissions: it
 * is cleared when a request goes out, and either presenter callback sets it again. Success shows a
 * toast and closes the screen.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import android.view.View;
import android.widget.EditText;

import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

public class WaybillInfoCancelActivity extends BaseMvpActivity<WaybillInfoCancelContract.View, WaybillInfoCancelPresenter> implements WaybillInfoCancelContract.View {
    private String waybill_id;
    private UserInfo vUserInfo;

    /**
     * Starts true; only buttonConfirmClick clears it, so a second tap while a request is in flight
     * does nothing.
     */
    private boolean canConfirm = true;

    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        // A missing extra becomes an empty string, so the request never carries a null waybill_id.
        waybill_id = getIntent().getStringExtra("waybill_id") == null ? "" : getIntent().getStringExtra("waybill_id");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected WaybillInfoCancelPresenter createPresenter() {
        return new WaybillInfoCancelPresenter();
    }

    @Override
    public int getLayoutResource(){
        return R.layout.activity_waybill_cancel_info;
    }

    public void onButtonBackClick(View v)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCancelWaybillInfoSuccess()
    {
        canConfirm = true;
        DialogUtil.makeToast(this, "运单取消成功");
        finish();
    }

    @Override
    public void onCancelWaybillInfoFail()
    {
        // Re-enables confirmation so the driver can retry; no message is shown on this path.
        canConfirm = true;
    }



    public void buttonConfirmClick(View v)
    {
        if (canConfirm) {
            EditText vtv_reasonEdit = helper.getView(R.id.tv_reason);
            String cancel_reason;
            // A null text and an empty text lead to the same prompt, and no request is sent in
            // either case.
            if (vtv_reasonEdit.getText()==null) {
                DialogUtil.makeToast(this, "请输入取消原因");
            } else {
                cancel_reason = vtv_reasonEdit.getText().toString();
                if (cancel_reason.equals("")) {
                    DialogUtil.makeToast(this, "请输入取消原因");
                } else {
                    canConfirm = false;
                    // Coordinates are joined longitude first, so longitude 121.47 and latitude
                    // 31.23 give "121.47,31.23".
                    mPresenter.cancelWaybillByInfo(waybill_id, vUserInfo.getDriver_id(), BaiduLocationUtil.getInstance().getLocation().getAddress(), BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude(), cancel_reason);
                }
            }

        }
    }

}
