/*
 * Handles location callbacks from the Baidu location SDK and keeps only network-based fixes. For
 * those it stores longitude, latitude and address as strings in SPUtil under BaiduLocationUtil's
 * keys. It then posts a PositionEvent on the default EventBus so subscribers can read the stored
 * values. Other fix types are read into locals and dropped.
 */
package com.garrinex.commonlib.baidumap;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.garrinex.commonlib.utils.DrariviaEvent;
import com.garrinex.commonlib.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度定位监听
 */
public class BaiduLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        double latitude = location.getLatitude();  // 纬度
        double longitude = location.getLongitude();    //经度
        float radius = location.getRadius();    // 定位精准度
        String addrStr = location.getAddrStr();    // 地址信息
        String country = location.getCountry();    // 国家信息
        String province = location.getProvince(); // 省份信息
        String city = location.getCity();    // 城市信息
        String district = location.getDistrict(); // 区县信息
        String street = location.getStreet(); // 街道信息
        int locType = location.getLocType();    // 定位类型，161 为网络定位成功
        String locationDescribe = location.getLocTypeDescription(); // 定位类型描述

        // GPS and failed results skip this block and leave the values from an earlier network fix
        // in place.
        if (locType == BDLocation.TypeNetWorkLocation) {
            // Concatenating with an empty string uses Double.toString, so 116.40 is stored as
            // "116.4".
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Longitude, longitude + "");
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Latitude, latitude + "");
            SPUtil.getInstance().putString(BaiduLocationUtil.spkey_Address, addrStr);
            EventBus.getDefault().post(new DrariviaEvent.PositionEvent());
            Log.d("baidu", "PositionEvent 上报位置信息");
        }


    }
}
