// Stand-in for the Baidu map SDK's CoordType: the coordinate type the map works in.
package com.baidu.mapapi;

/** BD09LL: Baidu's BD-09 latitude/longitude. */
public enum CoordType {
    BD09LL
}
