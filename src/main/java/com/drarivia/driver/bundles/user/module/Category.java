/*
 * Describes one goods category, with a numeric type value, a unit, display names and a selection
 * flag, as plain fields with getters and setters.
 */
package com.drarivia.driver.bundles.user.module;

/**
 * @ClassName: Category
 */
public class Category {
    /**
     * Boxed Boolean that starts as false, so a new object reports false rather than null;
     * setmSelected(null) can still store null, which fails when unboxed.
     */
    private Boolean mSelected = false;
    private String category;
    private int goods_type; // 品类值
    private String unit; // 单位
    private String goods_type_name;

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getmSelected() {
        return mSelected;
    }

    public void setmSelected(Boolean mSelected) {
        this.mSelected = mSelected;
    }

}
