/*
 * Application entry point that runs once per process. It sets up and starts the background trace
 * service through DaemonEnv, using the app context and a cleared stop flag. Then it initialises
 * the vendor push SDK that matches the device ROM, registering MIUI push only in the main process.
 */
package com.drarivia.driver;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.garrinex.commonlib.backinnew.DaemonEnv;
import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.utils.SysTypeUtil;
import com.huawei.android.hms.agent.HMSAgent;
import com.drarivia.driver.backinnew.TraceServiceImpl;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class DriverApplication extends BaseApplication {
    public static final String TAG = "xmx";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "DriverApplication");
        DaemonEnv.initialize(this, TraceServiceImpl.class, DaemonEnv.DEFAULT_WAKE_UP_INTERVAL);
        TraceServiceImpl.sAppContent = getAppContext();
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
        initPush();
    }


    // 推送通道初始化
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    /**
     * Passed with APP_ID to MiPushClient.registerPush in initPush.
     */
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public void initPush() {
        //初始化华为推送服务的注册
        if (SysTypeUtil.isEmui()) {// 判断是否为华为通道
            // The EMUI and MIUI checks are independent, so on a ROM that matched both, both SDKs
            // would start.
            HMSAgent.init(this);
        }
        if (SysTypeUtil.isMiui()) {// 判断是否为小米
            // 只在主进程中注册小米推送
            if (shouldInit()) {
                MiPushClient.registerPush(this, APP_ID, APP_KEY);
            }
        }
    }

    /**
     * Returns true only when a running process has this process's pid and the package name, which
     * is the default name of the main process; service or push processes have other names.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
