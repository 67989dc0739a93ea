/*
 * Turns the driving route given to setData into overlays for OverlayManager.addToMap: a blue
 * polyline through the route's way points, plus markers on its first and last point. Subclasses
 * override getStartMarker and getTerminalMarker to supply their own icons.
 */
package com.drarivia.driver.common.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.drarivia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：路线折线加起点、终点标记。getStartMarker/getTerminalMarker 返回 null 时
 * 用默认的 icon_st / icon_en。
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // No route or no way points yields an empty list, so addToMap then only clears the earlier
        // overlays.
        if (mRouteLine == null || mRouteLine.getWayPoints().isEmpty()) {
            return options;
        }
        List<LatLng> points = mRouteLine.getWayPoints();
        // A one-point route gets no line, only its two markers, both on that point.
        if (points.size() > 1) {
            // The line is 10 wide, and 0xFF0088FF is an ARGB colour with full alpha.
            options.add(new PolylineOptions().width(10).color(0xFF0088FF).points(points));
        }
        BitmapDescriptor start = getStartMarker();
        BitmapDescriptor terminal = getTerminalMarker();
        options.add(new MarkerOptions().position(points.get(0))
                .icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)));
        options.add(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.mipmap.icon_en)));
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks unhandled.
        return false;
    }
}
