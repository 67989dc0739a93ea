// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker icons from resources.
package com.baidu.mapapi.map;

/** fromResource(id) as the app calls it. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
