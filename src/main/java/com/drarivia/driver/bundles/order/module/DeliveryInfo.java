/*
 * Holds one delivery order: sender, destination, cargo totals, fees, status, driver handling
 * fields and a list of GoodsItems. Besides plain accessors it derives two views of the goods list.
 * getAddressList gives one entry per run of goods with the same store name, or a single entry
 * built from the sender when none qualify. getAddressGoodsList gives the goods of one store, or
 * all goods when that store has none. Both read goodsItems directly, so it must be set to a
 * non-null list before either is called.
 */
package com.drarivia.driver.bundles.order.module;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInfo {

    private String create_time;              //创建时间
    private String delivery_code;            //送货单号
    private double cargo_total_weight;       //总重量
    private double cargo_volume;             //总体积
    private String send_man;                 //发货人
    private String send_tel;                 //发货人电话
    private String send_address;             //发货点地址
    private String sendbdmap_latilongi;      //发货点百度坐标
    private String sendgdmap_latilongi;      //发货点高德坐标
    /**
     * Kept as long here, while DeliveryList holds the same status id as int.
     */
    private long   delivery_status_id;       //送货单状态id
    private String delivery_status_name;     //送货单状态名称
    private int    delivery_id;              //送货单id
    private String address;                  //目的地
    private String bdmap_latilongi;          //目的地百度坐标
    private String gdmap_latilongi;          //目的地高德坐标
    private String link_man;                 //收货人
    private String link_tel;                 //收货人手机
    private String plan_sendGoodtime;        //送货时间要求
    private String handling_service;         //搬运服务
    private String carriage_fee;             //物流费
    private String remark;                   //备注
/**
 * Shared by both derived methods below; items keep their list order.
 */
private ArrayList<GoodsItems> goodsItems;            //商品列表
    /**
     * These driver handling fields and reason have no logic in this class; they are only stored
     * and returned.
     */
    private String driver_deal_method;
    private String driver_deal_remark;
    private String driver_deal_fee_string;
    private String reason;
    /**
     * The default "N" stays until the setter is called.
     */
    private String has_order_pic = "N";
    /**
     * Defaults to "" rather than null.
     */
    private String merchant_name = "";

    /**
     * Each store name is compared only with the last kept one, so only adjacent repeats collapse:
     * stores A, A, B, A give A, B, A. Each entry is the first item of its run, not a copy. The
     * comparison starts from "", so leading items with an empty store name are skipped; names "",
     * "", B give only B.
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

        // No goods, or only empty store names, leave the result empty; one new GoodsItems then
        // carries the sender address, Baidu coordinate, name and phone as the single stop.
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


    /**
     * Collects every item whose store name equals the argument, in list order: stores A, B, A with
     * "A" give the first and third items.
     */
    public List<GoodsItems> getAddressGoodsList(String in_store_full_name) {
        List<GoodsItems> vResultItems = new ArrayList<>();
        List<GoodsItems> vGoodsList   = getGoodsItems();

        String store_full_name = in_store_full_name;

        for (int j = 0;j < vGoodsList.size();j++) {
            GoodsItems vGoodsItem = vGoodsList.get(j);

            if (vGoodsItem.getStore_full_name().equals(store_full_name)) {
                vResultItems.add (vGoodsItem);
            }
        }

        // No match, e.g. "C" for the list above, returns all items instead; an empty goods list
        // still returns an empty list.
        if (vResultItems.size() == 0) {
            for (int j = 0;j < vGoodsList.size();j++) {
                GoodsItems vGoodsItem = vGoodsList.get(j);

                vResultItems.add(vGoodsItem);
            }
        }

        return vResultItems;
    }


    public long getDelivery_status_id() {
        return delivery_status_id;
    }

    public void setDelivery_status_id(long delivery_status_id) {
        this.delivery_status_id = delivery_status_id;
    }

    public void setSendgdmap_latilongi(String sendgdmap_latilongi) {
        this.sendgdmap_latilongi = sendgdmap_latilongi;
    }
    public String getSendgdmap_latilongi() {
        return sendgdmap_latilongi;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }
    public String getSend_address() {
        return send_address;
    }

    public void setCarriage_fee(String carriage_fee) {
        this.carriage_fee = carriage_fee;
    }
    public String getCarriage_fee() {
        return carriage_fee;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }
    public String getLink_tel() {
        return link_tel;
    }

    public void setSendbdmap_latilongi(String sendbdmap_latilongi) {
        this.sendbdmap_latilongi = sendbdmap_latilongi;
    }
    public String getSendbdmap_latilongi() {
        return sendbdmap_latilongi;
    }

    public void setDelivery_id(int delivery_id) {
        this.delivery_id = delivery_id;
    }
    public int getDelivery_id() {
        return delivery_id;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }
    public String getLink_man() {
        return link_man;
    }

    public void setCargo_volume(double cargo_volume) {
        this.cargo_volume = cargo_volume;
    }
    public double getCargo_volume() {
        return cargo_volume;
    }

    /**
     * Stores the list reference itself, so later changes to that list show up in both derived
     * methods.
     */
    public void setGoodsItems(ArrayList<GoodsItems> goodsItems) {
        this.goodsItems = goodsItems;
    }
    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<GoodsItems> getGoodsItems() {
        return goodsItems;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    public void setGdmap_latilongi(String gdmap_latilongi) {
        this.gdmap_latilongi = gdmap_latilongi;
    }
    public String getGdmap_latilongi() {
        return gdmap_latilongi;
    }

    public void setPlan_sendGoodtime(String plan_sendGoodtime) {
        this.plan_sendGoodtime = plan_sendGoodtime;
    }
    public String getPlan_sendGoodtime() {
        return plan_sendGoodtime;
    }

    public void setHandling_service(String handling_service) {
        this.handling_service = handling_service;
    }
    public String getHandling_service() {
        return handling_service;
    }

    public void setDelivery_code(String delivery_code) {
        this.delivery_code = delivery_code;
    }
    public String getDelivery_code() {
        return delivery_code;
    }

    public void setSend_tel(String send_tel) {
        this.send_tel = send_tel;
    }
    public String getSend_tel() {
        return send_tel;
    }

    public void setDelivery_status_name(String delivery_status_name) {
        this.delivery_status_name = delivery_status_name;
    }
    public String getDelivery_status_name() {
        return delivery_status_name;
    }

    public void setSend_man(String send_man) {
        this.send_man = send_man;
    }
    public String getSend_man() {
        return send_man;
    }

    public void setCargo_total_weight(double cargo_total_weight) {
        this.cargo_total_weight = cargo_total_weight;
    }
    public double getCargo_total_weight() {
        return cargo_total_weight;
    }

    public void setBdmap_latilongi(String bdmap_latilongi) {
        this.bdmap_latilongi = bdmap_latilongi;
    }
    public String getBdmap_latilongi() {
        return bdmap_latilongi;
    }

    public String getDriver_deal_method() {
        return driver_deal_method;
    }

    public void setDriver_deal_method(String driver_deal_method) {
        this.driver_deal_method = driver_deal_method;
    }

    public String getDriver_deal_remark() {
        return driver_deal_remark;
    }

    public void setDriver_deal_remark(String driver_deal_remark) {
        this.driver_deal_remark = driver_deal_remark;
    }

    public String getDriver_deal_fee_string() {
        return driver_deal_fee_string;
    }

    public void setDriver_deal_fee_string(String driver_deal_fee_string) {
        this.driver_deal_fee_string = driver_deal_fee_string;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHas_order_pic() {
        return has_order_pic;
    }

    public void setHas_order_pic(String has_order_pic) {
        this.has_order_pic = has_order_pic;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }
}
