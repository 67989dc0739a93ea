/*
 * Binds each delivery of a waybill to a card showing its code, time, status, addresses, weight and
 * volume, a nested list of its goods, and two button bars. The card's buttons are registered as
 * child-click views, so taps go to the listener the activity sets. The status name decides which
 * button bar shows. The fields hold the views of whichever row was bound last, because convert
 * overwrites them on every call.
 */
package com.drarivia.driver.bundles.order.order_home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.DeliveryList;

import java.util.List;

public class WaybillListAdapter extends BaseQuickAdapter<DeliveryList, BaseViewHolder> {
    private RecyclerView mGoodsRecyclerView;
    private LinearLayoutManager goodsLayoutManager;
    private WaybillGoodsAdapter goodsAdapter;
    private LinearLayout ll_bottom_btn1, ll_bottom_btn2;
    private TextView tv_delivery_code, tv_delivery_time, tv_order_state,
            tv_start_address, tv_end_address, tv_weight, tv_volume;
    private Button btn_start_send_msg, btn_start_call_phone, btn_end_send_msg, btn_end_call_phone,
            btn_photo_1, btn_photo_2, btn_refused_sign, btn_sign, btn_collect;

    public WaybillListAdapter(Context context, List<DeliveryList> data) {
        super(R.layout.item_unsign_order_goods, data);
        // mContext belongs to the base adapter. convert needs it to build each row's goods layout
        // manager.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryList item) {
        if (item != null) {

            // Views come from this row's holder. A null item skips all binding, so a recycled row
            // keeps showing its previous data.
            ll_bottom_btn1 = helper.getView(R.id.ll_bottom_btn1);
            ll_bottom_btn2 = helper.getView(R.id.ll_bottom_btn2);
            mGoodsRecyclerView = helper.getView(R.id.rv_goods_list);
            helper.setText(R.id.tv_delivery_code, "交货单号：" + item.getDelivery_code());
            helper.setText(R.id.tv_delivery_time, "提货时间：" + item.getCreate_time());
            helper.setText(R.id.tv_order_state, item.getDelivery_status_name());
            helper.setText(R.id.tv_start_address, item.getSend_address());
            helper.setText(R.id.tv_end_address, item.getAddress());
            helper.setText(R.id.tv_weight, "重货重量：" + item.getCargo_total_weight());
            helper.setText(R.id.tv_volume, "抛货体积：" + item.getCargo_volume());
            // Registering these ids routes their taps to the OnItemChildClickListener, which
            // receives the clicked view and the row position.
            helper.addOnClickListener(R.id.btn_start_send_msg).addOnClickListener(R.id.btn_start_call_phone)
                    .addOnClickListener(R.id.btn_end_send_msg).addOnClickListener(R.id.btn_end_call_phone)
                    .addOnClickListener(R.id.btn_photo_1).addOnClickListener(R.id.btn_collect)
                    .addOnClickListener(R.id.btn_photo_2).addOnClickListener(R.id.btn_refused_sign)
                    .addOnClickListener(R.id.btn_sign);

            // A new goods adapter and layout manager are created each time a row binds, so a
            // recycled row always shows the current delivery's goods.
            goodsAdapter = new WaybillGoodsAdapter(item.getGoodsItems());
            goodsLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    // Goods rows fill the goods list's width and size their height to their
                    // content.
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            goodsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mGoodsRecyclerView.setLayoutManager(goodsLayoutManager);
            // setHasFixedSize tells RecyclerView that adapter changes will not change the list's
            // own size. With nested scrolling off, the goods list does not join the parent's
            // nested scrolling.
            mGoodsRecyclerView.setHasFixedSize(true);
            mGoodsRecyclerView.setNestedScrollingEnabled(false);
            mGoodsRecyclerView.setAdapter(goodsAdapter);

            // A switch on a null String throws NullPointerException, so every delivery needs a
            // status name. "司机接单" shows only the second button bar and "已揽收" only the first. Other
            // statuses hide both.
            switch (item.getDelivery_status_name()) {
                case "司机接单":
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.VISIBLE);
                    break;
                case "已揽收":
                    ll_bottom_btn1.setVisibility(View.VISIBLE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
                default:
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
            }

        }
    }

}
