package com.garrinex.commonlib.base;

import android.content.Intent;

/**
 * A screen that listens for connectivity changes and for the broadcast actions it names.
 */
public interface IBroadcastMonitor {

    void onRecive(Intent intent);

    String onRegister();

    String[] onRegisters();

    void onNetworkChanged(boolean isconnected, int networkt_type);
}
