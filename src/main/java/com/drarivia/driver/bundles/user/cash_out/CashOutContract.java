/*
 * Declares the view callbacks and presenter calls for the withdrawal screen: fetching driver info,
 * submitting an amount as takeFee with a pay_to_type, and saving Weixin binding details. The
 * presenter calls performDriverWithdrawalError when either the info fetch or the withdrawal fails.
 */
package com.drarivia.driver.bundles.user.cash_out;

import com.garrinex.commonlib.base.IBaseView;
import com.drarivia.driver.bundles.login.module.UserInfo;

public class CashOutContract
{
    interface View extends IBaseView {
        void selectDriverInfoBack(UserInfo data);
        void performDriverWithdrawalBack();
        void performDriverWithdrawalError();
        void updateDriverWeixinInfoSucess();
    }

    interface Presenter {
        void selectDriverInfo(String driver_id);
        void performDriverWithdrawal(String driver_id,double takeFee,String pay_to_type);
        void updateDriverWeixinInfo(String driver_id,String weixin_open_id,
                                    String weixin_nick_name,String weixin_user_pic);
    }
}
