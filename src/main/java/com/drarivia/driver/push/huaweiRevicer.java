/*
 * Handles Huawei push events: it uploads the device's push token to the server and turns incoming
 * push payloads into system notifications. onToken takes device details from the logged-in user's
 * DeviceInfo, adds the token and the "SYS_EMUI" type, and posts them through
 * HomeService.insertUserDeviceInfo. The upload result is only logged. onPushMsg parses the bytes
 * as JSON. For a pushbody.user_msg entry whose type is 0, it queues the waybill id and plays a
 * sound. Any user_msg's content is then shown as a notification that opens HomeActivity. The base
 * receiver's onPushMsg is still called after a JSON error.
 */
package com.drarivia.driver.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.order.NewOrderQueue;
import com.garrinex.commonlib.utils.MusicPlayer;
import com.huawei.hms.support.api.push.PushReceiver;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.home.HomeUtil;
import com.drarivia.driver.bundles.home.module.DeviceInfo;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.common.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

public class huaweiRevicer extends PushReceiver {

    /**
     * The lifecycle stream passed to RxHelper.handleResult for the token upload. This class never
     * emits on it.
     */
    public static PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Used both to create the channel and to build the Android O notification, so the two must
     * match.
     */
    private static final String CHANNEL_ID = "drarivia_driver_id";
    public static final String CHANEL_NAME = "driver_channel_name";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d("xmx", "huawei onPushMsg token:" + token);

        HomeService mUserDeviceService = new RxRetrofit.Builder("http://api.driver.example:90/tms-service/")
                .build().create(HomeService.class);

        Map rootMap = new HashMap<>();
        DeviceInfo vDeviceInfo = HomeUtil.getDeviceInfo(LoginUtil.getUserInfo());
        // send_user_id is sent as a long parsed from the DeviceInfo value.
        rootMap.put("send_user_id", AppUtil.parseLong(vDeviceInfo.getSend_user_id()));
        rootMap.put("user_type", vDeviceInfo.getUser_type());
        rootMap.put("version", vDeviceInfo.getVersion());
        rootMap.put("device_id", vDeviceInfo.getDevice_id());
        rootMap.put("device_type", vDeviceInfo.getDevice_type());
        rootMap.put("token", token);
        rootMap.put("device_version", vDeviceInfo.getDevice_version());
        rootMap.put("device_mac", vDeviceInfo.getDevice_mac());
        // Marks the token as belonging to the EMUI push system.
        rootMap.put("sys_type", "SYS_EMUI");

        // Unwraps BUResponse<JSONObject> to its payload. The lifecycle subject is passed here,
        // where the other requests pass null.
        Observable.Transformer<BUResponse<JSONObject>, JSONObject> trans = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
        mUserDeviceService.insertUserDeviceInfo(new BURequest().put(rootMap)).compose(trans).subscribe(new Observer<JSONObject>() {

            @Override
            public void onCompleted() {
            }

            // A failed upload is neither retried nor reported here.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JSONObject inJsonObj) {
                Log.d("xmx", "up huawei token ok");

            }
        });

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The bytes are decoded with the platform's default charset.
            String pushMsg = new String(msg);
            Log.d("xmx", "onPushMsg:" + pushMsg);
            JSONObject vJsObj = new JSONObject(pushMsg);
            // Expected shape: {"pushbody":{"user_msg":{"content":..,"type":..,"waybill_id":..}}}.
            // Messages without pushbody or user_msg go straight to the base class and show no
            // notification.
            if (vJsObj.has("pushbody")) {
                JSONObject vJsBody=vJsObj.getJSONObject("pushbody");
                //收到新回话
                if (vJsBody.has("user_msg")) {
                    JSONObject vDataJs = vJsBody.getJSONObject("user_msg");
                    // Throws JSONException if content is missing, which skips the queue, the sound
                    // and the notification.
                    String contentStr=vDataJs.getString("content");

                    // get returns the parsed value as it is, so type must be a JSON integer that
                    // fits in an int.
                    int iType=(Integer)vDataJs.get("type");
                    if(iType==0){//新订单：加入队列并播放提示音
                        int waybill_id=(Integer)vDataJs.get("waybill_id");
                        // The id is queued as its decimal string, e.g. 1024 becomes "1024".
                        NewOrderQueue.getInstance().addMessage(waybill_id+"");

                        MusicPlayer.getMusicPlayer().playMusic(BaseApplication.getInstance(), R.raw.new_order);
                    }

                    // Runs for every user_msg, whether or not it is a new order.
                    showMsgToTitle(context,contentStr);

                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The base receiver's handling and return value follow the local processing.
        return super.onPushMsg(context, msg, bundle);
    }

    /**
     * 显示系统通知 （将传入数据 转成通知栏）
     *
     * @param context   上下文
     * @param inShowMsg 传入数据
     */
    public static void showMsgToTitle(Context context, String inShowMsg) {
        NotificationChannel mNotificationChannel = null;
        // NotificationChannel exists only from Android O (API 26). On older versions it stays null
        // and is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //"必须先建立通道" -> "再发生通知" => 否则不显示
            mNotificationChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            /*初始化配置通道*/
            /*如果使用中的设备支持通知灯，则说明此通知通道是带灯的， 设置通知灯的颜色*/
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.GREEN);
            /*设置是否显示桌面角标*/
            mNotificationChannel.setShowBadge(false);
        }

        Intent intent = new Intent(context, HomeActivity.class);
        // Request code 1 with no flags, so each notification gets the same kind of PendingIntent
        // to the home screen.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, 0);
        Notification notification;

        /*创建通知*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O the builder must name an existing channel, or the notification is not
            // shown.
            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle("新消息")
                    .setContentText(inShowMsg)
                    .setWhen(System.currentTimeMillis())
                    //设置小图标
                    .setSmallIcon(R.mipmap.ic_msg_logo_small)
                    .setColor(Color.parseColor("#FEDA26"))
                    //设置大图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_msg_logo_big))
                    //设置点击后打开首页
                    .setContentIntent(pIntent)
                    .build();
        } else {
            // Before Android O there are no channels, so the support-library builder is used
            // without one.
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle("新消息")
                    .setContentText(inShowMsg)
                    .setWhen(System.currentTimeMillis())
                    //设置小图标
                    .setSmallIcon(R.mipmap.ic_msg_logo_small)
                    .setColor(Color.parseColor("#FEDA26"))
                    //设置大图标
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_msg_logo_big))
                    //设置点击后打开首页
                    .setContentIntent(pIntent)
                    .build();
        }

        // A fixed id makes each new message replace the previous notification rather than stack.
        // For example, after two orders only the second text is visible.
        int notifiId=1;
        /*获取systemService*/
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered before notify on every message. Creating a channel whose id
        // already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*创建通知通道*/
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
        /*发送通知*/
        mNotificationManager.notify(notifiId, notification);
    }


}
