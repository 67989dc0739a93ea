/*
 * MVP contract for the fee detail screen: the presenter fetches one record by driver_fee_id and
 * returns it through the view callback.
 */
package com.drarivia.driver.bundles.user.pay_in_detail;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.user.module.DriverFee;

public class PayInDetailContract {


    public interface View extends IBaseView {

        void findIncomBillDetailBack(DriverFee data);

    }

    interface Presenter {

        void findIncomBillDetail(String driver_fee_id);

    }

}
