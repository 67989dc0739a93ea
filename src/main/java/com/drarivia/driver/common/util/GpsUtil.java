/*
 * Two groups of static helpers that share no state. The first group asks the platform whether
 * location providers are on and what an app-op mode is; the rest convert coordinates. WGS-84
 * reaches BD-09 in two steps: first a polynomial-and-sine offset to GCJ-02, then a
 * rotate-and-scale shift to BD-09. BD-09 goes back to GCJ-02 by undoing that shift. Results are
 * double pairs ordered {lat, lng}, except gaode_to_baidu, which takes lng before lat and wraps its
 * answer in a LatLng.
 */
package com.drarivia.driver.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;

import com.baidu.mapapi.model.LatLng;

import java.lang.reflect.Method;

/**
 * Location switches and coordinate conversions between WGS-84 (GPS), GCJ-02 (Gaode, Tencent)
 * and BD-09 (Baidu).
 */
public class GpsUtil {
    private static final double PI = Math.PI;
    /**
     * X_PI is π·3000/180, about 52.36; it sets the frequency of the small sine and cosine wobbles
     * that the BD-09 conversions add and remove.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off; either provider alone is enough
        // for true.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The AppOpsManager mode of this app for an operation, asked by its code op and, where that
     * call is not reachable, by its name opString.
     */
    public static int checkOp(Context context, int op, String opString) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            // Without the service, the op is reported as allowed.
            return AppOpsManager.MODE_ALLOWED;
        }
        try {
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Reflection reaches the int-code overload of checkOpNoThrow; any failure here, such
            // as a missing method or an invocation error, drops to the public String overload with
            // the same uid and package.
            return (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
        } catch (Exception e) {
            return manager.checkOpNoThrow(opString, Process.myUid(), context.getPackageName());
        }
    }

    /**
     * GCJ-02 (Gaode) to BD-09 (Baidu).
     */
    public static LatLng gaode_to_baidu(double lng, double lat) {
        // The argument order switches here: this method takes (lng, lat) but gcj02_To_Bd09 takes
        // (lat, lng), and bd[0] is the latitude that LatLng expects first.
        double[] bd = gcj02_To_Bd09(lat, lng);
        return new LatLng(bd[0], bd[1]);
    }

    /**
     * WGS-84 to BD-09; the result is {lat, lng}.
     */
    public static double[] gps84_To_bd09(double lat, double lng) {
        double[] gcj = gps84_To_Gcj02(lat, lng);
        return gcj02_To_Bd09(gcj[0], gcj[1]);
    }

    /**
     * BD-09 to GCJ-02; the result is {lat, lng}.
     */
    public static double[] bd09_To_Gcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // Undoes gcj02_To_Bd09 by subtracting its fixed shift, then removing the radius and angle
        // wobble. Example: BD-09 {0.006, 0.0065} gives x = y = 0, so z = 0 and the result is {0,
        // 0}.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static double[] gcj02_To_Bd09(double lat, double lng) {
        // Treats (lng, lat) as a point in the plane, nudges its radius and angle slightly, then
        // shifts it. Example: {0, 0} gives z = 0, so only the shift remains and the result is
        // {0.006, 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] gps84_To_Gcj02(double lat, double lng) {
        // Points outside the box come back unchanged; for example, lat 48.85, lng 2.35 fails the
        // lng >= 72.004 bound and is returned as given.
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both offsets are measured from lng 105, lat 35.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The raw offsets are lengths along the ellipsoid. dLat is divided by A(1-EE)/magic^1.5
        // (magic·sqrtMagic is magic^1.5), and dLng by A/sqrt(magic)·cos(lat). The 180/π factor
        // then turns both into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        // This is a rough rectangle, not a border test: any point inside these latitude and
        // longitude bounds is shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // A polynomial in the two offsets plus sine terms with periods up to 60 degrees; the later
        // sine terms here use y, while transformLng's use only x.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
