/*
 * Serializes new-order notifications: waybill ids are queued first in, first out, and only one at
 * a time is posted as a NewOrderEvent on the default EventBus. The isRunning flag blocks further
 * posts until queuePoll is called, which releases the flag and posts the next queued id.
 */
package com.garrinex.commonlib.order;

import android.content.Context;
import android.util.Log;

import com.garrinex.commonlib.utils.DrariviaEvent;

import java.util.ArrayDeque;

import org.greenrobot.eventbus.EventBus;

public class NewOrderQueue {

    private static NewOrderQueue instance;
    private ArrayDeque<String> mNewOrderDeque = new ArrayDeque<>();
    private boolean isRunning = false;

    private static Context mContext;
    private String waybill_id;

    public synchronized static NewOrderQueue getInstance() {
        if (null == instance) {
            instance = new NewOrderQueue();
        }
        return instance;
    }

    public NewOrderQueue setContext(Context context) {
        mContext = context;
        return instance;
    }

    public void addMessage(String waybill_id) {
        mNewOrderDeque.offer(waybill_id);
        Log.d("orderqueue","队列添加"+waybill_id);
        dealNewOrder();
    }

    public void dealNewOrder() {
        // Does nothing while an event is outstanding or nothing is queued, so a second addMessage
        // only enqueues.
        if (isRunning || mNewOrderDeque.isEmpty()) return;
        waybill_id = mNewOrderDeque.poll();
        Log.d("orderqueue","出队列"+waybill_id);
        isRunning = true;
        Log.d("orderqueue","接收到新的订单");
        sendMessage();
    }

    public void sendMessage(){
        EventBus.getDefault().post(new DrariviaEvent.NewOrderEvent(waybill_id));
    }

    private void stopRunning() {
        isRunning = false;
    }

    /**
     * Call this after handling the current event; it is the only place that clears isRunning, so
     * without it the queue stays blocked.
     */
    public void queuePoll() {
        stopRunning();
        dealNewOrder();
    }
}
