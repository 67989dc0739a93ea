/*
 * Describes the waybill detail screen by extending the order photo contract and adding a lookup by
 * waybill id and number, with its success callback.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import com.drarivia.driver.bundles.order.module.WaybillInfo;
import com.drarivia.driver.bundles.order.order_photo.OrderPhotoContract;

public class WaybillInfoContract {
    public interface Presenter extends OrderPhotoContract.Presenter {
        void findWaybillByInfo(String waybill_id, String waybill_no);
    }

    public interface View extends OrderPhotoContract.View {
        void onFindWaybillInfoSuccess(WaybillInfo data);
    }
}
