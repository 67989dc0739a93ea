/*
 * Shows the driver's registration documents and lets the user fill each photo slot before moving
 * on. initData loads the shared RegisterBean from LoginUtil, and initInfoView marks each slot as
 * uploaded or pending. Tapping a slot opens PicUploadActivity for a result, passing the slot's tag
 * as type. onActivityResult writes the returned URL back into the bean and repaints; the
 * front-side slots also bring recognised name, ID number, plate and vehicle type.
 * onRegisterNextClick runs checkValue, saves the bean back through LoginUtil and opens
 * RegisterLabelActivity, so the bean held here is the state passed forward.
 */
package com.drarivia.driver.bundles.login.register_info;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.RegisterBean;
import com.drarivia.driver.bundles.login.pic_upload.PicUploadActivity;
import com.drarivia.driver.bundles.login.register_label.RegisterLabelActivity;

public class RegisterInfoActivity extends BaseMvpActivity<RegisterInfoContract.View,RegisterInfoPresenter> implements RegisterInfoContract.View {

    private final int RESULT_CODE_RESET_PASSWORD = 1;

    /**
     * Registration data shared across the registration screens. It is read from LoginUtil in
     * initData and saved back only when validation passes in onRegisterNextClick. Only
     * initInfoView checks it for null; the other methods use it directly.
     */
    private RegisterBean mRegisterBean;

