/*
 * Shows one waybill: its number, delivery count and fees at the top, and below them a list of its
 * deliveries, each with its goods and action buttons. The waybill id and number come from the
 * launching intent. The presenter looks the waybill up and calls back onFindWaybillInfoSuccess,
 * which fills the header and replaces the list data. Button taps inside a delivery row reach
 * onItemChildClick through the adapter's child-click listener and are matched by view id.
 */
package com.drarivia.driver.bundles.order.order_home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.DeliveryList;
import com.drarivia.driver.bundles.order.module.WaybillInfo;

import java.util.ArrayList;
import java.util.List;

public class WaybillInfoActivity extends BaseMvpActivity<WaybillInfoContract.View, WaybillInfoPresenter>
        implements WaybillInfoContract.View, BaseQuickAdapter.OnItemChildClickListener {

    private TextView tv_order_no, tv_order_num, tv_fee_total, tv_fee_freight, tv_fee_carriage;
    private MapView map_waybill;
    private RecyclerView waybillRecyclerView;
    private WaybillListAdapter waybillListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<DeliveryList> detailList;
    private String waybill_id;
    private String waybill_no;

    @Override
    protected void initData() {
        // A missing extra becomes an empty string, so the request map never carries null for
        // either key.
        waybill_id = getIntent().getStringExtra("waybill_id") == null ? "" : getIntent().getStringExtra("waybill_id");
        waybill_no = getIntent().getStringExtra("waybill_no") == null ? "" : getIntent().getStringExtra("waybill_no");

        // Starts empty. The adapter built in initRecycleView wraps this list until the server
        // result replaces it.
        detailList = new ArrayList<>();

        mPresenter.findWaybillByInfo(waybill_id, waybill_no);
    }

    @Override
    protected void initView() {

        map_waybill = helper.getView(R.id.map_waybill);
        waybillRecyclerView = helper.getView(R.id.rv_waybill);
        initRecycleView();
    }

    @Override
    protected WaybillInfoPresenter createPresenter() {
        return new WaybillInfoPresenter();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_waybill_info;
    }

    /**
     * 待签收运单recyle
     */
    private void initRecycleView() {
        waybillListAdapter = new WaybillListAdapter(this, detailList);
        waybillListAdapter.setOnItemChildClickListener(this);
        waybillRecyclerView.setAdapter(waybillListAdapter);
        // Overriding the default layout params makes each delivery row fill the list's width and
        // size its height to its content.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        waybillRecyclerView.setLayoutManager(linearLayoutManager);
        waybillRecyclerView.setHasFixedSize(true);
        // With nested scrolling turned off, this list does not take part in a parent's nested
        // scrolling.
        waybillRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 返回
     *
     * @param view
     */
    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    public void onFindWaybillInfoSuccess(WaybillInfo data) {
        // Each label is a fixed prefix joined to the server value. The total fee is the only value
        // shown without a prefix.
        helper.setText(R.id.tv_order_no, "运单号：" + data.getWaybil_no());
        helper.setText(R.id.tv_order_num, "交货单数：" + data.getDelivery_amount());
        helper.setText(R.id.tv_fee_total, data.getTotal_fee());
        helper.setText(R.id.tv_fee_freight, "运费：" + data.getCarriage_fee());
        helper.setText(R.id.tv_fee_carriage, "搬运费：" + data.getUpstairs_fee());

        // setNewData swaps in the waybill's delivery list, so each DeliveryList becomes one row
        // bound by WaybillListAdapter.convert.
        waybillListAdapter.setNewData(data.getDeliveryList());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_start_send_msg: {
                DialogUtil.makeToast(this, "发送发货地址消息");

                break;
            }
            case R.id.btn_start_call_phone: {
                DialogUtil.makeToast(this, "拨打发货电话");

                break;
            }
            case R.id.btn_end_send_msg: {
                DialogUtil.makeToast(this, "发送收货地址消息");

                break;
            }
            case R.id.btn_end_call_phone: {
                DialogUtil.makeToast(this, "拨打收货电话");
                break;
            }
            case R.id.btn_photo_1: {
                DialogUtil.makeToast(this, "拍照");
                break;
            }
            case R.id.btn_collect: {
                DialogUtil.makeToast(this, "揽收");
                break;
            }
            case R.id.btn_photo_2: {
                DialogUtil.makeToast(this, "拍照");
                break;
            }
            case R.id.btn_refused_sign: {
                DialogUtil.makeToast(this, "拒签");
                break;
            }
            case R.id.btn_sign: {
                DialogUtil.makeToast(this, "签名");
                break;
            }
        }
    }

}
