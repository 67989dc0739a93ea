/*
 * Declares the one view callback and one presenter call for the bank-account update, so the
 * activity and presenter meet only through these interfaces.
 */
package com.drarivia.driver.bundles.user.cash_bank;

import com.garrinex.commonlib.base.IBaseView;

import org.json.JSONObject;

public class CashBankContract
{
    interface View extends IBaseView {
        void updateDriverBankAccountBack(JSONObject data);
    }

    interface Presenter {
        void updateDriverBankAccount(String driver_id,String driver_name,
                                   String bank_name,String bank_account,String batch_bank_name);
    }
}
