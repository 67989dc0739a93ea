/*
 * Binds each delivery of a waybill to a list row. A row shows header texts, a rebuilt list of
 * sender addresses with call and message buttons, a nested goods list, and one of two bottom
 * button bars. Fixed buttons report taps through BaseQuickAdapter's child-click listener. The
 * per-address buttons are wired by hand and report to that same listener, with the row position
 * found by searching the data list. mInType "NO" hides the call buttons. waybill_status_id, which
 * the owner sets, combines with each delivery's status to choose the button bar.
 */
package com.drarivia.driver.bundles.order.order_waybill;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.OrderConfig;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.order_home.WaybillGoodsAdapter;
import com.drarivia.driver.common.util.MathUtil;

import java.util.List;

public class WaybillListAdapter extends BaseQuickAdapter<DeliveryList, BaseViewHolder>{


    /**
     * These view and adapter fields hold only the row bound most recently; each convert call
     * overwrites them.
     */
    private WaybillGoodsAdapter goodsAdapter;
    private LinearLayoutManager goodsLayoutManager;
    private RecyclerView mGoodsRecyclerView;

    private LinearLayout ll_bottom_btn2;
    private LinearLayout ll_bottom_btn1;

    private TextView tv_volume;
    private TextView tv_weight;
    private TextView tv_end_address;
    private TextView tv_order_state;
    private TextView tv_delivery_time;
    private TextView tv_delivery_code;
    private TextView tv_start_address;
    private Button btn_refused_sign;
    private Button btn_collect;
    private Button btn_sign;

    private Button btn_photo_1;
    private Button btn_photo_2;

    private Button btn_end_call_phone;
    private Button btn_start_call_phone;

    private Button btn_start_send_msg;
    private Button btn_end_send_msg;

    /**
     * One status shared by all rows; changing it affects only rows bound afterwards, since the
     * setter triggers no refresh.
     */
    private int waybill_status_id;

    /**
     * Compared with "NO" on every bind, so it must not be null; the empty default keeps the call
     * buttons visible.
     */
    public String mInType = "";

    public WaybillListAdapter(Context mContext, List<DeliveryList> dataList) {
        super(R.layout.item_waybill_info, dataList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryList item) {
        if (item != null) {
            // The position comes from a reference-equality search over mData. For example, if the
            // item is the third entry the loop stops at i = 2, and if the item is not found the
            // position stays 0.
            int position = 0;
            for (int i = 0; i<mData.size(); i++)
            {
                DeliveryList vItem = mData.get(i);
                if (vItem == item)
                {
                    position = i;
                    break;
                }
            }
            // Copied to a final local so the anonymous click listeners below can capture it.
            final int vPosition = position;


            ll_bottom_btn1 = helper.getView(R.id.ll_bottom_btn1);
            ll_bottom_btn2 = helper.getView(R.id.ll_bottom_btn2);
            btn_collect = helper.getView(R.id.btn_collect);
            mGoodsRecyclerView = helper.getView(R.id.rv_goods_list);

            helper.setText(R.id.tv_delivery_code, "交货单号：" + item.getDelivery_code());
            helper.setText(R.id.tv_delivery_time, "提货时间："+item.getCreate_time());
            helper.setText(R.id.tv_order_state, item.getDelivery_status_name());
            helper.setText(R.id.tv_end_address, "(" + item.getLink_man() + ")" + item.getAddress());
            helper.setText(R.id.tv_weight, "重量：" + MathUtil.doubleToString3(item.getCargo_total_weight()) + "吨");
            helper.setText(R.id.tv_volume, "体积：" + MathUtil.doubleToString3(item.getCargo_volume()) + "立方米");

            // Only views that are part of the row layout can use this mechanism; the address
            // buttons live in inflated child layouts and are wired by hand below.
            helper.addOnClickListener(R.id.btn_end_send_msg)
                    .addOnClickListener(R.id.btn_end_call_phone)
                    .addOnClickListener(R.id.btn_photo_1)
                    .addOnClickListener(R.id.btn_collect)
                    .addOnClickListener(R.id.btn_photo_2)
                    .addOnClickListener(R.id.btn_refused_sign)
                    .addOnClickListener(R.id.btn_sign);

            if (mInType.equals("NO"))
            {
                Button btn_end_call_phone = helper.getView(R.id.btn_end_call_phone);
                btn_end_call_phone.setVisibility(View.GONE);
            }

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The address list must not be null, because its size is read without a check.
            List<GoodsItems> vAddressList = item.getAddressList();


            LinearLayout send_address_list = helper.getView(R.id.send_address_list);
            // Rows are recycled, so address views from an earlier bind are removed first;
            // otherwise the list would grow on every rebind.
            send_address_list.removeAllViews();

            for (int j = 0; j<vAddressList.size(); j++)
            {
                GoodsItems vAddItem = vAddressList.get(j);
                LinearLayout vAddLayout = (LinearLayout) inflater.inflate(R.layout.item_delivery_info_send_address, null);
                send_address_list.addView(vAddLayout);

                TextView vTextView = vAddLayout.findViewById(R.id.tv_start_address);
                vTextView.setText("(" + vAddItem.getStore_send_man() + ") "+vAddItem.getStore_full_name());

                final Button btn_start_call_phone = vAddLayout.findViewById(R.id.btn_start_call_phone);
                if (mInType.equals("NO")) {
                    btn_start_call_phone.setVisibility(View.GONE);
                } else {
                    // The listener receives the button itself, so its tag tells the handler which
                    // address was tapped within the row.
                    btn_start_call_phone.setTag(vAddItem);
                    btn_start_call_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getOnItemChildClickListener() != null) {
                                // Passes the button rather than the row view, together with the
                                // row position, so the handler can read both the delivery and the
                                // address.
                                getOnItemChildClickListener().onItemChildClick(WaybillListAdapter.this, btn_start_call_phone, vPosition);
                            }
                        }
                    });
                }

