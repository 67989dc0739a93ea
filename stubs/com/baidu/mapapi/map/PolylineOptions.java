// Stand-in for the Baidu map SDK's PolylineOptions: points, width and colour of a line to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Chained setters as the app calls them; the points are copied. */
public class PolylineOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color = 0xFF000000;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Polyline(map, points, width, color);
    }
}
