// Stand-in for the Baidu map SDK's RouteLine: one route, as the points it passes through.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The first way point is the start, the last the end. */
public class RouteLine {

    private final List<LatLng> wayPoints;

    public RouteLine(List<LatLng> wayPoints) {
        this.wayPoints = new ArrayList<>(wayPoints);
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
