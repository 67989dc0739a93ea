/*
 * Background work service that reports the driver position from Android's LocationManager on a
 * fixed schedule. startWork creates one static Timer firing every 60 seconds, which calls
 * beginLocatioon when at least 60 seconds have passed since sUpPositionTime. beginLocatioon reads
 * the last known fix, reverse-geocodes it, converts it to BD-09 and posts it. stopService sets the
 * stop flag, cancels the timer and calls cancelJobAlarmSub; isWorkRunning reports whether the
 * timer exists.
 */
package com.drarivia.driver.backinnew;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.garrinex.commonlib.backinnew.AbsWorkService;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.common.util.GpsUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

public class TraceServiceImpl extends AbsWorkService {
    //是否 任务完成, 不再需要服务运行?
    public static boolean  sShouldStopService;
    /**
     * Disposed by stopService when non-null.
     */
    public static Disposable sDisposable;
    /**
     * Static so any component can end the work; the flag makes shouldStopService answer true, and
     * nulling timer lets isWorkRunning report false and a later startWork build a new timer.
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //停止定时上报
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }


    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }


    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Log.d("xmx", "startWork");
        long         period = 60 * 1000;  // 周期
        // 定时上报位置
        if(timer ==null){
            Log.d("xmx", "new timer");
            timer =new Timer();
            // First run is immediate (delay 0), then every 60 seconds on the Timer's own
            // background thread.
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   Log.d("xmx", "TraceServiceImpl timer in " );
                                   Log.d("xmx", "trace tiem " + sUpPositionTime);

                                   // Exceptions are caught because an uncaught one would end the
                                   // Timer thread and stop all later runs.
                                   try {
                                       long           vTime = System.currentTimeMillis();
                                       Log.d("xmx", "trace tiem" + (vTime - sUpPositionTime)/1000 + "秒");
                                       // The timestamp is set before beginLocatioon, so a run that
                                       // yields no report still waits for the next 60-second
                                       // window.
                                       if(vTime - sUpPositionTime >= 60 * 1000) {
                                           sUpPositionTime = vTime;

                                           beginLocatioon();
                                       }
                                   }
                                   catch (Exception e){
                                       e.printStackTrace();
                                   }
                               }
                           }
                    , 0, period);
        }
        else
        {
            Log.d("xmx", "timer is on");
        }
    }


    /**
     * Shared by startWork, stopService and isWorkRunning; null means no scheduled reporting.
     */
    static Timer             timer = null;

    public  BaiduLocationUtil mLocationUtil = null;
    public  static Context sAppContent = null;
    public static  long sUpPositionTime = 0;
    public static  PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * Always returns null; its effect is the upload. It returns early without reporting when the
     * context, an enabled provider, location permission, a last known fix or a valid driver id is
     * missing.
     */
    public static Location beginLocatioon(){

        if( sAppContent == null){
            return null;
        }

        LocationManager locationManager = ((LocationManager) sAppContent.getSystemService(Context.LOCATION_SERVICE));

        // 查找到服务信息
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

        // With enabledOnly true, getBestProvider returns only an enabled provider, or null when
        // none is enabled.
        String provider = locationManager.getBestProvider(criteria, true); // 获取可用的最佳定位提供者
        if(provider == null)
        {
            return null;
        }

        // Either fine or coarse permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(sAppContent,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(sAppContent,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        // Uses the cached last fix rather than requesting a new one, so the report can be older
        // than the timer tick.
        Location vlocation = locationManager.getLastKnownLocation(provider);
        if(null == vlocation  )
        {
            Log.d("xmx", "loacal is null:");
            return null;
        }

        // Reverse geocoding can throw IOException; addresses then stays null and neither branch
        // below runs.
        Geocoder geocoder = new Geocoder(sAppContent, Locale.CHINESE);
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(vlocation.getLatitude(),    //纬度
                    vlocation.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != addresses && addresses.size() > 0) {
            Address address = addresses.get(0);
            String   countryName = address.getCountryName();
            String   locality = address.getLocality();
            Log.d("xmx", "address:" + vlocation.getLongitude() + "," + vlocation.getLatitude() + "," +
                    address.getAddressLine(0));

            LatLng vlatlng = GpsUtil.gaode_to_baidu(vlocation.getLongitude(), vlocation.getLatitude());
            Log.d("xmx", "addressnew :" +  vlatlng.longitude + "," + vlatlng.latitude + "," + address.getAddressLine(0));
            double[] vloc = GpsUtil.gps84_To_bd09(vlocation.getLatitude(), vlocation.getLongitude());
            Log.d("xmx", "addressnew :" +  vloc[1] + "," + vloc[0] + "," + address.getAddressLine(0));

            UserInfo vUserInfo = LoginUtil.getUserInfo();
            if(vUserInfo ==null){
                return null;
            }
            String driver_id = vUserInfo.getDriver_id();
            // A driver id of null, empty or "0" means no logged-in driver, the same rule the
            // splash screen uses.
            if(driver_id == null || driver_id.equals("0") || driver_id.equals("") ){
                return null;
            }
            HomeService homeService = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);
            Map<String,String> param = new HashMap();
            Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = null;

            // Built as vloc[1] then vloc[0], the reverse of the index order returned by
            // gps84_To_bd09.
            String bdmap_latilongi = vloc[1] + "," + vloc[0];

            param.put("driver_id", driver_id);
            param.put("position",  address.getAddressLine(0));
            param.put("bdmap_latilongi", bdmap_latilongi);
            // The response and any error are ignored; the next attempt comes with a later timer
            // tick.
            transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

            homeService.driverPositionNew(new BURequest().put(param))
                    .compose(transformer)
                    .subscribe(new Observer<JSONObject>() {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                   }

                                   @Override
                                   public void onNext(JSONObject data) {

                                   }
                               }
                    );
        } else if (addresses != null) {
            Log.i("xmx", "获取地址失败!");
        }
        return  null;
    }


    /**
     * Prefers GPS, then network, among enabled providers; null if neither is enabled.
     */
    private static String judgeProvider(LocationManager locationManager){
        List<String>  prodiverlist = locationManager.getProviders(true);
        if(prodiverlist.contains(LocationManager.GPS_PROVIDER)){
            return LocationManager.GPS_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {

        stopService();
    }


    /**
     * Uses the timer, not the stop flag, as the sign of running work.
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        //若定时上报还在, 就说明任务仍在运行.
        return timer != null;
    }


    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }


    @Override
    public void onServiceKilled(Intent rootIntent) {
        System.out.println("保存数据到磁盘。");
    }
}
