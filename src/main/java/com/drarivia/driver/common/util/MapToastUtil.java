/*
 * Finds which of three map apps are installed, offers only those in a list dialog and, on a pick,
 * opens that app's driving-route screen toward the given BD-09 point. Installed apps are kept as
 * indexes into the two parallel arrays. A list position therefore maps back to a package and to
 * the branch in openMap that builds its URI.
 */
package com.drarivia.driver.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.garrinex.commonlib.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation to a Baidu (BD-09) point in one of the installed map apps, picked from a list;
 * a toast when none is installed.
 */
public class MapToastUtil {
    private static final String[] MAP_NAMES = {"百度地图", "高德地图", "腾讯地图"};
    /**
     * MAP_NAMES and MAP_PACKAGES are parallel, and their order is fixed: openMap treats index 0 as
     * Baidu, 1 as Gaode and anything else as Tencent.
     */
    private static final String[] MAP_PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};

    public static void showSelectMapDialog(final Activity activity, final LatLng latLng) {
        final List<Integer> installed = new ArrayList<>();
        for (int i = 0; i < MAP_PACKAGES.length; i++) {
            if (isInstalled(activity, MAP_PACKAGES[i])) {
                installed.add(i);
            }
        }
        if (installed.isEmpty()) {
            DialogUtil.makeToast(activity, "您的手机未安装地图应用，无法导航");
            return;
        }
        CharSequence[] names = new CharSequence[installed.size()];
        for (int i = 0; i < names.length; i++) {
            // Example: with only Gaode and Tencent installed, installed is [1, 2], so the list
            // shows two rows and picking row 0 opens index 1.
            names[i] = MAP_NAMES[installed.get(i)];
        }
        DialogUtil.showListViewDialog(activity, "选择地图导航", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMap(activity, installed.get(which), latLng);
            }
        });
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            // A package that isn't installed throws NameNotFoundException, which is read as not
            // installed.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void openMap(Activity activity, int map, LatLng latLng) {
        // Baidu's URI takes the BD-09 point as given, marked coord_type=bd09ll; the other two apps
        // get the GCJ-02 point converted here.
        double[] gcj = GpsUtil.bd09_To_Gcj02(latLng.latitude, latLng.longitude);
        String uri;
        if (map == 0) {
            uri = "baidumap://map/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                    + "|name:终点&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName();
        } else if (map == 1) {
            uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                    + "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=终点&dev=0&t=0";
        } else {
            uri = "qqmap://map/routeplan?type=drive&to=终点&tocoord=" + gcj[0] + "," + gcj[1]
                    + "&referer=" + activity.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to the chosen package keeps any other app from handling the URI.
        intent.setPackage(MAP_PACKAGES[map]);
        activity.startActivity(intent);
    }
}
