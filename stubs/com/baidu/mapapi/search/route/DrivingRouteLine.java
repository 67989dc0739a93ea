// Stand-in for the Baidu map SDK's DrivingRouteLine: a driving route, as its way points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/** A RouteLine found by a driving search. */
public class DrivingRouteLine extends RouteLine {

    public DrivingRouteLine(List<LatLng> wayPoints) {
        super(wayPoints);
    }
}
