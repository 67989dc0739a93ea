/*
 * One shared instance configures and starts the location client held by BaseApplication.
 * initLocationOption sets the options and registers the listener, while start only starts the
 * client. Both do nothing while BaseApplication.locationClient is null. getLocation never touches
 * the client; it only reads the values last saved under the three keys.
 */
package com.garrinex.commonlib.baidumap;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.utils.SPUtil;

/**
 * Drives BaseApplication.locationClient with a BaiduLocationListener, which stores each fix in
 * SPUtil; getLocation reads the last stored fix back as a Position (BD-09 coordinates and the
 * address), 0,0 with an empty address before the first fix.
 */
public class BaiduLocationUtil {

    /**
     * SPUtil keys that getLocation reads the last fix from.
     */
    public static final String spkey_Longitude = "bdmap_longitude";
    public static final String spkey_Latitude = "bdmap_latitude";
    public static final String spkey_Address = "bdmap_address";

    private static BaiduLocationUtil instance;
    private final BaiduLocationListener listener = new BaiduLocationListener();

    /**
     * Created lazily under the class lock; every caller shares this one instance and its one
     * listener.
     */
    public static synchronized BaiduLocationUtil getInstance() {
        if (instance == null) {
            instance = new BaiduLocationUtil();
        }
        return instance;
    }

    public void initLocationOption() {
        LocationClient client = BaseApplication.locationClient;
        if (client == null) {
            return;
        }
        LocationClientOption option = new LocationClientOption();
        // Sets high-accuracy mode, BD-09 coordinates (bd09ll), a fix every 10000 ms, GPS on and
        // address lookup.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    public void start() {
        LocationClient client = BaseApplication.locationClient;
        // Starts only a client that isn't running, so repeated calls don't restart it.
        if (client != null && !client.isStarted()) {
            client.start();
        }
    }

    public Position getLocation() {
        SPUtil sp = SPUtil.getInstance();
        // Position takes longitude first, the reverse of LatLng's order.
        return new Position(parse(sp.getString(spkey_Longitude, null)),
                parse(sp.getString(spkey_Latitude, null)),
                sp.getString(spkey_Address, ""));
    }

    /**
     * Missing or unparsable text becomes 0; for example, "116.40" gives 116.4 and "abc" gives 0.
     */
    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Position {

        private final double longitude;
        private final double latitude;
        private final String address;

        Position(double longitude, double latitude, String address) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.address = address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getAddress() {
            return address;
        }
    }
}
