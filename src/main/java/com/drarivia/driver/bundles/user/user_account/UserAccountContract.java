/*
 * MVP contract for the account screen: the presenter takes the driver id, plus page index and size
 * for the two paged lists, and answers through the matching view callbacks. Only the income list
 * has an error callback, which the activity uses to stop its refresh spinner.
 */
package com.drarivia.driver.bundles.user.user_account;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

public class UserAccountContract {


    interface View extends IBaseView {

        //本月收入
        void selectDriverBillInfoBack(BillMonthInfo data);

        void findAllIncomBillBack(DriverFeeList data);
        void findAllIncomBillBackError();

        void findAllWithdrawBillBack(DriverFeeList data);

        void selectDriverInfoBack(UserInfo data);

    }

    interface Presenter {

        //本月收入
        void selectDriverBillInfo(String driver_id);

        void findAllIncomBill(String driver_id, int pageIndex, int pageSize);

        void findAllWithdrawBill(String driver_id, int pageIndex, int pageSize);

        void selectDriverInfo(String driver_id);

    }

}
