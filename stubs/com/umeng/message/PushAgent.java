// Stand-in for Umeng push's PushAgent: registration answers with a device token made on this
// machine, and deliver() hands a message to the handler set with setMessageHandler, as the push
// service would.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private String mDeviceToken;
    private UmengMessageHandler mMessageHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    /**
     * Unlike Umeng, which registers with its server and answers later, this stub answers at once
     * on the calling thread with a token made here and kept for this instance.
     */
    public void register(IUmengRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceToken);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void onAppStart() {
    }

    public void deliver(final UMessage msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mMessageHandler != null) {
                mMessageHandler.handleMessage(mContext, msg);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(msg);
                }
            });
        }
    }
}
