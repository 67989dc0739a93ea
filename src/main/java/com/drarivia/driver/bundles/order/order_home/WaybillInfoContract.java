/*
 * Pairs the waybill lookup request with the view callback that receives the found WaybillInfo.
 * Both interfaces are package-private.
 */
package com.drarivia.driver.bundles.order.order_home;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.order.module.WaybillInfo;

public class WaybillInfoContract {

    interface Presenter {
        void findWaybillByInfo(String waybill_id, String waybill_no);
    }


    interface View extends IBaseView {
        void onFindWaybillInfoSuccess(WaybillInfo data);
    }
}
