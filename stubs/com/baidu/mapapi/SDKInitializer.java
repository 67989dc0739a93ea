// Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to load or configure,
// so both calls the app makes at start-up do nothing.
package com.baidu.mapapi;

import android.content.Context;

/** initialize(Context) and setCoordType(CoordType), accepted and ignored. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
