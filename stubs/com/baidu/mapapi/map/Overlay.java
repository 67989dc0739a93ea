// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap (Marker or Polyline).
package com.baidu.mapapi.map;

/** remove() takes it off the map it was added to. */
public abstract class Overlay {

    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
