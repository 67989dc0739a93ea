/*
 * Pairs the new-order popup's view callbacks with the presenter calls that look up one waybill and
 * accept it, so the screen and the network code meet only through these two interfaces.
 */
package com.drarivia.driver.bundles.order.order_new;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.order.module.WaybillInfo;

public class NewOrderContract {

  public interface View extends IBaseView {
    void onFindWaybillInfoSuccess(WaybillInfo data);
    void onWaybillTakingSuccess();
  }

  public interface Presenter {
    void findWaybillByInfo(String waybill_id,String waybill_no);
    void doWaybillTaking(long driver_id,long waybill_id,String position, String bdmap_latilongi);
  }

}
