/*
 * Declares the two sides of the picture upload screen: the presenter calls that send a Base64
 * image for each upload type, and the view callbacks that receive each parsed result.
 */
package com.drarivia.driver.bundles.login.pic_upload;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.login.module.PicUploadBean;

/**
 * 图片上传
 */
public class PicUploadContract {

    /**
     * Each callback matches the Presenter method with the same upload type.
     */
    interface View extends IBaseView {
        void uploadIdCardBack(PicUploadBean data);

        void uploadDriverCardBack(PicUploadBean data);

        void pictureUploadBack(PicUploadBean data);

    }

    interface Presenter {
        void uploadIdCard(String params);

        void uploadDriverCard(String params);

        void pictureUpload(String params);
    }
}
