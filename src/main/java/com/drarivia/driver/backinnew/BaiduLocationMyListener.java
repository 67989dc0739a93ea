/*
 * Location listener that stores each network-based fix in SPUtil and then reports the driver
 * position to the server at most once per 30 seconds. onReceiveLocation writes longitude, latitude
 * and address under BaiduLocationUtil keys and calls updateDriverPosition. That method throttles
 * on the static sUpPositionTime, needs a cached user, and posts driver_id, address and a
 * "longitude,latitude" string. The request is tied to lifecycleSubject through RxHelper, and its
 * result is ignored.
 */
package com.drarivia.driver.backinnew;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.garrinex.commonlib.http.base.ActivityLifeCycleEvent;
import com.garrinex.commonlib.http.base.RxHelper;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.utils.SPUtil;
import com.drarivia.driver.bundles.home.HomeService;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

/* 定位点回调函数
 */

public class BaiduLocationMyListener extends BDAbstractLocationListener {

    /**
     * Time of the last upload in epoch milliseconds; static, so the 30-second throttle is shared
     * by every listener instance. Starting at 0 lets the first call upload.
     */
    static long sUpPositionTime = 0L;

    /**
     * Passed to RxHelper.handleResult together with the DESTROY event.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void onReceiveLocation(BDLocation location){
        double           latitude = location.getLatitude();
        double           longitude = location.getLongitude();
        float            radius = location.getRadius();
        String addr = location .getAddrStr();
        String country = location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String street = location.getStreet();
        int locationType = location.getLocType();
        String description = location.getLocTypeDescription();

        // Only network-type fixes are stored and reported; GPS and other fix types are dropped.
        if(locationType == BDLocation.TypeNetWorkLocation )
        {
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Longitude, "" + longitude);
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Latitude, ""+latitude);
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Address, addr);
            updateDriverPosition();
            Log.d("baidu", "PositionEvent 上报位置信息");
        }
    }

    public void updateDriverPosition() {
        long           vTime = System.currentTimeMillis();

        Log.d("xmx", (vTime - sUpPositionTime)/1000 + "秒 my");
        // Example: last upload at t=0, a call at 29,999 ms is skipped, a call at 30,000 ms
        // uploads.
        if(vTime - sUpPositionTime >= 30 * 1000) {
            Log.d("xmx", "开始上传位置my");
            UserInfo userInfo = LoginUtil.getUserInfo();

            if(userInfo == null)
            {
                return;
            }

            // The timestamp advances before the request runs, so a failed request still blocks the
            // next upload for 30 seconds; a missing user does not advance it.
            sUpPositionTime = vTime;

            HomeService homeService = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);
            Map                                      param = new HashMap();
            Observable.Transformer<BUResponse<JSONObject>, JSONObject> transformer = null;

            // Position values are read from BaiduLocationUtil.getInstance().getLocation() rather
            // than from the BDLocation just received.
            String vDrivergps = BaiduLocationUtil.getInstance().getLocation().getLongitude() + ","
                              + BaiduLocationUtil.getInstance().getLocation().getLatitude();

            param.put("driver_id", userInfo.getDriver_id());
            param.put("position",  BaiduLocationUtil.getInstance().getLocation().getAddress());
            param.put("bdmap_latilongi", BaiduLocationUtil.getInstance().getLocation().getLongitude() + ","
                                       + BaiduLocationUtil.getInstance().getLocation().getLatitude());

            transformer = RxHelper.handleResult(ActivityLifeCycleEvent.DESTROY, lifecycleSubject);

            homeService.driverPosition(new BURequest().put(param))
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
        }
    }


}
