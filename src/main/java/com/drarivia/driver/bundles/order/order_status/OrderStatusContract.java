/*
 * Defines the two sides of the order-status screen: the view gets success or failure callbacks for
 * collect, sign and refuse-sign, and the presenter takes those three requests, with refuse-sign
 * taking the whole bean.
 */
package com.drarivia.driver.bundles.order.order_status;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.order.module.OrderStatusBean;

public class OrderStatusContract {
    public interface View extends IBaseView {

        void onDeliveryCollectSuccess();
        void onDeliverySignSuccess();
        void onDeliveryNoSignSuccess();
        void onDeliverySignError();
    }

    interface Presenter {

        void doDeliveryCollect(long driver_id, long waybill_id, long delivery_id, String position, String bdmap_latilongi);

        void doDeliverySign(long driver_id, long waybill_id, long delivery_id, String position, String bdmap_latilongi);

        void doDeliveryNoSign(OrderStatusBean orderStatusBean);
    }

}
