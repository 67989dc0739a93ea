// Stand-in for the Huawei HMS agent's ConnectHandler: told the result of HMSAgent.connect.
package com.huawei.android.hms.agent.common.handler;

/** rst is 0 when connected. */
public interface ConnectHandler {
    void onConnect(int rst);
}
