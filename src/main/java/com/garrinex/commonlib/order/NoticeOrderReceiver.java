/*
 * Receives new-order broadcasts and hands the parcelled NewOrderBean to listeners kept in a static
 * list, so registrations live independently of any receiver instance. Broadcasts with another
 * action or without the bean extra are dropped.
 */
package com.garrinex.commonlib.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NoticeOrderReceiver extends BroadcastReceiver {

    public static final String INTENT_FOR_NEW_ORDER = "INTENT_FOR_NEW_ORDER";
    public static final String NOTICE_NEW_ORDER_ACTION = "com.drarivia.driver.notice_new_order_action";

    private static List<NoticeObserver> mNoticeObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // The action match ignores case.
            if (intent.getAction().equalsIgnoreCase(NOTICE_NEW_ORDER_ACTION)) {
                NewOrderBean newOrderBean = intent.getParcelableExtra(INTENT_FOR_NEW_ORDER);
                if (null != newOrderBean) {
                    notifyObserver(newOrderBean);
                }
            }
        }
    }

    private void notifyObserver(NewOrderBean newOrderBean) {
        // Observers are called in registration order on the thread running onReceive.
        for (NoticeObserver observer : mNoticeObservers) {
            observer.notifyData(newOrderBean);
        }
    }

    /**
     * Duplicates, judged by equals, are skipped, so an observer is notified once per broadcast.
     */
    public static void registerObserver(NoticeObserver noticeObserver) {
        if (!mNoticeObservers.contains(noticeObserver)) {
            mNoticeObservers.add(noticeObserver);
        }
    }

    public static void unRegisterObserver(NoticeObserver noticeObserver) {
        if (mNoticeObservers.contains(noticeObserver)) {
            mNoticeObservers.remove(noticeObserver);
        }
    }
}
