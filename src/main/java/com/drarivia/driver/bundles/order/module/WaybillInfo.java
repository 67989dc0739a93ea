/*
 * Holds the basic data of one waybill: ids, number, status, order count, fee amounts, start and
 * end addresses and coordinates, cargo volume and weight, category names, send type and planned
 * send time. It also carries three lists, of DeliveryList entries, RoutePlantItem legs and
 * RunPointItem points, plus a single run_point string. Every member is a plain getter and setter
 * pair with no validation or computation, so values are only as consistent as whatever sets them.
 */
package com.drarivia.driver.bundles.order.module;

import java.util.List;

/**
 * 运单基础信息
 */

public class WaybillInfo {

    /**
     * An int here, while OrderStatusBean stores waybill ids as long. Passing this value there
     * widens it automatically, but the reverse direction needs a cast.
     */
    private int waybill_id; //运单ID
    private String waybil_no; //运单编号
    private int waybill_status_id; //运单状态id
    private String waybill_status_name; //运单状态名称
    /**
     * The count and money values from here down to distance are Strings, so callers must parse
     * them before doing arithmetic and handle null or non-numeric text.
     */
    private String delivery_count_total; //订单总数
    private String total_fee; //总运费 |元
    private String carriage_fee; //运费
    private String upstairs_fee; //上楼费
    /**
     * Text, unlike the double distance in RoutePlantItem.
     */
    private String distance; //里程费 | 元(备注：这个是GPS算距离)
    private String start_address;   //配送起点
    private String end_address;   //配送终点

    /**
     * The only field with an initializer, so a fresh object returns an empty string here rather
     * than null. setStart_bdmap_latilongi can still store null.
     */
    private String start_bdmap_latilongi = "";    //配送始发站仓库坐标
    private int send_addres_count;  //配送地址数量
    /**
     * Primitive doubles default to 0.0, so an unset volume or weight reads as zero, not as
     * missing.
     */
    private double cargo_volume; //货物总体积 | 立方体
    private double cargo_total_weight; //货物总重量 | 公斤

    /**
     * A single string, while run_points below holds RunPointItem objects. The two are set
     * independently, and nothing here keeps them in step.
     */
    private String run_point; //轨迹点

    private String category_names;//订单商品品类名称字符串
    private String install_fee;//安装费
    private String delivery_amount;//订单总金额
    /**
     * Null until setDeliveryList is called. The getters for this and the other lists return the
     * stored object itself, so changes made through them affect this waybill.
     */
    private List<DeliveryList> deliveryList;

    private String add_fee;//其他费用
    /**
     * Kept as text, so a check for immediate sending compares against the string "1", not the int
     * 1.
     */
    private String send_type;//发货类型 参数：1 立即发货，2 定时发货
    /**
     * Holds route legs as RoutePlantItem objects. Their order in the list is whatever the setter
     * received, and nothing here sorts them by point_sort.
     */
    private List<RoutePlantItem> route_plant_list;

    private String plan_format_sendGoodtime; //预计发货时间
    private List<RunPointItem> run_points; //行车点

    public int getWaybill_status_id() {
        return waybill_status_id;
    }

    public void setWaybill_status_id(int waybill_status_id) {
        this.waybill_status_id = waybill_status_id;
    }

    public String getWaybil_no() {
        return waybil_no;
    }

    public void setWaybil_no(String waybil_no) {
        this.waybil_no = waybil_no;
    }

    public String getDelivery_count_total() {
        return delivery_count_total;
    }

    public void setDelivery_count_total(String delivery_count_total) {
        this.delivery_count_total = delivery_count_total;
    }

    public String getCarriage_fee() {
        return carriage_fee;
    }

    public void setCarriage_fee(String carriage_fee) {
        this.carriage_fee = carriage_fee;
    }

    public String getUpstairs_fee() {
        return upstairs_fee;
    }

    public void setUpstairs_fee(String upstairs_fee) {
        this.upstairs_fee = upstairs_fee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAdd_fee() {
        return add_fee;
    }

    public void setAdd_fee(String add_fee) {
        this.add_fee = add_fee;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public double getCargo_volume() {
        return cargo_volume;
    }

    public void setCargo_volume(double cargo_volume) {
        this.cargo_volume = cargo_volume;
    }

    public String getInstall_fee() {
        return install_fee;
    }

    public void setInstall_fee(String install_fee) {
        this.install_fee = install_fee;
    }

    public String getCategory_names() {
        return category_names;
    }

    public void setCategory_names(String category_names) {
        this.category_names = category_names;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public void setDelivery_amount(String delivery_amount) {
        this.delivery_amount = delivery_amount;
    }

    public List<DeliveryList> getDeliveryList() {
        return deliveryList;
    }

    public void setDeliveryList(List<DeliveryList> deliveryList) {
        this.deliveryList = deliveryList;
    }

    public String getWaybill_status_name() {
        return waybill_status_name;
    }

    public void setWaybill_status_name(String waybill_status_name) {
        this.waybill_status_name = waybill_status_name;
    }

    public int getWaybill_id() {
        return waybill_id;
    }

    public void setWaybill_id(int waybill_id) {
        this.waybill_id = waybill_id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getRun_point() {
        return run_point;
    }

    public void setRun_point(String run_point) {
        this.run_point = run_point;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public int getSend_addres_count() {
        return send_addres_count;
    }

    public void setSend_addres_count(int send_addres_count) {
        this.send_addres_count = send_addres_count;
    }

    public double getCargo_total_weight() {
        return cargo_total_weight;
    }

    public void setCargo_total_weight(double cargo_total_weight) {
        this.cargo_total_weight = cargo_total_weight;
    }

    public List<RoutePlantItem> getRoute_plant_list() {
        return route_plant_list;
    }

    public void setRoute_plant_list(List<RoutePlantItem> route_plant_list) {
        this.route_plant_list = route_plant_list;
    }

    public String getPlan_format_sendGoodtime() {
        return plan_format_sendGoodtime;
    }

    public void setPlan_format_sendGoodtime(String plan_format_sendGoodtime) {
        this.plan_format_sendGoodtime = plan_format_sendGoodtime;
    }

    public List<RunPointItem> getRun_points() {
        return run_points;
    }

    public void setRun_points(List<RunPointItem> run_points) {
        this.run_points = run_points;
    }

    public String getStart_bdmap_latilongi() {
        return start_bdmap_latilongi;
    }

    public void setStart_bdmap_latilongi(String start_bdmap_latilongi) {
        this.start_bdmap_latilongi = start_bdmap_latilongi;
    }
}
