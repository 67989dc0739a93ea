/*
 * Subclasses supply the overlay options, and the base keeps the Overlay objects the map returned,
 * so it can remove or measure exactly what it added. The marker-click interface is declared here
 * but implemented by subclasses.
 */
package com.drarivia.driver.common.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：addToMap 把 getOverlayOptions() 的覆盖物加到地图（先移除上次加的），
 * removeFromMap 移除它们，zoomToSpan 让地图缩放到它们的范围。
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    /**
     * Holds only overlays added through addToMap; removeFromMap empties it.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // A null map makes addToMap do nothing.
        if (mBaiduMap == null) {
            return;
        }
        // Removing first keeps repeated addToMap calls from stacking duplicate overlays.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null options list leaves the map cleared of this manager's overlays.
        if (options != null) {
            mOverlayList.addAll(mBaiduMap.addOverlays(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        // Calling this before addToMap, or after one that added nothing, leaves the map status
        // unchanged.
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : mOverlayList) {
            // Only markers and polylines widen the bounds; other overlay kinds are skipped.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        // The bounds cover every marker position and polyline point; for DrivingRouteOverlay the
        // markers sit on the polyline's ends, so the polyline alone sets them.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
}
