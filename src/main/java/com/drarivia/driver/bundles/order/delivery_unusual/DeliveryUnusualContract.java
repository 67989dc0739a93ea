/*
 * Declares the exception-report view and presenter as extensions of the order-photo contract, so
 * each side also carries the picture list, upload and delete calls.
 */
package com.drarivia.driver.bundles.order.delivery_unusual;

import com.drarivia.driver.bundles.order.order_photo.OrderPhotoContract;

public class DeliveryUnusualContract {

    public interface View extends OrderPhotoContract.View {
        void onDeliveryUnusalSuccess();
        void onDeliveryUnusalFail();
    }

    public interface Presenter extends OrderPhotoContract.Presenter {
        void doDeliveryUnusal(String waybill_id,String delivery_id,String delivery_code,String driver_id,String position,String bdmap_latilongi,String unusual_type,String reason);

    }
}
