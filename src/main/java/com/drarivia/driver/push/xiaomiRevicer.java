/*
 * Receives the push client's register result and stores the regId through LoginUtil.
 */
package com.drarivia.driver.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.drarivia.driver.bundles.login.LoginUtil;

/**
 * 小米推送：注册成功后保存 regId，供上传设备信息使用
 */
public class xiaomiRevicer extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only a register command with result code 0 is kept; the regId is the first command
        // argument.
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0) {
            LoginUtil.saveXiaomiToken(message.getCommandArguments().get(0));
        }
    }
}
