/*
 * Started service that keeps the CPU awake with a partial wake lock from onCreate until onDestroy.
 * Each legacy onStart call registers a new BaiduLocationMyListener on the application's shared
 * location client. Binding is not supported.
 */
package com.drarivia.driver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.drarivia.driver.backinnew.BaiduLocationMyListener;
import com.garrinex.commonlib.base.BaseApplication;

import java.util.Timer;

public class upLocationService extends Service {

    private PowerManager.WakeLock wakeLock = null;
    static  Timer                 timer =null;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("xmx", "onCreate");
        //获取电源管理器对象
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象,最后的参数是Tag
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                upLocationService.class.getName());
        //保持CPU运行
        wakeLock.acquire();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d("xmx", "onCreate");
        upInfo();
    }

    @Override
    public void onDestroy() {
        // Releases the lock taken in onCreate; it was acquired with no timeout, so the CPU stays
        // awake until this runs.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
        Log.d("xmx", "onDestroy");
    }

    /**
     * The default onStartCommand calls onStart, where upInfo runs, and returns the default restart
     * mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("xmx", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Each call registers a separate listener; because the upload timestamp is static, extra
     * listeners still share one 30-second limit.
     */
    public void upInfo(){
        BaseApplication.locationClient.registerLocationListener(new BaiduLocationMyListener());
    }





}
