/*
 * Pairs the cancel screen with its presenter: the presenter takes the waybill, driver, location
 * and reason, and answers through one of two view callbacks.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import com.garrinex.commonlib.base.IBaseView;

public class WaybillInfoCancelContract {
    public interface Presenter{
        void cancelWaybillByInfo(String waybill_id, String driver_id, String position, String bdmap_latilongi, String cancel_reason);
    }

    public interface View extends IBaseView{
        void onCancelWaybillInfoSuccess();
        void onCancelWaybillInfoFail();
    }
}
