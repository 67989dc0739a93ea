// Stand-in for the Baidu map SDK's BaiduMap: there is no map engine, so it records the overlays
// added (markers, polylines) and the bounds last zoomed to, and gives them back through
// getOverlays() and getZoomBounds().
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map of a MapView. Marker clicks never happen on the plain view. */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private LatLngBounds zoomBounds;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        zoomBounds = update.bounds;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** The bounds of the last setMapStatus, or null. */
    public LatLngBounds getZoomBounds() {
        return zoomBounds;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }
}
