// Stand-in for the Baidu map SDK's RoutePlanSearch: the route search service. The app sets its
// listener and destroys it but never starts a search, so there is nothing to answer.
package com.baidu.mapapi.search.route;

/** newInstance(), setOnGetRoutePlanResultListener(...) and destroy() as the app calls them. */
public class RoutePlanSearch {

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
    }

    public void destroy() {
    }
}
