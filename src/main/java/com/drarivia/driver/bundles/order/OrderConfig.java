/*
 * Holds string codes for order button layouts, photo types and order types. Its static helpers
 * scan photo lists for a given type and map waybill and delivery status numbers to a photo type or
 * a button layout.
 */
package com.drarivia.driver.bundles.order;

import com.drarivia.driver.bundles.order.module.PhotoBean;

import java.util.List;

public class OrderConfig {

    public static final String BTN_TYPE_HIND = "0";//隐藏按钮
    public static final String BTN_TYPE_PHOTO = "1";//拍照   预装车完成   确认开始配送
    public static final String BTN_TYPE_COLLECT = "2";//集货
    public static final String BTN_TYPE_SIGN = "3";//签收

    public static final String PIC_TYPE_SIGN = "S";//签收
    public static final String PIC_TYPE_UNSIGN = "U";//未配送
    public static final String PIC_TYPE_MERCHANT = "M";//商家配送
    public static final String PIC_TYPE_COLLECT = "L";//集货装货
    public static final String PIC_TYPE_YICHANG = "Y";//异常


    public static final String ORDER_TYPE_WAYBILL = "T";//运单
    public static final String ORDER_TYPE_DELIVERY = "D";

    /**
     * Returns at the first entry whose type is "S", and an empty list gives false. The list and
     * every entry's pic type must be non-null.
     */
    public static boolean hasSingPic(List<PhotoBean.PhotoInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPic_type().equals(PIC_TYPE_SIGN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasSingPic, but it looks for the collect type "L".
     */
    public static boolean hasCollectPic(List<PhotoBean.PhotoInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPic_type().equals(PIC_TYPE_COLLECT)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only 1100 maps to the sign type "S"; 700 and every other value give the collect type "L".
     */
    public static String getPicType(long deliveryStatus) {
        String type = PIC_TYPE_COLLECT;
        if (deliveryStatus == 700) {
            type = PIC_TYPE_COLLECT;
        } else if (deliveryStatus == 1100) {
            type = PIC_TYPE_SIGN;
        } else {
            type = PIC_TYPE_COLLECT;
        }
        return type;
    }


    /**
     * The waybill range is half-open: 300 counts and 700 does not. For example, (500, 700) gives
     * "2", (500, 1100) gives "3", (500, 900) gives "1", and (700, 1100) gives "0".
     */
    public static String getButtonLayoutType(long wayBillStatus, long deliveryStatus) {
        String layoutType = BTN_TYPE_HIND;
        if (wayBillStatus >= 300 && wayBillStatus < 700) {
            if (deliveryStatus == 700) {
                //显示集货按钮
                layoutType = BTN_TYPE_COLLECT;
            } else if (deliveryStatus == 1100) {
                layoutType = BTN_TYPE_SIGN;
            } else {
                layoutType = BTN_TYPE_PHOTO;
            }
        } else {
            layoutType = BTN_TYPE_HIND;
        }
        return layoutType;
    }


}
