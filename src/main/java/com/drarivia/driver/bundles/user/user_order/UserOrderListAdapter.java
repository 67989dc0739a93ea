/*
 * Binds each order to one row of item_user_order_list. Each row shows the creation time, the fee
 * with a ￥ sign in front, the pickup and delivery addresses and the address count for each.
 */
package com.drarivia.driver.bundles.user.user_order;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.user.module.BUserOrder;

import java.util.List;

public class UserOrderListAdapter extends BaseQuickAdapter<BUserOrder, BaseViewHolder> {
    /**
     * These fields are overwritten on every bind, so each refers to the views of the row bound
     * most recently.
     */
    private TextView tv_order_time;
    private TextView tv_order_fee;
    private TextView tv_fee_type;
    private TextView tv_get_address;
    private TextView tv_get_address_number;
    private TextView tv_send_address;
    private TextView tv_send_address_number;

    public UserOrderListAdapter(Context context, List<BUserOrder> data) {
        super(R.layout.item_user_order_list, data);
        // mContext is the base adapter's field and is set from the constructor argument.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BUserOrder item) {

        // For a null item nothing is written, so a reused row keeps whatever texts it showed
        // before.
        if (item != null) {
            tv_order_time = helper.getView(R.id.tv_order_time);
            tv_order_fee = helper.getView(R.id.tv_order_fee);
            tv_get_address = helper.getView(R.id.tv_get_address);
            tv_get_address_number = helper.getView(R.id.tv_get_address_number);
            tv_send_address = helper.getView(R.id.tv_send_address);
            tv_send_address_number = helper.getView(R.id.tv_send_address_number);
            helper.setText(R.id.tv_order_time, item.getCreate_time());
            // The fee is joined to the sign as text, so a fee of 120.5 shows as ￥120.5.
            helper.setText(R.id.tv_order_fee, "￥" + item.getTotal_fee());
            helper.setText(R.id.tv_get_address, item.getStart_address());
            helper.setText(R.id.tv_get_address_number, item.getSend_addres_count());

            helper.setText(R.id.tv_send_address, item.getEnd_address());
            helper.setText(R.id.tv_send_address_number, item.getReceive_addres_count());
        }

    }
}
