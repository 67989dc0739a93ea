/*
 * Checks the account screen: its figures, its two bill tabs, the bill detail screens and paging.
 * It also checks the month income screen with its month picker. Each test logs a driver in, may
 * add bills to the server's state before opening a screen, and waits for background loads before
 * reading views. Tabs are switched by clicking their titles, and some steps hold the server
 * state's lock to keep answers back while the screen changes.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarivia.driver.bundles.user.month_include.MonthIncludeActivity;
import com.drarivia.driver.bundles.user.pay_in_detail.PayInDetailActivity;
import com.drarivia.driver.bundles.user.pay_out_detail.PayOutDetailActivity;
import com.drarivia.driver.bundles.user.user_account.UserAccountActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Balance and bills, and the month income. */
public class UserAccountTest extends UserTestBase {

    @Test
    public void balanceFiguresAndBillDetails() {
        loginAs("1001");
        // The freeze_fee set after login is the part the balance figure adds in.
        server.state().driver("1001").addProperty("freeze_fee", 20);
        UserAccountActivity account = open(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        RecyclerView list = account.findViewById(R.id.recycle_view);
        waitUntil(() -> text(account, R.id.account_money).equals("￥490.0元") && !text(account, R.id.has_out_money).isEmpty()
                && list.getAdapter().getItemCount() == 3);
        // balance - fee_change (what is requested, negative) + freeze_fee; withdrawable = balance - deposit
        assertEquals("￥1400.50", text(account, R.id.balance));
        // With a balance of 1280.5, a requested -100 and a freeze of 20, the total is 1280.5 + 100
        // + 20 = 1400.50. The withdrawable amount is 1280.5 minus the 200 deposit, which gives
        // 1080.50.
        assertEquals("可提现金额:￥1080.50", text(account, R.id.can_out_money));
        assertEquals("已申请提现金额:￥100.00", text(account, R.id.has_out_money));
        assertEquals("服务保证金:￥200.00", text(account, R.id.has_out_limit_money));
        assertEquals("+150.00", rowText(list, 0, R.id.fee_happend));

        // The third pay-in row opens its detail, whose 260.0 total is carriage 200 plus upstairs
        // 40 plus an added 20.
        row(list, 2).performClick();
        PayInDetailActivity in = follow(PayInDetailActivity.class);
        waitUntil(() -> text(in, R.id.waybil_no).equals("YD20200528003"));
        assertEquals("￥260.0", text(in, R.id.fee_change));
        assertEquals("200.0 40.0 20.0 已核对", text(in, R.id.carriage_fee) + " " + text(in, R.id.upstairs_fee)
                + " " + text(in, R.id.add_fee) + " " + text(in, R.id.is_check));

        // The pay-out tab replaces the list with two entries: a pending -100 and a paid -300.
        clickText(account, "提现明细");
        waitUntil(rows(list, 2));
        assertEquals("-100.00 待打款", rowText(list, 0, R.id.fee_happend) + " " + rowText(list, 0, R.id.is_pay));
        row(list, 1).performClick();
        PayOutDetailActivity out = follow(PayOutDetailActivity.class);
        waitUntil(() -> text(out, R.id.pay_no).equals("WX20200605000001"));
        assertEquals("￥-300.0 老王 已打款 2020-06-05 10:00:00", text(out, R.id.fee_change) + " " + text(out, R.id.bank_name)
                + " " + text(out, R.id.is_pay) + " " + text(out, R.id.pay_time));
    }

    @Test
    public void aTabsLateAnswerDoesNotFillTheOtherTab() throws Exception {
        loginAs("1001");
        UserAccountActivity account = open(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        RecyclerView list = account.findViewById(R.id.recycle_view);
        waitUntil(rows(list, 3));
        clickText(account, "提现明细");
        // The sleep lets the pay-out answer come back while the main looper is not running. The
        // app therefore handles it only during the next click, after the tab has switched.
        Thread.sleep(500);
        // The lock keeps the pay-in answer back, so a count of 0 shows that the late pay-out
        // answer was not put into the pay-in list.
        synchronized (server.state()) {
            // the pay-outs arrive while the pay-ins are asked for
            clickText(account, "收入明细");
            assertEquals(0, list.getAdapter().getItemCount());
        }
        waitUntil(rows(list, 3));
    }

    @Test
    public void billsLoadThirtyAPageUntilAShortPage() throws Exception {
        loginAs("1002");
        for (int i = 0; i < 35; i++) {
            // Days cycle from 1 to 28, so every date is valid. Driver 1002 has no other bills, so
            // the pages hold 30 and then 5.
            addBill("1002", 10 + i, String.format("2020-03-%02d 10:00:00", i % 28 + 1));
        }
        UserAccountActivity account = open(UserAccountActivity.class, new Intent(app, UserAccountActivity.class));
        RecyclerView list = account.findViewById(R.id.recycle_view);
        waitUntil(rows(list, 30));
        scrollToEnd(list);
        waitUntil(rows(list, 35));
        scrollToEnd(list);
        // A page shorter than 30 ends paging, so the next scroll only brings the no-more-data
        // toast.
        waitUntil(() -> "没有更多数据".equals(toast()));
        // A pull reloads from the first page, which brings the list back to 30 rows.
        pull(account.findViewById(R.id.refresh_layout));
        waitUntil(rows(list, 30));
    }

    @Test
    public void monthIncomeForTheCurrentAndAPickedMonth() {
        loginAs("1001");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Dated now, the bill falls in the current month, which the screen shows first: 50.0 for
        // the month and a single row.
        addBill("1001", 50, now);
        MonthIncludeActivity month = open(MonthIncludeActivity.class, new Intent(app, MonthIncludeActivity.class));
        RecyclerView list = month.findViewById(R.id.recycle_view);
        waitUntil(() -> text(month, R.id.month_money).equals("￥50.0") && list.getAdapter().getItemCount() == 1);
        assertEquals("￥50.0", text(month, R.id.account_money));

        // Wheel values are indexes: year 1 with month 5 gives June 2020, where waybill
        // YD20200601001 brings 80.0.
        pickMonth(month, 1, 5);
        waitUntil(() -> text(month, R.id.month_money).equals("￥80.0"));
        waitUntil(rows(list, 1));
        assertEquals("2020年6月收入详情 YD20200601001", text(month, R.id.TextViewmonth1) + " " + rowText(list, 0, R.id.waybil_no));
    }

    @Test
    public void pickedMonthRunsFromItsFirstDayToTheNextMonthsAndPagesByTwenty() {
        loginAs("1002");
        // Two bills of 1 sit just outside December 2019, one on each side. The 25 December bills
        // of 2 run from the first day at midnight to the 30th. The month total is 25 × 2 = 50.0
        // only if both outside bills are excluded and the first day is included.
        addBill("1002", 1, "2019-11-30 23:59:59");
        addBill("1002", 1, "2020-01-01 00:00:00");
        for (int i = 0; i < 25; i++) {
            addBill("1002", 2, i == 0 ? "2019-12-01 00:00:00" : String.format("2019-12-%02d 23:59:59", i + 6));
        }
        MonthIncludeActivity month = open(MonthIncludeActivity.class, new Intent(app, MonthIncludeActivity.class));
        // Year index 0 and month index 11 pick December 2019.
        pickMonth(month, 0, 11);
        RecyclerView list = month.findViewById(R.id.recycle_view);
        waitUntil(() -> text(month, R.id.month_money).equals("￥50.0"));
        // This list pages by 20, so it shows 20 rows and then the remaining 5.
        waitUntil(rows(list, 20));
        scrollToEnd(list);
        waitUntil(rows(list, 25));
        scrollToEnd(list);
        waitUntil(() -> "没有更多数据".equals(toast()));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /** Opens the picker from the month header, turns the wheels and confirms. */
    private static void pickMonth(MonthIncludeActivity month, int year, int monthIndex) {
        // The header text includes its leading spaces and arrow, because withText matches exactly.
        clickText(month, "  切换 ▾");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // Pickers are collected in tree order, so the year wheel is first and the month wheel
        // second.
        pickers(dialog, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(monthIndex);
        clickText(dialog, "确定");
    }

    /**
     * Does not descend into a NumberPicker, so only the wheels themselves are collected and none
     * of their inner views.
     */
    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
