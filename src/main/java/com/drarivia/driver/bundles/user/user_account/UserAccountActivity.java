/*
 * Driver account screen showing balance figures, this month's income, and a paged list of either
 * income or withdrawal records chosen by two tabs. onResume asks the presenter for driver info and
 * the month bill summary. The tab handlers set mIsPayIn, tell the adapter, and start a first-page
 * load; pull-to-refresh reloads the first page, and scrolling to the last row loads the next one.
 * Results come back through the View callbacks, which use isRefreshData to replace or extend the
 * list and mCanNext to stop paging after a short page.
 */
package com.drarivia.driver.bundles.user.user_account;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.cash_out.CashOutActivity;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFee;
import com.drarivia.driver.bundles.user.module.DriverFeeList;
import com.drarivia.driver.bundles.user.pay_in_detail.PayInDetailActivity;
import com.drarivia.driver.bundles.user.pay_out_detail.PayOutDetailActivity;
import com.drarivia.driver.common.util.MathUtil;
import com.drarivia.driver.common.widget.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

public class UserAccountActivity extends BaseMvpActivity<UserAccountContract.View, UserAccountPresenter> implements UserAccountContract.View {
    private final int RESULT_CODE_RESET_PASSWORD = 1;
    /**
     * Selects which list is shown, which detail screen a tap opens and which presenter call loads
     * pages; results for the other tab are ignored while it holds its current value.
     */
    private boolean mIsPayIn = true;

    private SwipeRefreshView mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Pages are numbered from 1, and each refresh resets pageIndex to this value.
     */
    private int pageIndexBegin = 1;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 30;
    /**
     * The last page requested, not the last page received.
     */
    private int pageIndex = pageIndexBegin;
    /**
     * Stays empty unless initData finds stored login info; every presenter call sends it.
     */
    private String driver_id = "";

