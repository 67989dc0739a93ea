/*
 * Binds each TakingOrder to a row of the item_order_hall_list layout for the order hall. For every
 * row the base class shows, convert writes the order type, delivery amount, pickup time, addresses
 * with their counts, goods names, fee, weight, volume and quantity. It also registers the row's
 * take button as a child view, so taps reach the fragment's child click listener together with the
 * row position, and the fragment then sends the taking request.
 */
package com.drarivia.driver.bundles.home.orderhall;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.module.TakingOrder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderHallListAdapter extends BaseQuickAdapter<TakingOrder,BaseViewHolder> {

    /**
     * View references that are reassigned on every convert call; all text is set through the
     * holder by view id, not through these fields.
     */
    private TextView tv_order_type,
            tv_order_time,
            tv_get_address,
            tv_get_address_number,
            tv_send_address,
            tv_send_address_number,
            fee_total;



    public OrderHallListAdapter(Context context, List<TakingOrder> data) {
        // Passes the order hall row layout and the initial list to the base adapter, and stores
        // the context in the base class's mContext field.
        super(R.layout.item_order_hall_list,data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TakingOrder item) {

        // A null item is skipped entirely, so a reused row keeps its old text and its button is
        // not registered for that bind.
        if(item != null)
        {
            // Three fixed decimals: a volume of 12 shows as 12.000, and 0.1234 shows as 0.123.
            DecimalFormat df = new DecimalFormat("0.000");
            tv_order_type = helper.getView(R.id.tv_order_type);//运单类型
            tv_order_time = helper.getView(R.id.tv_order_time);//提货时间
            tv_get_address = helper.getView(R.id.tv_get_address);//提货地址
            tv_get_address_number = helper.getView(R.id.tv_get_address_number);//提货地址数量
            tv_send_address = helper.getView(R.id.tv_send_address);//送货地址
            tv_send_address_number = helper.getView(R.id.tv_send_address_number);//送货地址数量
            fee_total = helper.getView(R.id.fee_total);//运费合计


            helper.setText(R.id.tv_order_type,item.getSend_type());//运单类型
            // The delivery amount is followed by an order-count suffix, so "3" shows as 3单.
            helper.setText(R.id.tv_order_count,item.getDelivery_amount()+"单");//所有运单
            helper.setText(R.id.tv_order_time,"提货时间："+item.getPlan_format_sendGoodtime());//提货时间
            helper.setText(R.id.tv_get_address,item.getStart_address());
            helper.setText(R.id.tv_get_address_number,item.getSend_addres_count());
            helper.setText(R.id.tv_send_address,item.getEnd_address());
            helper.setText(R.id.tv_send_address_number,item.getReceive_addres_count());

            helper.setText(R.id.tv_goods_name,item.getCategory_names());//货物名称
            helper.setText(R.id.fee_total,"￥"+item.getTotal_fee());//运费合计
            helper.setText(R.id.tv_weight,"重量："+df.format(item.getCargo_total_weight())+"吨");//总重量
            helper.setText(R.id.tv_volume,"体积："+df.format(item.getCargo_volume())+"立方米");//运单总体积
            helper.setText(R.id.tv_count_total,"数量："+ item.getDelivery_count_total());//货物总数量

            // Taps on this button go to OnItemChildClickListener instead of the row's item click
            // listener.
            helper.addOnClickListener(R.id.btn_take_order);//接单功能
        }
    }
}
