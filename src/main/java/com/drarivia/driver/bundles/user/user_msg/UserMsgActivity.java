/*
 * Shows the logged-in driver's messages as a paged list. The first page loads on start, a
 * pull-down reloads it, and the load callback of SwipeRefreshView asks for the next page. Each
 * request goes through the presenter's findDriverMegInfoList and returns in
 * findDriverMegInfoListBack or findDriverMegInfoListBackError. Before each request isRefreshData
 * is set, and the reply uses it to replace or append rows. requestOrderData uses mAdapter and
 * mSwipeRefreshLayout, so initView must have run before initData.
 */
package com.drarivia.driver.bundles.user.user_msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.UserMsg;
import com.drarivia.driver.bundles.user.module.UserMsgList;
import com.drarivia.driver.common.widget.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

public class UserMsgActivity extends BaseMvpActivity<UserMsgContract.View, UserMsgPresenter> implements UserMsgContract.View {
    private SwipeRefreshView mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private UserMsgAdapter mAdapter;

    private final int RESULT_CODE_RESET_PASSWORD = 1;

    /**
     * Pages count from 1. A refresh restarts pageIndex here and each load-more adds one, so the
     * first load-more after a refresh asks for page_index 2 with page_size 20.
     */
    private int pageIndexBegin = 1;
    private int pageSize = 20;
    private int pageIndex = pageIndexBegin;
    /**
     * Set to true by requestOrderData and to false by loadMoreData before their requests go out.
     * Whichever request was sent last therefore decides how the next reply is treated.
     */
    private boolean isRefreshData;
    private String driver_id = "";
    /**
     * Cleared when an appended page holds fewer than pageSize rows, for example 13 of 20.
     * loadMoreData then sends nothing until a refresh sets it back to true.
     */
    private Boolean mCanNext = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initData() {
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if (null != vUserInfo) {
            // If no login info is stored, driver_id keeps its initial empty value and the request
            // below still goes out.
            driver_id = vUserInfo.getDriver_id();
        }

        getNetWorkData();

    }

    private void getNetWorkData() {
        requestOrderData();
    }

    @Override
    protected void initView() {

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycle_view);
        initPullRefresh();

        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(this);
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(orderLayoutManager);

        mAdapter = new UserMsgAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                pageIndex = pageIndexBegin;
                requestOrderData();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMoreData();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        isRefreshData = false;
        //加载更多
        if (mCanNext) {
            // The page number goes up before the request is sent, so it counts pages asked for.
            pageIndex++;
            mPresenter.findDriverMegInfoList(driver_id, pageIndex, pageSize);
        }
    }

    private void requestOrderData() {
        //刷新数据
        mAdapter.setNewData(new ArrayList<>());
        // The shown list was emptied just above, and the counter and mCanNext are reset here. A
        // refresh therefore always starts again from page 1 with load-more allowed.
        pageIndex = pageIndexBegin;
        mCanNext = true;
        isRefreshData = true;
        // The spinner stays on until the reply handler or the error handler turns it off. Both do
        // so only while isRefreshData is still true.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.findDriverMegInfoList(driver_id, pageIndex, pageSize);
    }

    @Override
    protected UserMsgPresenter createPresenter() {
        return new UserMsgPresenter();
    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    /**
     * Closes the screen; the View argument is not read.
     */
    public void onButtonBackClick(View view) {
        finish();
    }

    private List<UserMsg> mData;

    @Override
    public void findDriverMegInfoListBack(UserMsgList data) {

        // A refresh reply replaces the whole list and leaves mCanNext as it is. Only appended
        // pages are compared with pageSize.
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
            mData = data.getData_list();
            mAdapter.setNewData(mData);
        } else {
            //根据返回的数据来判断是够需要加载更多
            if (data.getData_list().size() < pageSize) {
                mCanNext = false;
            }
            // New rows go after the existing ones; an empty page adds nothing.
            mAdapter.addData(data.getData_list());
        }

    }

    @Override
    public void findDriverMegInfoListBackError() {
        // Only a refresh turns the spinner on, so only that case turns it off here.
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
