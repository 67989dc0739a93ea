/*
 * Carries one goods line of an order, with product code, batch, counts, unit, weight, volume,
 * description, category and store sender details, and lets it travel between Android components as
 * a Parcelable. writeToParcel flattens the fields in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Other code reads and changes the
 * values only through the plain getters and setters.
 */
package com.drarivia.driver.bundles.order.module;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsItems implements Parcelable {

    /**
     * Leaves every field at its default: null strings and zero counts, weight and volume. Being
     * protected, it is reachable only from this package and from subclasses.
     */
    protected GoodsItems() {
    }

    /**
     * Fields are read by position, so this sequence must stay identical to writeToParcel. Volume
     * comes first here even though it is declared last. Moving or adding a read without the
     * matching write shifts every later value into the wrong field.
     */
    protected GoodsItems(Parcel in) {
        volume = in.readDouble();
        pro_code = in.readString();
        batch_name = in.readString();
        sign_count = in.readInt();
        count_unit = in.readString();
        gross_weight = in.readDouble();
        delivery_count = in.readInt();
        pro_desc = in.readString();
        category_name = in.readString();
        store_full_name = in.readString();
        store_bdmap_latilongi = in.readString();
        store_send_man = in.readString();
        store_send_tel = in.readString();
    }

    /**
     * The Parcelable machinery uses this factory to rebuild objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<GoodsItems> CREATOR = new Creator<GoodsItems>() {
        @Override
        public GoodsItems createFromParcel(Parcel in) {
            return new GoodsItems(in);
        }

        @Override
        public GoodsItems[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new GoodsItems[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: volume, code, batch, sign count, unit, weight, delivery
        // count, description, category, store name, coordinates, sender name, sender phone. Null
        // strings are written and come back as null.
        dest.writeDouble(volume);
        dest.writeString(pro_code);
        dest.writeString(batch_name);
        dest.writeInt(sign_count);
        dest.writeString(count_unit);
        dest.writeDouble(gross_weight);
        dest.writeInt(delivery_count);
        dest.writeString(pro_desc);
        dest.writeString(category_name);
        dest.writeString(store_full_name);
        dest.writeString(store_bdmap_latilongi);
        dest.writeString(store_send_man);
        dest.writeString(store_send_tel);
    }

    private String pro_code;//商品编码；商品编码
    private String batch_name;//批次；批次
    private int sign_count;
    private String count_unit;//货物单位；货物单位
    private double gross_weight;//货物总毛重 | 公斤
    private int delivery_count;//货物总数量
    private String pro_desc;//商品描述
    private String category_name;
    private String store_full_name;//店铺全称
    private String store_bdmap_latilongi;//店铺坐标
    private String store_send_man;//发货人姓名
    private String store_send_tel;//发货人电话号码
    private double volume;//总体积

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public int getSign_count() {
        return sign_count;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public String getCount_unit() {
        return count_unit;
    }

    public void setCount_unit(String count_unit) {
        this.count_unit = count_unit;
    }

    public double getGross_weight() {
        return gross_weight;
    }

    public void setGross_weight(double gross_weight) {
        this.gross_weight = gross_weight;
    }

    public int getDelivery_count() {
        return delivery_count;
    }

    public void setDelivery_count(int delivery_count) {
        this.delivery_count = delivery_count;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public void setPro_desc(String pro_desc) {
        this.pro_desc = pro_desc;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getStore_full_name() {
        return store_full_name;
    }

    public void setStore_full_name(String store_full_name) {
        this.store_full_name = store_full_name;
    }

    public String getStore_bdmap_latilongi() {
        return store_bdmap_latilongi;
    }

    public void setStore_bdmap_latilongi(String store_bdmap_latilongi) {
        this.store_bdmap_latilongi = store_bdmap_latilongi;
    }

    public String getStore_send_man() {
        return store_send_man;
    }

    public void setStore_send_man(String store_send_man) {
        this.store_send_man = store_send_man;
    }

    public String getStore_send_tel() {
        return store_send_tel;
    }

    public void setStore_send_tel(String store_send_tel) {
        this.store_send_tel = store_send_tel;
    }
}
