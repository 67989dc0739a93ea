/*
 * Shows a driver's income for one month: a summary with the month's income and today's income, and
 * a paged list of fee records below it. initData takes the first day of the current month and the
 * first day of the next month as the start and end dates, reads the driver id from the logged-in
 * user, and asks the presenter for both the summary and the first page. The presenter answers
 * through selectDriverBillInfoByDateBack and findAllIncomBillBack. Picking another year and month
 * in the wheel dialog rewrites mBeginDate and mEndDate and reloads both. Pull-to-refresh restarts
 * paging at page 1, and stopping a scroll on the last row requests the next page; isRefreshData
 * tells the callback whether to replace or append, and mCanNext stops further requests after a
 * short page.
 */
package com.drarivia.driver.bundles.user.month_include;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrinex.commonlib.http.base.ErrorMessage;
import com.garrinex.commonlib.utils.DialogUtil;
import com.garrinex.commonlib.widget.WeelDialog2;
import com.drarivia.driver.BaseMvpActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.module.BillMonthInfo;
import com.drarivia.driver.bundles.user.module.DriverFee;
import com.drarivia.driver.bundles.user.module.DriverFeeList;
import com.drarivia.driver.common.widget.SwipeRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MonthIncludeActivity
 */
public class MonthIncludeActivity extends BaseMvpActivity<MonthIncludeContract.View, MonthIncludePresenter>
        implements MonthIncludeContract.View {
    private final int RESULT_CODE_RESET_PASSWORD = 1;
    private SwipeRefreshView mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MonthIncludeAdapter mAdapter;

    private List<DriverFee> mData;

    /**
     * Year labels offered by the month picker; each must begin with the four-digit year, because
     * onConfirm takes key.substring(0,4).
     */
    List<String> mYears = new ArrayList<>();
    /**
     * Maps each year label to its month labels. Both years share the same list object, so changing
     * it for one year changes it for both.
     */
    Map<String, List<String>> mMonths = new HashMap<>();

    /**
     * Start and end dates of the selected month as "yyyy-MM-dd". They are set in initData and by
     * getDatetimeByYearMonth, and every summary and page request sends them.
     */
    public String mBeginDate = "";
    public String mEndDate = "";

    /**
     * pageIndex starts at pageIndexBegin (1) and loadMoreData raises it by one. pageSize is both
     * the requested size and the threshold that marks the last page.
     */
    private int pageIndexBegin = 1;
    private int pageSize = 20;

    private int pageIndex = pageIndexBegin;

    /**
     * True while a first-page load is running, so the reply replaces the list and stops the
     * spinner; loadMoreData sets it false so the reply is appended instead.
     */
    private boolean isRefreshData;
    /**
     * Stays empty when no user is logged in, and requests then go out with the empty id.
     */
    private String driver_id ="";
    /**
     * Cleared when an appended page holds fewer than pageSize rows; requestOrderData sets it back
     * to true for each refresh or new month.
     */
    private Boolean mCanNext= true;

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
        return R.layout.activity_month_include;
    }

    @Override
    protected void initData() {
        // 加载数据，刷新界面
        mYears.add("2019年");
        mYears.add("2020年");

        List<String> vMons = new ArrayList<>();
        // Each month label ends in one character after the number, which onConfirm strips, so
        // "10月" yields "10".
        vMons.add("1月");
        vMons.add("2月");
        vMons.add("3月");
        vMons.add("4月");
        vMons.add("5月");
        vMons.add("6月");
        vMons.add("7月");
        vMons.add("8月");
        vMons.add("9月");
        vMons.add("10月");
        vMons.add("11月");
        vMons.add("12月");
        mMonths.put("2019年", vMons);
        mMonths.put("2020年", vMons);


        // Besides returning the date, getCurrentMonthDay shows a toast and writes both header
        // labels for the current month.
        mBeginDate =  getCurrentMonthDay();
        mEndDate =  getNextMonthDay();

        UserInfo vUserInfo = LoginUtil.getUserInfo();
        if (vUserInfo != null ) {
            driver_id=vUserInfo.getDriver_id();
        }

        // Runs after driver_id is read, so both requests carry it.
        getNetWorkData();
    }

    /**
     * Reloads the month summary and the first page of the list for the current mBeginDate and
     * mEndDate.
     */
    private void getNetWorkData(){
        mPresenter.selectDriverBillInfoByDate(driver_id,mBeginDate,mEndDate);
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

        // Starts empty; rows arrive only through findAllIncomBillBack.
        mAdapter = new MonthIncludeAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    private void initPullRefresh() {
        //第一步：给SwipeRefreshLaout设置监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //第二步：监听其中的onRefresh方法
            @Override
            public void onRefresh() {
                pageIndex = pageIndexBegin;
                // requestOrderData clears the list and resets paging and the end flag, so a
                // refresh reloads page 1 of the list only and leaves the month summary as it was.
                requestOrderData();
            }
        });

        // 滑动到底部时加载下一页
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible row position, updated on every scroll so the idle check can tell
            // whether the bottom row is showing.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter row visible; with 20
                // rows, the last visible position must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    loadMoreData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in initView.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadMoreData() {
        // Cleared before the request so the reply is appended rather than replacing the list.
        isRefreshData = false;
        if(mCanNext){
            pageIndex++;
            mPresenter.findAllIncomBill(driver_id, mBeginDate, mEndDate, pageIndex, pageSize);
        }else{
            // Once the last short page has arrived, each further scroll to the bottom only shows a
            // toast.
            DialogUtil.makeToast(this,"没有更多数据");

        }

    }

    /**
     * Starts a fresh first page: it empties the list, goes back to page 1, allows more pages and
     * turns the spinner on before the request.
     */
    private void requestOrderData() {
        mAdapter.setNewData(new ArrayList<>());
        pageIndex = pageIndexBegin;
        mCanNext = true;
        isRefreshData = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.findAllIncomBill(driver_id, mBeginDate, mEndDate, pageIndex, pageSize);
    }

    @Override
    protected MonthIncludePresenter createPresenter() {
        return new MonthIncludePresenter();
    }



    @Override
    public void onError(ErrorMessage err) {
        super.onError(err);
    }

    public void onButtonBackClick(View view) {
        finish();
    }

    /**
     * Returns the first day of the current month as "yyyy-MM-01" and also updates the toast and
     * the two header labels, so calling it has visible side effects.
     */
    public String getCurrentMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale;
        cale = Calendar.getInstance();
        // Adding zero months leaves the calendar on today's month.
        cale.add(Calendar.MONTH, 0);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        String vbeginDateTime = format.format(cale.getTime());
        DialogUtil.makeToast(this,"当前月:" + vbeginDateTime);

        // Calendar.MONTH counts from 0, so 1 is added for the label.
        int vMonth = (cale.get(Calendar.MONTH)+1);
        helper.setText(R.id.TextViewmonth,cale.get(Calendar.YEAR)+"年" +vMonth +"月");
        helper.setText(R.id.TextViewmonth1,cale.get(Calendar.YEAR) +"年" +vMonth + "月收入详情");

        return vbeginDateTime;

    }

    /**
     * Returns the first day of the next month; Calendar carries the year over, so from December it
     * gives January of the following year.
     */
    public String getNextMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale;
        cale = Calendar.getInstance();
        cale.add(Calendar.MONTH, 1);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(cale.getTime());
    }
    /**
     * Parses a year and a month from 1 to 12, then sets mBeginDate to that month's first day and
     * mEndDate to the next month's first day. It does not reload data, and non-numeric input
     * throws NumberFormatException.
     */
    public void getDatetimeByYearMonth(String inYear, String inMonth) {
        int vYear = Integer.parseInt(inYear);
        int vMonth = Integer.parseInt(inMonth)-1;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale;
        cale = Calendar.getInstance();
        cale.set(Calendar.YEAR, vYear);
        cale.set(Calendar.MONTH, vMonth);

        cale.set(Calendar.DAY_OF_MONTH, 1);
        mBeginDate = format.format(cale.getTime());

        // Adding a month to the first day crosses a year end correctly, so month "12" ends on
        // January 1 of the next year.
        cale.add(Calendar.MONTH, 1);
        cale.set(Calendar.DAY_OF_MONTH, 1);
        mEndDate = format.format(cale.getTime());

    }

    //获取当前年
    public String getCurrentYear(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
        Date date=new Date();
        return  sdf.format(date);
    }

    public void onMonthChangeClick(View view){
        // In onConfirm, key is the chosen year label and position is the index in that year's
        // month list.
        WeelDialog2.showWheelPicker(this, mYears, mMonths, new WeelDialog2.OnWeelPickerClickListener2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(int position, String key) {
                // The year label "2020年" gives "2020".
                String vYear = key.substring(0,4);

                // Looks up the chosen month label; position 9 gives "10月".
                String vMonth= mMonths.get(key).get(position);

                helper.setText(R.id.TextViewmonth, key+vMonth);
                helper.setText(R.id.TextViewmonth1, key+vMonth +"收入详情");

                // Drops the trailing character, "10月" becoming "10", then sets the new date range
                // and reloads both requests. The header labels change before the data arrives.
                vMonth =vMonth.substring(0,vMonth.length() -1);
                getDatetimeByYearMonth(vYear,vMonth);
                getNetWorkData();
            }
        }).setText("选择年月");

    }

    @Override
    public void selectDriverBillInfoByDateBack(BillMonthInfo data) {
        // Amounts are joined to a currency sign as doubles, so 1500 displays as "￥1500.0".
        helper.setText(R.id.month_money,"￥"+data.getIncome());
        helper.setText(R.id.account_money,"￥"+data.getTodayIncome());
    }

    @Override
    public void findAllIncomBillBack(DriverFeeList data) {
        // The refresh branch replaces the list and stops the spinner but does not touch mCanNext,
        // so even a short first page still allows one more page request.
        if(isRefreshData){
            mSwipeRefreshLayout.setRefreshing(false);
            mData = data.getData_list();
            mAdapter.setNewData(mData);
        }else{
            // In append mode, fewer rows than pageSize marks the last page; 7 rows with pageSize
            // 20 stops paging, while exactly 20 leaves it open until a shorter page arrives.
            if( data.getData_list().size()< pageSize){
                mCanNext = false;
            }
            mAdapter.addData(data.getData_list());
        }
    }

    @Override
    public void findAllIncomBillBackError() {
        // Only the refresh spinner is stopped; the list keeps what it already shows.
        if(isRefreshData) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