    /**
     * Tag of the photo slot tapped last. It is kept between taps, so a view without a tag reuses
     * the previous slot type. It is empty until the first tagged tap.
     */
    private String mType = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register_info1;
    }

    @Override
    protected void initData() {
        // Must run before initInfoView, which reads the bean; a null bean leaves the screen
        // unfilled.
        mRegisterBean = LoginUtil.getRegisterBean();
        initInfoView();
    }

    /**
     * 注册信息 View
     */
    private void initInfoView(){
        // Each photo slot follows the same rule: an empty URL string shows the upload prompt in
        // orange, and any other value shows the uploaded marker in gray_a. The getters must not
        // return null, since equals is called on their result. This runs again after each upload
        // result, so the labels follow the bean.
        if(mRegisterBean != null){
            if(mRegisterBean.getId_card_pic0().equals("")){
                helper.setText(R.id.id_card_pic0, "去上传");
                helper.setTextColor(R.id.id_card_pic0, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.id_card_pic0, "已上传");
                helper.setTextColor(R.id.id_card_pic0, getResources().getColor(R.color.gray_a));
            }

            if(mRegisterBean.getId_card_pic1().equals("")){
                helper.setText(R.id.id_card_pic1, "去上传");
                helper.setTextColor(R.id.id_card_pic1, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.id_card_pic1, "已上传");
                helper.setTextColor(R.id.id_card_pic1, getResources().getColor(R.color.gray_a));
            }

            // Name and ID number are shown as stored; they are filled from the id_card_pic0 upload
            // result.
            helper.setText(R.id.driver_name,mRegisterBean.getDriver_name());
            helper.setText(R.id.IDCard,mRegisterBean.getIDCard());

            if(mRegisterBean.getDriver_pic0().equals("")){
                helper.setText(R.id.driver_pic0, "去上传");
                helper.setTextColor(R.id.driver_pic0, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.driver_pic0, "已上传");
                helper.setTextColor(R.id.driver_pic0, getResources().getColor(R.color.gray_a));
            }

            if(mRegisterBean.getDriver_pic1().equals("")){
                helper.setText(R.id.driver_pic1, "去上传");
                helper.setTextColor(R.id.driver_pic1, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.driver_pic1, "已上传");
                helper.setTextColor(R.id.driver_pic1, getResources().getColor(R.color.gray_a));
            }

            if(mRegisterBean.getCardri_pic0().equals("")){
                helper.setText(R.id.cardri_pic0, "去上传");
                helper.setTextColor(R.id.cardri_pic0, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.cardri_pic0, "已上传");
                helper.setTextColor(R.id.cardri_pic0, getResources().getColor(R.color.gray_a));
            }

            if(mRegisterBean.getCardri_pic1().equals("")){
                helper.setText(R.id.cardri_pic1, "去上传");
                helper.setTextColor(R.id.cardri_pic1, getResources().getColor(R.color.orange));
            }else{
                helper.setText(R.id.cardri_pic1, "已上传");
                helper.setTextColor(R.id.cardri_pic1, getResources().getColor(R.color.gray_a));
            }

            // Plate and vehicle type are filled from the cardri_pic0 upload result in
            // onActivityResult.
            helper.setText(R.id.car_no,mRegisterBean.getCar_no());
            helper.setText(R.id.car_type,mRegisterBean.getCar_type());

        }
    }

    /**
     * 检查数值合法性
     */
    public boolean checkValue(){
        // Checks run in a fixed order and stop at the first empty field, so one tap shows only one
        // toast. For example, with both ID photos, name and ID number set but driver_pic0 empty,
        // the driver_pic0 toast shows and false is returned. car_good_pic and my_pic are not
        // checked, so they may stay empty.
        boolean vReturn = false;
        if(mRegisterBean.getId_card_pic0().equals("")){
            DialogUtil.makeToast(this,"请上传身份证国徽面照片");
        } else if(mRegisterBean.getId_card_pic1().equals("")){
            DialogUtil.makeToast(this,"请上传身份证国徽面照片");
        } else if(mRegisterBean.getDriver_name().equals("")){
            DialogUtil.makeToast(this,"请上传身份证国徽面照片");
        } else if(mRegisterBean.getIDCard().equals("")){
            DialogUtil.makeToast(this,"请上传身份证国徽面照片");
        } else if(mRegisterBean.getDriver_pic0().equals("")){
            DialogUtil.makeToast(this,"请上传驾驶证正面照");
        } else if(mRegisterBean.getDriver_pic1().equals("")){
            DialogUtil.makeToast(this,"请上传驾驶证反面照");
        } else if(mRegisterBean.getCardri_pic0().equals("")){
            DialogUtil.makeToast(this, "请上传行驶证正面照");
        } else if(mRegisterBean.getCardri_pic1().equals("")){
            DialogUtil.makeToast(this, "请上传行驶证反面照");
        } else {
            vReturn = true;
        }
        return vReturn;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected RegisterInfoPresenter createPresenter() {
        return new RegisterInfoPresenter();
    }


    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }


    /**
     * 返回按钮
     */
    public void onButtonBackClick(View inView){
        finish();
    }

    public void onLoadPicClick(View inView){
        // A view without a tag keeps the previous mType.
        if(inView.getTag() != null){
            mType = inView.getTag().toString();
        }
        // Stays empty if the tag matches none of the eight slot types or the slot has no image
        // yet; the upload screen receives that value as image_url.
        String vImageUrl = "";
        if(mType.equals("id_card_pic0")){
            vImageUrl = mRegisterBean.getId_card_pic0();
        }
        if(mType.equals("id_card_pic1")){
            vImageUrl = mRegisterBean.getId_card_pic1();
        }

        if(mType.equals("driver_pic0")){
            vImageUrl = mRegisterBean.getDriver_pic0();
        }
        if(mType.equals("driver_pic1")){
            vImageUrl = mRegisterBean.getDriver_pic1();
        }

        if(mType.equals("cardri_pic0")){
            vImageUrl = mRegisterBean.getCardri_pic0();
        }
        if(mType.equals("cardri_pic1")){
            vImageUrl = mRegisterBean.getCardri_pic1();
        }

        if(mType.equals("car_good_pic")){
            vImageUrl = mRegisterBean.getCar_good_pic();
        }
        if(mType.equals("my_pic")){
            vImageUrl = mRegisterBean.getMy_pic();
        }

        Intent vIntent = new Intent(this,PicUploadActivity.class);
        vIntent.putExtra("type",mType);
        vIntent.putExtra("image_url",vImageUrl);
        // Request code 100 is not compared in onActivityResult, which only looks at resultCode.
        startActivityForResult(vIntent,100);

    }

    public void onRegisterNextClick(View inView){
        // The bean is saved before navigation so that RegisterLabelActivity, which reads it from
        // LoginUtil in its initData, sees the current uploads.
        if(checkValue() == true) {
            LoginUtil.savRegisterBean(mRegisterBean);
            Intent vIntent = new Intent(this, RegisterLabelActivity.class);
            startActivity(vIntent);
        }
    }


    /**
     * 图片上传页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out, leaves the bean and
        // labels unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String image_url = data.getExtras().getString("image_url");
            // The returned type, not mType, decides which field is written, so the result goes to
            // the slot the upload screen reports.
            String vtype = data.getExtras().getString("type");
            Log.d("xmx",""+image_url);
            if(vtype.equals("id_card_pic0")){
                mRegisterBean.setId_card_pic0(image_url);
                // The id_card_pic0 result also carries name and cardNum extras, which overwrite
                // driver_name and IDCard.
                String name = data.getExtras().getString("name");
                mRegisterBean.setDriver_name(name);
                String cardNum = data.getExtras().getString("cardNum");
                mRegisterBean.setIDCard(cardNum);
            }
            if(vtype.equals("id_card_pic1")) {
                mRegisterBean.setId_card_pic1(image_url);
            }
            if(vtype.equals("driver_pic0")) {
                mRegisterBean.setDriver_pic0(image_url);
            }
            if(vtype.equals("driver_pic1")) {
                mRegisterBean.setDriver_pic1(image_url);
            }
            if(vtype.equals("cardri_pic0")) {
                mRegisterBean.setCardri_pic0(image_url);
                // The cardri_pic0 result also carries car_no and car_type extras, which overwrite
                // the stored plate and vehicle type.
                String car_no = data.getExtras().getString("car_no");
                mRegisterBean.setCar_no(car_no);
                String car_type = data.getExtras().getString("car_type");
                mRegisterBean.setCar_type(car_type);
            }
            if(vtype.equals("cardri_pic1")) {
                mRegisterBean.setCardri_pic1(image_url);
            }

            if(vtype.equals("car_good_pic")) {
                mRegisterBean.setCar_good_pic(image_url);
            }

            if(vtype.equals("my_pic")) {
                mRegisterBean.setMy_pic(image_url);
            }
            // Repaints all slot labels from the updated bean.
            initInfoView();
        }
    }

}
