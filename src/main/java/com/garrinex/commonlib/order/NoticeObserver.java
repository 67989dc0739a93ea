/*
 * Callback for code that wants each new order delivered by NoticeOrderReceiver.
 */
package com.garrinex.commonlib.order;

public interface NoticeObserver {
    void notifyData(NewOrderBean newOrderBean);
}
