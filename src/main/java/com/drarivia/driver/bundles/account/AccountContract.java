/*
 * Pairs the presenter call that fetches a merchant's basic info with the view callback that
 * receives the loaded MerchantInfo.
 */
package com.drarivia.driver.bundles.account;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.account.module.MerchantInfo;

public class AccountContract {
    public interface Presenter {
        void getAccountBasicInfo();
    }

    public interface View extends IBaseView {
        void onLoadBasicInfo(MerchantInfo info);
    }
}
