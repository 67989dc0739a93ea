/*
 * Binds each goods item into an item_delivery_info_goods row, showing its description, category,
 * count with its unit, and a weight/volume cell. The text of that cell depends on which of the two
 * values is nonzero.
 */
package com.drarivia.driver.bundles.order.order_delivery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.GoodsItems;

import java.util.List;

public class DeliveryGoodsAdapter extends BaseQuickAdapter<GoodsItems, BaseViewHolder> {

    public DeliveryGoodsAdapter(List<GoodsItems> data) {
        super(R.layout.item_delivery_info_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItems item) {
        if (null != item) {
            helper.setText(R.id.tv_goods_name, item.getPro_desc());
            helper.setText(R.id.tv_goods_type, item.getCategory_name());
            helper.setText(R.id.tv_goods_count, item.getDelivery_count() + item.getCount_unit());
            // Tons are shown for weight alone, cubic meters for volume alone, and both joined by a
            // slash when both are set. For example, weight 2 with volume 0 takes this first branch
            // and shows the weight followed by 吨.
            if(item.getGross_weight() != 0 && item.getVolume() == 0){
                helper.setText(R.id.tv_goods_weight, item.getGross_weight() + "吨");
            }else if(item.getGross_weight() == 0 && item.getVolume() != 0){
                helper.setText(R.id.tv_goods_weight, item.getVolume() + "立方米");
            } else if(item.getGross_weight() != 0 && item.getVolume() != 0){
                helper.setText(R.id.tv_goods_weight, item.getGross_weight() + "吨/" + item.getVolume() + "立方米");
            } else {
                // This branch runs only when both values are zero, so the cell shows their zero
                // sum with no unit.
                helper.setText(R.id.tv_goods_weight, "" +(item.getGross_weight() + item.getVolume()));
            }

        }
    }
}
