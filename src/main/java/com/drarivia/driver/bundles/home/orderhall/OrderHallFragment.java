/*
 * Shows the order hall: a pull-to-refresh list of waybills not yet picked up, with a counter. From
 * it a driver can open an order's detail screen or take the order. On every resume or pull,
 * requestOrderData empties the list and asks the presenter for both the waybill list and fresh
 * driver info. The replies come back through onFindNotPickWaybillList, selectDriverInfoBack or
 * onError, which stop the spinner and fill the views. vUserInfo is first read from the saved login
 * data and is then replaced by each driver-info reply; its id goes with every request, and its
 * receive flag gates taking.
 */
package com.drarivia.driver.bundles.home.orderhall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.garrinex.commonlib.base.BaseMvpFragment;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.utils.DrariviaEvent;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.module.TakingOrder;
import com.drarivia.driver.bundles.home.module.TakingOrderList;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;
import com.drarivia.driver.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderHallFragment extends BaseMvpFragment<OrderHallContract.View, OrderHallPresenter> implements OrderHallContract.View {
    /**
     * Set inside createPresenter, so it stays null until the base class has called that method;
     * every request here goes through it.
     */
    private OrderHallPresenter hallPresenter;
    //接单大厅
    private OrderHallListAdapter orderListAdapter;
    private RecyclerView orderRecyclerView;
    private LinearLayoutManager orderLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected ViewGroup contentView;
    /**
     * Mirrors the adapter's list after each load. The row click handler indexes into it by adapter
     * position, so it must always be replaced together with the adapter data.
     */
    protected List<TakingOrder> data;
    /**
     * The last order the driver tried to take; it starts as an empty instance and is overwritten
     * on each tap of the take button.
     */
    private TakingOrder takingOrder;
    /**
     * The driver whose id is sent with every request. It starts from the saved login info and is
     * replaced by each driver-info reply, so the receive-mode check uses the latest value.
     */
    protected UserInfo vUserInfo;
    //运单数
    private TextView TextViewWaybillCount;

    public OrderHallFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onViewCreated runs initView and initData again on this same view, so the adapter and
        // listeners created here are replaced there.
        View view = inflater.inflate(R.layout.fragment_order_hall, container, false);
        contentView = (ViewGroup) view;
        initView(contentView);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // Both the list and the driver info are fetched again each time the fragment resumes,
        // including on return from the detail screen.
        super.onResume();
        requestOrderData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        vUserInfo = LoginUtil.getUserInfo();
    }

    @Override
    protected void initView(View view) {
        data = new ArrayList<TakingOrder>();
        takingOrder = new TakingOrder();

        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        orderRecyclerView = view.findViewById(R.id.rv_order);
        //运单数
        TextViewWaybillCount = view.findViewById(R.id.TextViewWaybillCount);

        initPullRefresh();

        orderLayoutManager = new LinearLayoutManager(getContext());//创建默认的线性LayoutManager
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向

        orderRecyclerView.setLayoutManager(orderLayoutManager);//设置布局管理器

        // The adapter starts empty; rows appear only once the presenter delivers a list.
        orderListAdapter = new OrderHallListAdapter(getContext(), new ArrayList<TakingOrder>());
        orderRecyclerView.setAdapter(orderListAdapter);//设置Adapter

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads from the data field, which onFindNotPickWaybillList sets to the same list
                // it hands to the adapter. The int id becomes a string extra.
                go2OrderDetail(data.get(position).getWaybill_id()+"",data.get(position).getWaybil_no());

            }
        });

        orderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // If the receive flag is "N", the tap only shows a toast asking the driver to turn
                // on receive mode, and nothing is sent; any other value goes ahead.
                if (vUserInfo.getCan_receive().equals("N")) {
                    DialogUtil.makeToast(getActivity(), "接单失败，请开启接单模式");
                    return;
                }

                // The tapped order is read from the adapter's own data rather than from the data
                // field.
                takingOrder = (TakingOrder) adapter.getData().get(position);

                // The driver id string is parsed to a long by AppUtil, and the address comes from
                // the location utility. The coordinates are joined as "longitude,latitude", for
                // example "121.47,31.23".
                hallPresenter.doWaybillTaking(
                        AppUtil.parseLong(vUserInfo.getDriver_id()),
                        takingOrder.getWaybill_id(),
                        BaiduLocationUtil.getInstance().getLocation().getAddress(),
                        BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude());
            }
        });

    }

    /**
     * Opens the waybill detail screen with the id and number as string extras and in_type set to
     * "NO".
     */
    private void go2OrderDetail(String vWaybill_id,String vWaybill_no) {
        Intent vIntent = new Intent(mcontext, WaybillInfoActivity.class);

        vIntent.putExtra("waybill_id",vWaybill_id);
        vIntent.putExtra("waybill_no",vWaybill_no);
        vIntent.putExtra("in_type","NO");

        startActivity(vIntent);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Repeats the view setup on the created view before the base class's onViewCreated runs.
        initView(view);
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected OrderHallPresenter createPresenter() {
        // Assigns the field while returning it, so the fragment and its base class hold the same
        // presenter.
        return hallPresenter = new OrderHallPresenter();
    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderData();
            }
        });
    }

    private void requestOrderData() {
        // Shows the spinner and empties the rows before sending the two independent requests,
        // whose replies may arrive in either order.
        mSwipeRefreshLayout.setRefreshing(true); // 显示加载动画
        //接单大厅
        orderListAdapter.setNewData(null);

        hallPresenter.findNotPickWaybillList(vUserInfo.getDriver_id());
        hallPresenter.selectDriverInfo(vUserInfo.getDriver_id());

    }

    @Override
    public void onFindNotPickWaybillList(TakingOrderList vOrderList) {
        // Stops the spinner, points both data and the adapter at the returned list, and writes the
        // count as text, so 5 becomes "5".
        mSwipeRefreshLayout.setRefreshing(false); // 关闭动画
        data = vOrderList.getData_list();
        orderListAdapter.setNewData(vOrderList.getData_list());
        TextViewWaybillCount.setText(vOrderList.getWaybill_account()+"");

    }

    @Override
    public void selectDriverInfoBack(UserInfo data) {
        // Replacing vUserInfo makes later take taps use the refreshed receive flag. The message
        // count is posted on the default EventBus as an unread-count event.
        vUserInfo = data;
        EventBus.getDefault().post(new DrariviaEvent.UnReadNumEvent(data.getMessageNum()));
    }

    @Override
    public void onError(ErrorMessage err) {
        // Any failed request stops the spinner before the base class handles the error.
        mSwipeRefreshLayout.setRefreshing(false); // 关闭动画
        super.onError(err);
    }

    @Override
    public void onWaybillTakingSuccess() {
        // After a successful take, only the list is fetched again, not the driver info, and the
        // spinner is not shown during that fetch.
        DialogUtil.makeToast(getActivity(), "接单成功");
        hallPresenter.findNotPickWaybillList(vUserInfo.getDriver_id());
    }

    @Override
    public void insertUserDeviceInfoSuccess() {

    }
}
