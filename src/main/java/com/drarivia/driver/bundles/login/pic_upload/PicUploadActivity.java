/*
 * Lets the user take or pick a photo, uploads it to one of three endpoints chosen by the "type"
 * extra, and returns the resulting image URL to the activity that started it. initData reads the
 * type and an optional existing image URL and shows that image. onPicUpLoadClick opens the photo
 * source dialog, and onActivityResult compresses the chosen file to Base64 and hands it to the
 * presenter. The presenter's callback stores the returned PicUploadBean and URL and shows the new
 * image. onConfirmClick finishes with RESULT_OK and those values only after such a callback has
 * run.
 */
package com.drarivia.driver.bundles.login.pic_upload;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.FileUtils;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.module.PicUploadBean;
import com.drarivia.driver.common.glide.GlideUtils;
import com.drarivia.driver.common.photo.PhotoUtil;

/**
 * 图片上传页
 */

public class PicUploadActivity extends BaseMvpActivity<PicUploadContract.View, PicUploadPresenter>
        implements PicUploadContract.View, PhotoUtil.onCheckPictureListener {

    private final int RESULT_CODE_RESET_PASSWORD = 1;
    /**
     * Selects the endpoint and the extra fields returned: "id_card_pic0" and "cardri_pic0" have
     * their own uploads, and any other value, including "", uses the generic picture upload.
     */
    private String mType = "";
    private String mCurrentPhotoPath = "";
    /**
     * Set only by the three upload callbacks and sent back as the "image_url" extra on confirm.
     */
    private String mBackImageUrl = "";
    /**
     * Stays null until an upload callback arrives, and onConfirmClick uses that to choose between
     * RESULT_OK and RESULT_CANCELED.
     */
    private PicUploadBean mPicUploadBean = null;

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
        return R.layout.activity_pic_upload;
    }

    @Override
    protected void initData() {
        // A missing extra becomes "" so that the equals checks on mType and the URL never see
        // null.
        mType = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        String inImage_url = getIntent().getStringExtra("image_url") == null ? "" : getIntent().getStringExtra("image_url");
        // With an empty URL, showPic only shows the prompt to use the camera, and no image is
        // loaded.
        showPic(inImage_url);
    }

    @Override
    protected void initView() {


    }


    @Override
    protected PicUploadPresenter createPresenter() {
        return new PicUploadPresenter();
    }


    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);

    }


    public void onButtonBackClick(View view) {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    public void onPicUpLoadClick(View view) {

        // The listener is registered before the dialog is shown so that its picture-list callback
        // reaches this activity.
        PhotoUtil.setOnCheckPictureList(this);
        PhotoUtil.showGenImageDialog(this);
    }


    public void onConfirmClick(View view) {
        // Without a successful upload there is nothing to return, so the page closes as cancelled
        // even though the user pressed confirm.
        if (mPicUploadBean != null) {
            Intent vIntent = new Intent();
            vIntent.putExtra("image_url", mBackImageUrl);
            vIntent.putExtra("type", mType);
            // Besides the URL and type, an ID card result carries name and cardNum, and a vehicle
            // licence result carries car_no and car_type.
            if ("id_card_pic0".equals(mType)) {
                vIntent.putExtra("name", mPicUploadBean.getName());
                vIntent.putExtra("cardNum", mPicUploadBean.getCardNum());

            } else if ("cardri_pic0".equals(mType)) {
                vIntent.putExtra("car_no", mPicUploadBean.getCar_no());
                vIntent.putExtra("car_type", mPicUploadBean.getCar_type());

            }
            setResult(RESULT_OK, vIntent);
            this.finish();
        } else {
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }


    /**
     * Only shows a toast; no picture list is opened here.
     */
    @Override
    public void onCheckPictureList() {
        DialogUtil.makeToast(this, "点击照片列表");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the album and camera request codes are handled, and any other request code falls
        // through with no effect.
        switch (requestCode) {

            case PhotoUtil.FROM_ALBUM:
            case PhotoUtil.FROM_PHOTO:

                // The old recognition message is cleared before a new upload, so it is shown again
                // only if that upload succeeds.
                helper.setText(R.id.text_result, "");
                try {
                    // Any exception while resolving the picked photo leaves the path as "", which
                    // skips the upload below.
                    mCurrentPhotoPath = PhotoUtil.onActivityResultAboveL(this, requestCode, data);
                } catch (Exception e) {
                    mCurrentPhotoPath = "";
                }
                if (!(mCurrentPhotoPath.equals(""))) {
                    if ("id_card_pic0".equals(mType)) {
                        // The file is compressed and Base64-encoded by FileUtils with the argument
                        // 400 before the presenter posts it.
                        mPresenter.uploadIdCard(FileUtils.compressBase64(mCurrentPhotoPath, 400));
                    } else if ("cardri_pic0".equals(mType)) {
                        mPresenter.uploadDriverCard(FileUtils.compressBase64(mCurrentPhotoPath, 400));
                    } else {
                        mPresenter.pictureUpload(FileUtils.compressBase64(mCurrentPhotoPath, 400));
                    }
                }

                break;
        }
    }


    @Override
    public void uploadDriverCardBack(PicUploadBean data) {
        mPicUploadBean = data;
        // The ID card and vehicle licence responses read the URL through getImgUrl, while the
        // generic upload below reads getImg_url.
        mBackImageUrl = data.getImgUrl();
        Log.d("xmx", "行驶证图片url:" + data.getImgUrl());
        helper.setText(R.id.text_result, "已成功识别图片");
        DialogUtil.makeToast(this, "行驶证图片识别成功");
        showPic(mBackImageUrl);
    }

    @Override
    public void uploadIdCardBack(PicUploadBean data) {
        mPicUploadBean = data;
        mBackImageUrl = data.getImgUrl();
        Log.d("xmx", "身份证图片url:" + data.getImgUrl());
        helper.setText(R.id.text_result, "已成功识别图片");
        DialogUtil.makeToast(this, "身份证图片识别成功");
        showPic(mBackImageUrl);
    }


    @Override
    public void pictureUploadBack(PicUploadBean data) {
        mPicUploadBean = data;
        // A generic upload sets no recognised fields, so confirm returns only the URL and type for
        // it.
        mBackImageUrl = data.getImg_url();
        DialogUtil.makeToast(this, "图片上传成功");
        showPic(mBackImageUrl);
    }


    private void showPic(String inImageUrl) {
        if (!(inImageUrl.equals(""))) {
            ImageView iv_photo = helper.getView(R.id.iv_photo);
            // The appended query asks the image server for a WebP copy at width 400 instead of the
            // full image.
            GlideUtils.loadNetImage(this, inImageUrl + "?x-oss-process=image/format,webp/resize,w_400", iv_photo);
            helper.setText(R.id.text_show, "可点击已上传图片更换图片");
        } else {

            helper.setText(R.id.text_show, "可点击相机上传图片");
        }

    }


}
