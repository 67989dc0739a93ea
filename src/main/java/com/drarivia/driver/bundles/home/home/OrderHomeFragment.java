/*
 * Lists the driver's taken waybills. Each resume and each pull-to-refresh calls requestOrderData,
 * which starts the spinner and asks the presenter for the waybill list and the driver's details.
 * The list and error callbacks both stop the spinner, and the list one also replaces the adapter's
 * data; the driver callback posts the unread-message count on EventBus. A tapped row opens
 * WaybillInfoActivity for that waybill.
 */
package com.drarivia.driver.bundles.home.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.base.BaseMvpFragment;
import com.garrinex.commonlib.utils.DrariviaEvent;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.module.TakingOrder;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 我的运单：司机已接的运单，下拉刷新，点击进入运单详情
 */
public class OrderHomeFragment extends BaseMvpFragment<OrderHomeContract.View, OrderHomePresenter> implements OrderHomeContract.View {
    /**
     * Set by createPresenter as it returns the presenter to the base class, so requests can call
     * it without a cast.
     */
    private OrderHomePresenter homePresenter;
    private TakingOrderListAdapter orderListAdapter;
    private RecyclerView orderRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in initData; requestOrderData dereferences it, so a logged-in user must exist by
     * the first resume.
     */
    protected UserInfo vUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_home, container, false);
        // Views and user info are set up here, before onResume triggers the first request that
        // uses both.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume reloads the list when the driver comes back from a waybill's
        // detail screen.
        requestOrderData();
    }

    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
    }

    @Override
    protected void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        orderRecyclerView = view.findViewById(R.id.rv_order);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderData();
            }
        });

        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled only by onFindTakingWaybillList.
        orderListAdapter = new TakingOrderListAdapter(getContext(), new ArrayList<TakingOrder>());
        orderRecyclerView.setAdapter(orderListAdapter);

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is taken from the adapter's current data at the clicked position.
                TakingOrder order = (TakingOrder) adapter.getData().get(position);
                // Appending an empty string turns the waybill id into a string for the extra; the
                // number comes from getWaybil_no as it stands.
                go2OrderDetail(order.getWaybill_id() + "", order.getWaybil_no());
            }
        });
    }

    private void go2OrderDetail(String vWaybill_id, String vWaybill_no) {
        Intent vIntent = new Intent(getActivity(), WaybillInfoActivity.class);
        vIntent.putExtra("waybill_id", vWaybill_id);
        vIntent.putExtra("waybill_no", vWaybill_no);
        vIntent.putExtra("in_type", "YES");
        startActivity(vIntent);
    }

    @Override
    public void clear() {

    }

    @Override
    protected OrderHomePresenter createPresenter() {
        return homePresenter = new OrderHomePresenter();
    }

    private void requestOrderData() {
        // The spinner covers both requests, but only the waybill callbacks stop it, so its end
        // follows the list request alone.
        mSwipeRefreshLayout.setRefreshing(true);
        homePresenter.findTakingWaybillList(vUserInfo.getDriver_id());
        // The two requests run independently, and their callbacks may arrive in either order.
        homePresenter.selectDriverInfo(vUserInfo.getDriver_id());
    }

    @Override
    public void selectDriverInfoBack(UserInfo data) {
        // The message count from the refreshed driver record is posted for any EventBus
        // subscriber.
        EventBus.getDefault().post(new DrariviaEvent.UnReadNumEvent(data.getMessageNum()));
    }

    @Override
    public void onFindTakingWaybillList(TakingOrderList data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // setNewData replaces the whole list rather than appending to it.
        orderListAdapter.setNewData(data.getData_list());
    }

    @Override
    public void onFindTakingWaybillListError() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
