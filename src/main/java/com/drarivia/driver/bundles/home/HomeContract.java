/*
 * Pairs the home presenter's waybill-taking and device-info upload calls with the view callbacks
 * for each success.
 */
package com.drarivia.driver.bundles.home;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.home.module.DeviceInfo;

public class HomeContract {
    public interface Presenter {
        void doWaybillTaking(long driver_id, long waybill_id, String position, String bdmap_latilongi);
        /**
         * Returns false when the upload could not start yet, which tells the caller to retry.
         */
        boolean insertUserDeviceInfo(DeviceInfo mDeviceInfo);
    }

    public interface View extends IBaseView {
        void onWaybillTakingSuccess();
        void insertUserDeviceInfoSuccess();
    }
}
