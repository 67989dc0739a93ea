/*
 * Lets a driver report an exception on a delivery and attach photos to it. initData must run
 * first: it reads the logged-in user and the delivery_id, delivery_code and waybill_id extras,
 * using "" for any that are missing. The driver picks one of five reason types, types free text
 * and confirms. The presenter sends both with the current location and answers through
 * onDeliveryUnusalSuccess or onDeliveryUnusalFail. Pictures from camera or album come back in
 * onActivityResult and are uploaded as exception pictures through the same presenter.
 */
package com.drarivia.driver.bundles.order.delivery_unusual;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.FileUtils;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.module.PhotoBean;
import com.drarivia.driver.bundles.order.order_photo.PhotoListActivity;
import com.drarivia.driver.common.photo.PhotoUtil;

public class DeliveryUnusualActivity extends BaseMvpActivity<DeliveryUnusualContract.View,DeliveryUnusualPresenter> implements DeliveryUnusualContract.View, PhotoUtil.onCheckPictureListener {
    /**
     * Set to false when a report is sent and back to true only in the success or failure callback,
     * so repeated taps on confirm send nothing while a request is open.
     */
    private boolean canConfirm = true;
    private UserInfo vUserInfo;
    private String    delivery_id;
    private String    delivery_code;
    private String    waybill_id;

    /**
     * Reason type sent as unusual_type; the initial value equals the label for tag "0", so that
     * type is sent if the driver never taps one.
     */
    private String mReason = "平移费";


    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
        // A missing extra becomes "", so these three fields are never null when passed to the
        // presenter.
        delivery_id = (getIntent().getStringExtra("delivery_id")==null?"":getIntent().getStringExtra("delivery_id"));
        delivery_code = (getIntent().getStringExtra("delivery_code")==null?"":getIntent().getStringExtra("delivery_code"));
        waybill_id = (getIntent().getStringExtra("waybill_id")==null?"":getIntent().getStringExtra("waybill_id"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected DeliveryUnusualPresenter createPresenter() {
        return new DeliveryUnusualPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_delivery_unusual;
    }


    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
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


    /**
     * Path of the last chosen or captured image; written only in onActivityResult.
     */
    protected String mCurrentPhotoPath = null;

    public void onPhoto(View v) {
        // Registers this activity as the listener before the dialog opens; its onCheckPictureList
        // opens the photo list for this delivery.
        PhotoUtil.setOnCheckPictureList(this);
        PhotoUtil.showSelectImageDialog(this);
    }


    public void onReasonTypeClick(View view) {
        // The tag of the tapped view picks the type, and all five indicators are reset first so
        // only one ends up marked. Tags "0" to "3" map to the first four labels; any other tag,
        // such as "4", selects the last label and ImageView4.
        String   vType = view.getTag().toString();
        helper.setBackgroundRes(R.id.ImageView0,R.mipmap.button_cycle_noselect);
        helper.setBackgroundRes(R.id.ImageView1,R.mipmap.button_cycle_noselect);
        helper.setBackgroundRes(R.id.ImageView2,R.mipmap.button_cycle_noselect);
        helper.setBackgroundRes(R.id.ImageView3,R.mipmap.button_cycle_noselect);
        helper.setBackgroundRes(R.id.ImageView4,R.mipmap.button_cycle_noselect);

        if (vType.equals("0")){
            mReason = "平移费";
            helper.setBackgroundRes(R.id.ImageView0,R.mipmap.button_cycle_select);
        }else if (vType.equals("1")){
            mReason = "地址不符";
            helper.setBackgroundRes(R.id.ImageView1,R.mipmap.button_cycle_select);
        }else if (vType.equals("2")){
            mReason = "搬运服务不符";
            helper.setBackgroundRes(R.id.ImageView2,R.mipmap.button_cycle_select);
        }else if (vType.equals("3")){
            mReason = "货物不符";
            helper.setBackgroundRes(R.id.ImageView3,R.mipmap.button_cycle_select);
        }else{
            mReason = "其他";
            helper.setBackgroundRes(R.id.ImageView4,R.mipmap.button_cycle_select);
        }
    }

    public void buttonConfirmClick(View view) {

        // Empty reason text only shows a toast; canConfirm is cleared just before a request
        // actually goes out.
        if (canConfirm) {

            EditText vtv_reasonEdit = helper.getView(R.id.tv_reason);

            if (vtv_reasonEdit.getText() == null) {
                DialogUtil.makeToast(this,"请输入异常原因");
            } else {
                String cancel_reason = vtv_reasonEdit.getText().toString();

                if (cancel_reason.equals("")){
                    DialogUtil.makeToast(this,"请输入异常原因");
                }else {
                    canConfirm = false;

                    // The coordinate argument is longitude then latitude joined by a comma, e.g.
                    // 121.47 and 31.23 give "121.47,31.23"; the location singleton is read three
                    // times.
                    mPresenter.doDeliveryUnusal(waybill_id,delivery_id,delivery_code,vUserInfo.getDriver_id(),
                            BaiduLocationUtil.getInstance().getLocation().getAddress(),
                            BaiduLocationUtil.getInstance().getLocation().getLongitude()+","+BaiduLocationUtil.getInstance().getLocation().getLatitude(),
                            mReason,cancel_reason);

                }
            }

        }

    }

    @Override
    public void onDeliveryUnusalSuccess() {
        canConfirm = true;
        DialogUtil.makeToast(this,"异常申报成功");
        finish();

    }

    @Override
    public void onDeliveryUnusalFail() {
        // Only re-enables confirm; the presenter has already passed the error to its onErrors.
        canConfirm = true;
    }

    @Override
    public void onCheckPictureList() {
        // delivery_id is passed as a string, and the order type is the delivery type from
        // OrderConfig.
        PhotoListActivity.callActivity(this,"" + delivery_id,delivery_code, OrderConfig.ORDER_TYPE_DELIVERY,true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Request codes 1 and 2 share one branch through fall-through; other codes are ignored,
        // and so is a cancelled camera or album.
        switch (requestCode) {
            case PhotoUtil.FROM_ALBUM:

            case PhotoUtil.FROM_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The chosen file is compressed to Base64 and uploaded under the exception
                    // picture type, keyed by delivery_code with the driver's id and name.
                    mCurrentPhotoPath = PhotoUtil.onActivityResultAboveL(this,requestCode,data);
                    mPresenter.onOrderPictureUpdate(OrderConfig.ORDER_TYPE_DELIVERY,delivery_code,OrderConfig.PIC_TYPE_YICHANG, FileUtils.compressBase64(mCurrentPhotoPath,1000),vUserInfo.getDriver_id(),vUserInfo.getDriver_name());
                }
                break;
        }

    }


    /**
     * Required by the photo contract; this screen ignores picture list results.
     */
    @Override
    public void onGetPictureListSuccess(PhotoBean photoBean, String pic_type) {

    }


    @Override
    public void onOrderPictureUpdateSuccess() {
        DialogUtil.makeToast(this,"上传图片成功");
    }


    /**
     * Deletions need no screen update here.
     */
    @Override
    public void onOrderPictureDeleteSuccess(String pic_id) {

    }

}
