/*
 * Application subclass that installs MultiDex, keeps a static instance and context, and on
 * creation sets up the Baidu location client, BaseContext, the SPUtil store, the Baidu map SDK,
 * and Umeng analytics and push. A custom push handler shows custom messages as toasts. For
 * notifications whose info JSON has type 0, it queues the waybill id and plays a sound. Static
 * helpers read version, channel, device and language data through mInstance or getInstance.
 */
package com.garrinex.commonlib.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.garrinex.commonlib.R;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.basecontext.BaseContext;
import com.garrinex.commonlib.order.NewOrderQueue;
import com.garrinex.commonlib.utils.MusicPlayer;
import com.garrinex.commonlib.utils.SPUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {

    /**
     * Set in the constructor and again in onCreate, so it is available before onCreate runs.
     */
    public static BaseApplication mInstance;
    /**
     * Assigned only in onCreate, so getAppContext returns null before that.
     */
    private static Context sApplicationContext;
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Created in initBaseContext before any other SDK setup, and static so other classes can reach
     * it.
     */
    public static LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        sApplicationContext = getApplicationContext();
        // mInstance and sApplicationContext must be set first, because initBaseContext and
        // initUMeng read them through getAppContext.
        initBaseContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public BaseApplication() {
        initApp(this);
    }

    private static void initApp(BaseApplication application) {
        mInstance = application;
    }


    public static Application getInstance() {
        if (mInstance == null)
            mInstance = new BaseApplication();

        return mInstance;

    }


    /**
     * SPUtil is initialised before initUMeng, because the registration callback writes the device
     * token through SPUtil.getInstance().
     */
    private void initBaseContext() {
        locationClient = new LocationClient(getApplicationContext());
        BaseContext.setApplication(getAppContext());
        SPUtil.init(getAppContext(), "drarivia_driver");
        initBaiduMap();
        initUMeng();
    }

    /**
     * 百度地图配置
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(this);
        // BD09LL makes the map APIs take and return latitude/longitude in Baidu's BD09 coordinate
        // system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        BaiduLocationUtil.getInstance().initLocationOption();
    }


    /**
     * Public and static, but it reads only getAppContext, so it needs onCreate to have run first.
     */
    public static void initUMeng() {


        Context context = getAppContext();
        Log.d("xmx", "getAppContext:" + context);
        UMConfigure.init(getAppContext(), UMENG_APPKEY
                , "drarivia_driver"
                , UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);

        // A session continues if the app comes back within 40,000 ms (40 s) of leaving.
        MobclickAgent.setSessionContinueMillis(40000);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //获取消息推送代理示例
        UMConfigure.setLogEnabled(true);
        PushAgent mPushAgent = PushAgent.getInstance(getAppContext());
        // Notifications are shown even while the app is in the foreground.
        mPushAgent.setNotificaitonOnForeground(true);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i("xmx", "注册成功：deviceToken：-------->  " + deviceToken);
                // Overwrites any token stored by an earlier registration.
                SPUtil.getInstance().putString("UMDeviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("drarivia", "注册失败：-------->  s:" + s + ",s1:" + s1);
            }
        });

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // new Handler() binds to the calling thread's looper, so the Runnable runs on that
                // thread.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(BaseApplication.getAppContext()).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(BaseApplication.getAppContext()).trackMsgDismissed(msg);
                        }
                        // msg.custom holds the custom message body, shown as a long toast.
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                    // If "info" is missing or fails to parse with JSONException, type stays -1 and
                    // nothing is queued or played.
                    int waybill_id=0;
                    int type=-1;
                    String info = msg.extra.get("info");
                    try {
                        JSONObject rjson = new JSONObject(info != null ? info : "{}");
                        // waybill_id is read before type, so if only type is missing the id is
                        // kept, but type stays -1 and nothing is queued.
                        waybill_id =(int)rjson.get("waybill_id");
                        type =(int)rjson.get("type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //播报音乐
                    if (type==0) {
                        // The id is queued as a decimal string, so 1024 becomes "1024".
                        NewOrderQueue.getInstance().addMessage(waybill_id + "");
                        MusicPlayer.getMusicPlayer().playMusic(BaseApplication.getInstance(), R.raw.new_order);
                    }

                // The default notification is built and returned for every type, so order pushes
                // also appear in the status bar.
                return super.getNotification(context, msg);
                }


        };

        mPushAgent.setMessageHandler(messageHandler);

    }


    /**
     * Registers a listener that logs download and install progress, then starts loading the X5
     * environment with a callback that only logs.
     */
    private void initX5() {
        //x5内核初始化接口
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("apptbs", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("apptbs", " onCoreInitFinished");
            }
        };
        //x5內核初始化接口
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("apptbs", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("apptbs", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("apptbs", "onDownloadProgress:" + i);
            }
        });
        //x5内核加载接口
        QbSdk.initX5Environment(mInstance, callback);
    }

    /**
     * 获取Application的Context
     *
     * @return 上下文对象
     * @params 无
     */
    public static Context getAppContext() {
        return sApplicationContext;
    }


    /**
     * Returns null if the package lookup fails, and needs mInstance to be set.
     */
    public static final String getVersionName() {
        String s = null;
        try {
            PackageInfo i = mInstance.getPackageManager().getPackageInfo(
                    mInstance.getPackageName(), 0);
            s = i.versionName;
        } catch (PackageManager.NameNotFoundException ex) {

        }
        return s;
    }

    /**
     * Returns the integer versionCode, or 0 if the package lookup fails.
     */
    public static final int getVersion() {
        int version = 0;
        try {
            PackageInfo i = mInstance.getPackageManager().getPackageInfo(
                    mInstance.getPackageName(), 0);
            version = i.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {

        }
        return version;
    }

    /**
     * Reads the CHANNEL meta-data entry; a missing entry or a failed lookup yields "android".
     */
    public static final String getChannelId() {
        String channelId;
        try {
            ApplicationInfo appInfo;
            appInfo = getInstance().getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("CHANNEL") == null ? "android" : appInfo.metaData.getString("CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

            channelId = "android";
        }
        return channelId;
    }

    public static final String getDeviceInfo() {
        // For SDK level 28 this yields "(28 " + Build.MODEL + ")".
        return "(" + Build.VERSION.SDK_INT + " " + Build.MODEL + ")";
    }

    public static final String getSdkInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True only when the top activity of the first running task belongs to this package.
     */
    public static boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getInstance().getPackageName())) {
            return true;
        }
        return false;
    }


    @SuppressLint("InlinedApi")
    public static String getAppLanguage() {
        // The language is kept under APP_LANGUAGE in a preferences file named after the package,
        // and defaults to "en". MODE_MULTI_PROCESS makes other processes reread the file.
        return mInstance.getApplicationContext().getSharedPreferences(mInstance.getPackageName(), MODE_MULTI_PROCESS).getString("APP_LANGUAGE", "en");
    }

    @SuppressLint("InlinedApi")
    public static void setAppLanguage(String language) {
        // commit() writes synchronously, so a getAppLanguage call made right after it sees the new
        // value.
        mInstance.getApplicationContext().getSharedPreferences(mInstance.getPackageName(), MODE_MULTI_PROCESS).edit().putString("APP_LANGUAGE", language).commit();
    }
}
