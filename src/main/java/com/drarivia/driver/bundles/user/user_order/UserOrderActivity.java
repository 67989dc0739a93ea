/*
 * Lists the driver's waybills page by page. The first page loads on start, a pull-down reloads
 * page 1, and a scroll that stops at the last row asks for the next page. Every request goes
 * through getMyOrderList and returns in getOrderListSuccess. There isRefreshData picks replace or
 * append, and isLoadingMore keeps a second load-more from starting while one is pending. The data
 * field follows the shown rows, so a tapped position maps to its waybill id and number for the
 * detail screen. Nothing is requested when no login info is stored.
 */
package com.drarivia.driver.bundles.user.user_order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.BUserOrder;
import com.drarivia.driver.bundles.user.module.BUserOrderList;
import com.drarivia.driver.bundles.user.user_waybill_detail.UserWaybillDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class UserOrderActivity extends BaseMvpActivity<UserOrderContract.View, UserOrderPresenter> implements UserOrderContract.View {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView orderRecyclerView;
    private LinearLayoutManager orderLayoutManager;
    private UserOrderListAdapter orderListAdapter;

    private int pageSize = 20;
    /**
     * The last page shown. Load-more asks for pageIndex + 1 and raises pageIndex only when an
     * append reply arrives, even an empty one, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Set before each request and read by getOrderListSuccess to choose replace or append.
     */
    private boolean isRefreshData;
    /**
     * True while a load-more reply is awaited, so a second stop at the bottom asks nothing.
     */
    private boolean isLoadingMore;

    private String wayState = "Y";

    /**
     * Null means no stored login; refresh and load-more then return early.
     */
    UserInfo mUserInfo = null;

    /**
     * After a refresh this is the reply's list, and after an append it is the adapter's list.
     * Click positions index into it.
     */
    private List<BUserOrder> data;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_order;
    }

    @Override
    protected UserOrderPresenter createPresenter() {
        return new UserOrderPresenter();
    }

    @Override
    protected void initData() {

        mUserInfo = LoginUtil.getUserInfo();
        if (mUserInfo != null) {
            //说明登录过了
            isRefreshData = true;
            // The first page is sent as a refresh, so its reply replaces the list; no spinner is
            // started here.
            mPresenter.getMyOrderList(mUserInfo.getDriver_id(), "" + pageSize, "" + pageIndex, wayState);
        }

    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        orderRecyclerView = findViewById(R.id.rv_order);
        initPullRefresh();
        orderLayoutManager = new LinearLayoutManager(this);
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(orderLayoutManager);

        orderListAdapter = new UserOrderListAdapter(this, new ArrayList<>());
        orderRecyclerView.setAdapter(orderListAdapter);

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent vIntent = new Intent(UserOrderActivity.this, UserWaybillDetailActivity.class);
                // The position must match a row in data, which is why data is refreshed after each
                // append.
                vIntent.putExtra("waybill_id", "" + data.get(position).getWaybill_id());
                vIntent.putExtra("waybill_no", data.get(position).getWaybil_no());
                startActivity(vIntent);
            }
        });
    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderData();
            }
        });
        orderRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll step and read once the scroll comes to rest.
            int lastVisibleItem;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 rows the adapter count is 20, so load-more fires when row 19 is the last
                // visible row and scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == orderListAdapter.getItemCount()) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获得最后一项的position
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Stops at once when there is no login or when a load-more reply is still pending.
        if (mUserInfo == null || isLoadingMore) {
            return;
        }
        isRefreshData = false;
        isLoadingMore = true;
        // pageIndex itself stays as it is until the reply arrives.
        mPresenter.getMyOrderList(mUserInfo.getDriver_id(), "" + pageSize, "" + (pageIndex + 1), wayState);
    }

    private void requestOrderData() {
        //刷新数据
        if (mUserInfo == null) {
            // Without login, the spinner started by the pull gesture is turned off and nothing is
            // requested.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        pageIndex = 1;
        isRefreshData = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getMyOrderList(mUserInfo.getDriver_id(), "" + pageSize, "" + pageIndex, wayState);
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
        // Clearing the flag lets the next stop at the bottom try again.
        isLoadingMore = false;
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    @Override
    public void getOrderListSuccess(BUserOrderList vOrderList) {
        // Cleared on every successful reply, before the reply is sorted into refresh or append.
        isLoadingMore = false;
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
            // data takes the reply's list, the same one handed to the adapter on the next line.
            data = vOrderList.getData_list();
            orderListAdapter.setNewData(vOrderList.getData_list());
        } else {
            pageIndex++;
            if (vOrderList.getData_list() != null && vOrderList.getData_list().size() != 0) {
                orderListAdapter.addData(vOrderList.getData_list());
                // keep click positions in step with the whole shown list
                data = orderListAdapter.getData();
            } else {
                // A null or empty page leaves the list unchanged and only shows a notice.
                DialogUtil.makeToast(this, "没有更多数据");
            }
        }
    }
}