                final Button btn_start_send_msg = vAddLayout.findViewById(R.id.btn_start_send_msg);
                // The message button is always shown and wired, whatever mInType is.
                btn_start_send_msg.setTag(vAddItem);
                btn_start_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemChildClickListener()!=null) {
                            getOnItemChildClickListener().onItemChildClick(WaybillListAdapter.this, btn_start_send_msg, vPosition);
                        }
                    }
                });
            }



            // A new goods adapter and layout manager are created on every bind, replacing whatever
            // the recycled row held.
            goodsAdapter = new WaybillGoodsAdapter(item.getGoodsItems());
            goodsLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    //changing width to MATCH_PARENT,because by default it wraps the content
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            goodsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mGoodsRecyclerView.setLayoutManager(goodsLayoutManager);
            mGoodsRecyclerView.setHasFixedSize(true);
            // Turning off nested scrolling leaves scrolling to the outer list, so the goods list
            // lays out at its full height inside the row.
            mGoodsRecyclerView.setNestedScrollingEnabled(false);

            mGoodsRecyclerView.setAdapter(goodsAdapter);

            // Layout type "1" shows the first bar without the collect button. "2" shows the first
            // bar with it. "3" shows the second bar. Any other value hides both.
            switch (OrderConfig.getButtonLayoutType(this.waybill_status_id, item.getDelivery_status_id())) {
                case OrderConfig.BTN_TYPE_PHOTO:
                    ll_bottom_btn1.setVisibility(View.VISIBLE);
                    btn_collect.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
                case OrderConfig.BTN_TYPE_COLLECT:
                    ll_bottom_btn1.setVisibility(View.VISIBLE);
                    btn_collect.setVisibility(View.VISIBLE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
                // Only the visibility of the second bar changes here; btn_collect keeps whatever
                // state an earlier bind gave it.
                case OrderConfig.BTN_TYPE_SIGN:
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.VISIBLE);
                    break;
                default:
                    ll_bottom_btn1.setVisibility(View.GONE);
                    ll_bottom_btn2.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public int getWaybill_status_id() {
        return waybill_status_id;
    }

    /**
     * Set this before the rows are bound; existing rows keep their bars until they are rebound.
     */
    public void setWaybill_status_id(int waybill_status_id) {
        this.waybill_status_id = waybill_status_id;
    }
}
