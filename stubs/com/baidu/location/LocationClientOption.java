// Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
// (GPS on or off, coordinate type, update interval, whether to look up the address).
package com.baidu.location;

/**
 * Settings of a LocationClient. Network fixes are always used (the one mode, Hight_Accuracy),
 * GPS fixes too after setOpenGps(true). The coordinate type is "gcj02" unless set ("bd09ll",
 * "gcj02" or "wgs84"). The scan span is the least time between updates in ms (at least 1000).
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
