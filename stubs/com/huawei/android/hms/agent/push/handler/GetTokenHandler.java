// Stand-in for the Huawei HMS agent's GetTokenHandler: told whether the token request was taken.
package com.huawei.android.hms.agent.push.handler;

/** rtnCode is 0 when the request was taken; the token itself comes to the PushReceiver. */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
