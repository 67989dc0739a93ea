// Stand-in for the Baidu location SDK's BDLocation: one location fix (coordinates, address parts,
// GPS data and its type) as LocationClient hands it to the listeners.
package com.baidu.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location fix. The type is 61 for a satellite (GPS) fix and 161 for a network fix.
 * The string constructor reads the JSON written by the GPS manager stand-in
 * (com.baidu.location.d.e#g): latitude, longitude, radius, altitude, speed, direction, satellite.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    float radius;
    double altitude;
    float speed;
    float direction;
    int satelliteNumber;
    String addrStr;
    String country;
    String province;
    String city;
    String district;
    String street;
    String floor;
    String buildingID;
    String buildingName;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        altitude = other.altitude;
        speed = other.speed;
        direction = other.direction;
        satelliteNumber = other.satelliteNumber;
        addrStr = other.addrStr;
        country = other.country;
        province = other.province;
        city = other.city;
        district = other.district;
        street = other.street;
        floor = other.floor;
        buildingID = other.buildingID;
        buildingName = other.buildingName;
    }

    public BDLocation(String json) {
        try {
            JSONObject o = new JSONObject(json);
            locType = TypeGpsLocation;
            latitude = o.optDouble("latitude", 0);
            longitude = o.optDouble("longitude", 0);
            radius = (float) o.optDouble("radius", 0);
            altitude = o.optDouble("altitude", 0);
            speed = (float) o.optDouble("speed", 0);
            direction = (float) o.optDouble("direction", 0);
            satelliteNumber = o.optInt("satellite", 0);
        } catch (JSONException e) {
            locType = 0;
        }
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        if (locType == TypeGpsLocation) {
            return "GPS定位成功";
        }
        if (locType == TypeNetWorkLocation) {
            return "网络定位成功";
        }
        return "定位失败";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
