/*
 * Stores each MerchantInfo as Gson JSON in app preferences under KEY_ACCOUNT_INFO followed by the
 * merchant id, and reads it back under the same key.
 */
package com.drarivia.driver.bundles.account;

import android.text.TextUtils;

import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.utils.PrefUtils;
import com.google.gson.Gson;
import com.drarivia.driver.bundles.account.module.MerchantInfo;

public class AccountProvider {
    public static final String KEY_ACCOUNT_INFO = "key_account_info";

    private static Gson gson = new Gson();

    public static void saveAccount(MerchantInfo info) {
        if(info != null){
            PrefUtils.setString(BaseContext.getApplication(),KEY_ACCOUNT_INFO + info.getMerchant_id(),gson.toJson(info));
        }
    }

    public static void removeAccount(MerchantInfo info) {
        if(info != null){
            // Removal writes an empty string instead of deleting the key, and getAccount treats an
            // empty string as no account.
            PrefUtils.setString(BaseContext.getApplication(),KEY_ACCOUNT_INFO + info.getMerchant_id(),"");
        }
    }

    public static MerchantInfo getAccount(String accountId){
        String account = PrefUtils.getString(BaseContext.getApplication(),KEY_ACCOUNT_INFO + accountId,"");
        // Example: getAccount("11") reads key_account_info11. A missing or empty value returns
        // null without attempting a parse.
        return TextUtils.isEmpty(account) ? null : gson.fromJson(account,MerchantInfo.class);
    }

    public static MerchantInfo getAccount() {
        // The no-argument form always reads the entry stored under id 1.
        return getAccount("1");
    }
}
