/*
 * Read-only result of a picture upload; with private fields, no setters and no constructor, only
 * reflection, such as a JSON parser, can fill it.
 */
package com.drarivia.driver.bundles.login.module;

/**
 * 证件、车辆图片上传结果：图片地址和识别出的信息
 */
public class PicUploadBean {
    /**
     * imgUrl and img_url are separate fields, so each getter returns only the key spelled its way.
     */
    private String imgUrl;
    private String img_url;
    private String name;
    private String cardNum;
    private String car_no;
    private String car_type;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCar_type() {
        return car_type;
    }
}
