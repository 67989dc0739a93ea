// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes "fit these bounds" updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** The width and height (the area to fit the bounds in) do not change the recorded bounds. */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(bounds);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(bounds);
    }
}
