// Stand-in for the Baidu map SDK's WalkingRouteResult: the answer of a walking route search, which the
// app never makes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Carries only the error of SearchResult. */
public class WalkingRouteResult extends SearchResult {
}
