package com.drarivia.driver.bundles.order.order_home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.GoodsItems;

import java.util.List;

/**
 * Shows one row per goods item with its description, count and count unit. A null item leaves
 * the row unchanged.
 */
public class WaybillGoodsAdapter extends BaseQuickAdapter<GoodsItems, BaseViewHolder> {

    public WaybillGoodsAdapter(List<GoodsItems> data) {
        super(R.layout.item_waybill_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItems item) {
        if (item != null) {
            helper.setText(R.id.tv_goods_name, item.getPro_desc());
            helper.setText(R.id.tv_goods_num, item.getDelivery_count() + item.getCount_unit());
        }
    }
}
