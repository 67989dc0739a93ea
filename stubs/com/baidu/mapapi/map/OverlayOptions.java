// Stand-in for the Baidu map SDK's OverlayOptions: the description of an overlay (marker or
// polyline) that BaiduMap turns into an Overlay.
package com.baidu.mapapi.map;

/** Base of MarkerOptions and PolylineOptions. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
