// Stand-in for the Baidu map SDK's DrivingRouteResult: the answer of a driving route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** The routes found, best first. */
public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines;

    public DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = new ArrayList<>(routeLines);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
