/*
 * Holds one delivery as a list row with the same sender, destination, cargo, fee and status fields
 * as DeliveryInfo, plus total_fee and upstairs_fee. It lacks the driver handling fields and keeps
 * the status id as int. getAddressList derives the stop list from goodsItems exactly as
 * DeliveryInfo does; everything else is a plain accessor.
 */
package com.drarivia.driver.bundles.order.module;

import java.util.ArrayList;
import java.util.List;

public class DeliveryList {
    private String create_time;
    /**
     * Fees here, like the other fee fields, are kept as strings, so any arithmetic needs parsing
     * by the caller.
     */
    private String total_fee;
    private String delivery_code;              //明细单号
    private double  cargo_total_weight;        //总重量
    private double  cargo_volume;              //总体积
    private String send_man;                   //发货人
    private String send_tel;                   //发货人电话
    private String send_address;               //发货点地址
    private String sendbdmap_latilongi;        //发货点百度坐标
    private String sendgdmap_latilongi;        //发货点高德坐标
    /**
     * int here, unlike the long used by DeliveryInfo for the same field.
     */
    private int delivery_status_id;          //状态id
    private String delivery_status_name;       //状态名称
    private int delivery_id;                 //明细单id
    /**
     * Destination address, paired with bdmap_latilongi and gdmap_latilongi below.
     */
    private String address;
    private String bdmap_latilongi;            //目的地百度坐标
    private String gdmap_latilongi;            //目的地高德坐标
    private String link_man;                   //收货人
    private String link_tel;                   //收货人手机
    private String plan_sendGoodtime;          //送货时间
    private String handling_service;           //搬运服务
    private String carriage_fee;               //物流费
    /**
     * Extra fee that DeliveryInfo does not carry; stored as a string.
     */
    private String upstairs_fee;
    private String remark;                     //备注
    private ArrayList<GoodsItems>goodsItems;   //商品列表

    /**
     * Keeps the first item of each run of equal store names, comparing only with the last kept
     * name: stores A, B, B, A give A, B, A. Starting from "" drops leading items whose store name
     * is empty. goodsItems must be non-null here.
     */
    public List<GoodsItems> getAddressList() {
        List<GoodsItems> vResultItems = new ArrayList<>();
        List<GoodsItems> vGoodsList   = getGoodsItems();

        String store_full_name = "";

        for (int j = 0;j < vGoodsList.size();j++) {
            GoodsItems vGoodsItem = vGoodsList.get(j);

            if (vGoodsItem.getStore_full_name().equals(store_full_name) == false) {
                store_full_name = vGoodsItem.getStore_full_name();
                vResultItems.add (vGoodsItem);
            }
        }

        // With no item kept, one new GoodsItems built from the sender's address, Baidu coordinate,
        // name and phone becomes the only stop.
        if (vResultItems.size() == 0) {
            GoodsItems  vGoodsItems  = new GoodsItems();
            vGoodsItems.setStore_full_name(getSend_address());
            vGoodsItems.setStore_bdmap_latilongi(getSendbdmap_latilongi());
            vGoodsItems.setStore_send_man(getSend_man());
            vGoodsItems.setStore_send_tel(getSend_tel());

            vResultItems.add (vGoodsItems);
        }

        return vResultItems;
    }

    public void setSendgdmap_latilongi(String sendgdmap_latilongi) { this.sendgdmap_latilongi = sendgdmap_latilongi; }
    public String getSendgdmap_latilongi() { return sendgdmap_latilongi; }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() { return address; }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }
    public String getSend_address() {
        return send_address;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() { return create_time; }

    public void setCarriage_fee(String carriage_fee) {
        this.carriage_fee = carriage_fee;
    }
    public String getCarriage_fee() { return carriage_fee; }

    public void setUpstairs_fee(String upstairs_fee) {
        this.upstairs_fee = upstairs_fee;
    }
    public String getUpstairs_fee() { return upstairs_fee; }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }
    public String getLink_tel() { return link_tel; }

    public void setSendbdmap_latilongi(String sendbdmap_latilongi) { this.sendbdmap_latilongi = sendbdmap_latilongi; }
    public String getSendbdmap_latilongi() { return sendbdmap_latilongi; }

    public void setDelivery_id(int delivery_id) { this.delivery_id = delivery_id; }
    public int getDelivery_id() { return delivery_id; }

    public void setLink_man(String link_man) { this.link_man = link_man; }
    public String getLink_man() { return link_man; }

    public void setCargo_volume(double cargo_volume) { this.cargo_volume = cargo_volume; }
    public double getCargo_volume() { return cargo_volume; }

    /**
     * Keeps the list reference, so later changes to it affect getAddressList.
     */
    public void setGoodsItems(ArrayList<GoodsItems> goodsItems) { this.goodsItems = goodsItems; }
    /**
     * Returns the stored list itself, null until set.
     */
    public ArrayList<GoodsItems> getGoodsItems() { return goodsItems; }

    public void setRemark(String remark) { this.remark = remark; }
    public String getRemark() { return remark; }

    public void setGdmap_latilongi(String gdmap_latilongi) { this.gdmap_latilongi = gdmap_latilongi; }
    public String getGdmap_latilongi() { return gdmap_latilongi; }

    public void setPlan_sendGoodtime(String plan_sendGoodtime) { this.plan_sendGoodtime = plan_sendGoodtime; }
    public String getPlan_sendGoodtime() { return plan_sendGoodtime; }

    public void setHandling_service(String handling_service) { this.handling_service = handling_service; }
    public String getHandling_service() { return handling_service; }

    public void setDelivery_code(String delivery_code) { this.delivery_code = delivery_code; }
    public String getDelivery_code() { return delivery_code; }

    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }
    public String getTotal_fee() { return total_fee; }

    public void setDelivery_status_id(int delivery_status_id) { this.delivery_status_id = delivery_status_id; }
    public int getDelivery_status_id() { return delivery_status_id; }

    public void setSend_tel(String send_tel) { this.send_tel = send_tel; }
    public String getSend_tel() { return send_tel; }

    public void setDelivery_status_name(String delivery_status_name) { this.delivery_status_name = delivery_status_name; }
    public String getDelivery_status_name() { return delivery_status_name; }

    public void setSend_man(String send_man) { this.send_man = send_man; }
    public String getSend_man() { return send_man; }

    public void setCargo_total_weight(double cargo_total_weight) { this.cargo_total_weight = cargo_total_weight; }
    public double getCargo_total_weight() { return cargo_total_weight; }

    public void setBdmap_latilongi(String bdmap_latilongi) { this.bdmap_latilongi = bdmap_latilongi; }
    public String getBdmap_latilongi() { return bdmap_latilongi; }
}
