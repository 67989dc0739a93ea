package com.drarivia.driver.bundles.home.home;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.home.module.TakingOrderList;

public class OrderHomeContract {

    interface Presenter {
        void findTakingWaybillList(String driver_id);
    }

    interface View extends IBaseView {
        void onFindTakingWaybillList(TakingOrderList data);

        void onFindTakingWaybillListError();
    }
}
