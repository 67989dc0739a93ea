/*
 * Describes one leg of a route between a begin point and an end point, each given by a delivery
 * code and a point type, with a route string and a numeric distance. point_sort holds an integer
 * ordering value. Nothing here sorts by it, checks any field or derives any value.
 */
package com.drarivia.driver.bundles.order.module;

public class RoutePlantItem {

    private int point_sort;
    private String begin_delivery_code;
    private String begin_point_type;
    private String end_delivery_code;
    private String end_point_type;
    private String route_plant;
    /**
     * A double here, whereas WaybillInfo keeps its distance as a String. It defaults to 0.0 until
     * set.
     */
    private double distance;

    public int getPoint_sort() {
        return point_sort;
    }

    public void setPoint_sort(int point_sort) {
        this.point_sort = point_sort;
    }

    public String getBegin_delivery_code() {
        return begin_delivery_code;
    }

    public void setBegin_delivery_code(String begin_delivery_code) {
        this.begin_delivery_code = begin_delivery_code;
    }

    public String getBegin_point_type() {
        return begin_point_type;
    }

    public void setBegin_point_type(String begin_point_type) {
        this.begin_point_type = begin_point_type;
    }

    public String getEnd_delivery_code() {
        return end_delivery_code;
    }

    public void setEnd_delivery_code(String end_delivery_code) {
        this.end_delivery_code = end_delivery_code;
    }

    public String getEnd_point_type() {
        return end_point_type;
    }

    public void setEnd_point_type(String end_point_type) {
        this.end_point_type = end_point_type;
    }

    public String getRoute_plant() {
        return route_plant;
    }

    public void setRoute_plant(String route_plant) {
        this.route_plant = route_plant;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
