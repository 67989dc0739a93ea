/*
 * Pairs the view callbacks and presenter requests of the monthly income screen. The presenter
 * takes a driver id and start and end dates, plus a page index and size for the fee list. The view
 * receives the month summary, a page of fee records, or a signal that the list request failed.
 */
package com.drarivia.driver.bundles.user.month_include;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFeeList;

/**
 * @ClassName: MonthIncludeContract
 */
public class MonthIncludeContract {
    interface View extends IBaseView {
        void selectDriverBillInfoByDateBack(BillMonthInfo data);

        void findAllIncomBillBack(DriverFeeList data);
        void findAllIncomBillBackError();
    }

    interface Presenter{
        void selectDriverBillInfoByDate(String driver_id, String create_time_start, String create_time_end);
        void findAllIncomBill(String driver_id,String create_time_start,String create_time_end,int page_index,int page_size);

    }
}
