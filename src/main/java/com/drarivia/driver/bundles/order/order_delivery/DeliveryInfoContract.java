/*
 * Defines the delivery-detail screen contract. Both interfaces extend the order-photo contract, so
 * a delivery screen and its presenter also carry the photo operations and callbacks.
 */
package com.drarivia.driver.bundles.order.order_delivery;

import com.drarivia.driver.bundles.order.module.DeliveryInfo;
import com.drarivia.driver.bundles.order.order_photo.OrderPhotoContract;

public class DeliveryInfoContract {

    public interface View extends OrderPhotoContract.View {
        void onFindDeliveryInfoSuccess(DeliveryInfo data);
    }

    public interface Presenter extends OrderPhotoContract.Presenter {
        void findDeliveryByInfo(String delivery_id, String delivery_code);
    }
}
