// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's view, here the bounds
// to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** Made by MapStatusUpdateFactory, applied by BaiduMap.setMapStatus. */
public class MapStatusUpdate {

    final LatLngBounds bounds;

    MapStatusUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