    /**
     * Cleared when a later page comes back shorter than pageSize and set again by each refresh;
     * while false, reaching the end only shows a toast.
     */
    private Boolean mCanNext = true;
    /**
     * True while the pending request is a first-page reload and false for a next-page load; the
     * callbacks use it to choose between replacing and appending rows, and only a refresh stops
     * the spinner.
     */
    private boolean isRefreshData;
    private UserAccountAdapter mAdapter;
    /**
     * Set to the rows of each first page and handed to the adapter; item taps look up the tapped
     * record by its position here.
     */
    private List<DriverFee> mData;

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every return to the screen, so the balance and month figures are fetched again
        // after the cash-out or detail screens close.
        mPresenter.selectDriverInfo(driver_id);
        mPresenter.selectDriverBillInfo(driver_id);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_account;
    }

    @Override
    protected void initData() {
        // driver_id has to be set before onPayInClick below, because that first load sends it.
        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if (vUserInfo != null) {
            driver_id = vUserInfo.getDriver_id();
        }
        // Selects the income tab and loads its first page; mAdapter and mSwipeRefreshLayout are
        // used there, so initView must already have run.
        onPayInClick(null);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycle_view);
        // initPullRefresh uses both views found above, so it must come after the findViewById
        // calls.
        initPullRefresh();

        LinearLayoutManager vOrderLayoutManager = new LinearLayoutManager(UserAccountActivity.this);
        vOrderLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(vOrderLayoutManager);
        // The adapter starts empty; the first page arrives through the result callbacks.
        mAdapter = new UserAccountAdapter(UserAccountActivity.this,new ArrayList<DriverFee>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //提现和收入 2条
                Intent vIntent;
                // The tab open at tap time picks the detail screen, income or withdrawal.
                if(mIsPayIn){
                    vIntent = new Intent(UserAccountActivity.this,PayInDetailActivity.class);
                }else {
                    vIntent = new Intent(UserAccountActivity.this,PayOutDetailActivity.class);
                }
               // The id goes as a string extra under the key both detail screens read.
               vIntent.putExtra("driver_fee_id",""+mData.get(position).getDriver_fee_id());
                startActivity(vIntent);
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
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Position of the last visible row, updated on every scroll and read once scrolling
            // stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling settles with the final row visible; with
                // 30 rows loaded, lastVisibleItem must be 29.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadMoreData() {
        // Marks the coming result as an append, so the callback adds rows and leaves the spinner
        // alone.
        isRefreshData = false;
        if (mCanNext) {
            // The index is raised before the request, so from a fresh list at page 1 the first
            // load-more asks for page 2.
            pageIndex++;
            if(mIsPayIn){
                mPresenter.findAllIncomBill(driver_id,pageIndex,pageSize);
            }else {
                mPresenter.findAllWithdrawBill(driver_id,pageIndex,pageSize);
            }
        } else {
            // After a short page, each further scroll to the end only shows a toast until the next
            // refresh.
            DialogUtil.makeToast(this, "没有更多数据");
        }

    }
    private void requestOrderData() {
        // Clears the list at once so rows of the other tab never stay visible while the first page
        // loads.
        mAdapter.setNewData(new ArrayList<>());
        pageIndex = pageIndexBegin;
        // Resetting the flag lets paging resume after an earlier short page.
        mCanNext = true;
        isRefreshData = true;
        // The spinner is started here and stopped by the success or error callback of this first
        // page.
        mSwipeRefreshLayout.setRefreshing(true);
        if(mIsPayIn){
            mPresenter.findAllIncomBill(driver_id,pageIndex,pageSize);
        }else {
            mPresenter.findAllWithdrawBill(driver_id,pageIndex,pageSize);
        }

    }

    @Override
    protected UserAccountPresenter createPresenter() {
        return new UserAccountPresenter();

    }

    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view) {
        finish();
    }


    public void onPayInClick(View view) {
        // Highlights the income tab and its underline in orange and greys out the withdrawal tab.
        helper.setTextColor(R.id.pay_in, getResources().getColor(R.color.orange));
        helper.setTextColor(R.id.pay_out, getResources().getColor(R.color.gray_33));
        helper.setBackgroundColor(R.id.pay_in_line, getResources().getColor(R.color.orange));
        helper.setBackgroundColor(R.id.pay_out_line, getResources().getColor(R.color.gray_e3));
        // The flag is set before the load so the result callback accepts the reply and the adapter
        // draws income rows.
        mIsPayIn = true;
        mAdapter.setPayIn(mIsPayIn);
        requestOrderData();
    }

    public void onPayOutClick(View view) {
        helper.setTextColor(R.id.pay_in, getResources().getColor(R.color.gray_33));
        helper.setTextColor(R.id.pay_out, getResources().getColor(R.color.orange));
        helper.setBackgroundColor(R.id.pay_in_line, getResources().getColor(R.color.gray_e3));
        helper.setBackgroundColor(R.id.pay_out_line, getResources().getColor(R.color.orange));
        // Set before the load so income replies still in flight are ignored and the adapter draws
        // withdrawal rows.
        mIsPayIn = false;
        mAdapter.setPayIn(mIsPayIn);

        requestOrderData();
    }

    public void onCashOutClick(View view) {
        Intent vIntent = new Intent(UserAccountActivity.this, CashOutActivity.class);
        startActivity(vIntent);
    }

    @Override
    public void selectDriverBillInfoBack(BillMonthInfo data) {
        // Shows the month income with a currency sign before it and a unit suffix after it.
        helper.setText(R.id.account_money, "￥" + data.getIncome() + "元");

    }

    @Override
    public void findAllIncomBillBack(DriverFeeList data) {
        // a late answer for the tab left meanwhile is dropped
        if (!mIsPayIn) {
            return;
        }
        // A refresh replaces the whole list and stops the spinner; a short first page does not
        // clear mCanNext, so the next scroll to the end still asks for page 2.
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
            mData = data.getData_list();
            mAdapter.setNewData(mData);

        } else {
            // With pageSize 30, a page of 12 rows clears mCanNext, so the next scroll to the end
            // only shows a toast.
            if (data.getData_list().size() < pageSize) {
                mCanNext = false;
            }
            // mData is the adapter's own list, so addData also extends it
            mAdapter.addData(data.getData_list());
        }
    }

    @Override
    public void findAllIncomBillBackError() {
        // Only a refresh starts the spinner, so only a failed refresh has one to stop.
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void findAllWithdrawBillBack(DriverFeeList data) {
        // Same rule as the income callback with the tabs swapped.
        if (mIsPayIn) {
            return;
        }
        if (isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
            mData = data.getData_list();
            mAdapter.setNewData(mData);

        } else {
            if (data.getData_list().size() < pageSize) {
                mCanNext = false;
            }
            // mData is the adapter's own list, so addData also extends it
            mAdapter.addData(data.getData_list());
        }

    }

    @Override
    public void selectDriverInfoBack(UserInfo data) {
        // Shown balance is balance minus fee_change plus freeze_fee; balance 500, fee_change -100
        // and freeze_fee 20 give 620, formatted by doubleToString2.
        helper.setText(R.id.balance, "￥" + MathUtil.doubleToString2(data.getBalance()-data.getFee_change()+data.getFreeze_fee()));
        // The withdrawable amount is balance less out_limit_money; 500 and 200 give 300.
        helper.setText(R.id.can_out_money, "可提现金额:￥" + MathUtil.doubleToString2(data.getBalance()-data.getOut_limit_money()));
        // fee_change is negated, so -100 is shown as a requested amount of 100.
        helper.setText(R.id.has_out_money, "已申请提现金额:￥" + MathUtil.doubleToString2(-1 * data.getFee_change()));
        // Shows out_limit_money alone, the same amount taken off in the withdrawable line.
        helper.setText(R.id.has_out_limit_money,"服务保证金:￥"+ MathUtil.doubleToString2(data.getOut_limit_money()));

    }
}
