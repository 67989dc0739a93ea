// Stand-in for the Baidu map SDK's MassTransitRouteResult: the answer of a mass transit route
// search, which the app never makes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Carries only the error of SearchResult. */
public class MassTransitRouteResult extends SearchResult {
}
