package com.drarivia.driver.bundles.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.module.GoodsItems;
import com.drarivia.driver.bundles.order.order_status.RefusedSignActivity;
import com.drarivia.driver.bundles.order.order_status.UnSignGoodsListAdapter;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoCancelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefuseAndCancelTest extends OrderTestBase {

    /** My orders' waybill 3004: 4005 to be collected, 4006 to be signed. */
    private void openWaybill() {
        openWaybill("3004", "YD20261130001", "YES");
        waitUntil(() -> row(waybill, R.id.rv_waybill, 1) != null);
    }

    private Intent refuseIntent;

    /** Taps 拒签 on delivery 4006 and opens the screen the app starts for it. */
    private RefusedSignActivity openRefuse() {
        loginAs("1001");
        openWaybill();
        tap(row(waybill, R.id.rv_waybill, 1), R.id.btn_refused_sign);
        refuseIntent = nextStarted();
        final RefusedSignActivity a = open(RefusedSignActivity.class, refuseIntent);
        waitUntil(() -> row(a, R.id.rv_goods_list, 1) != null && row(a, R.id.rv_reason, 3) != null);
        return a;
    }

    private static EditText count(Activity a, int goods) {
        return (EditText) row(a, R.id.rv_goods_list, goods).findViewById(R.id.et_goods_count);
    }

    @Test
    public void refuseSendsQuantitiesAndReasonAndReloadsWaybill() {
        final RefusedSignActivity a = openRefuse();
        assertEquals("水果礼盒", text(row(a, R.id.rv_goods_list, 0), R.id.tv_goods_name));
        count(a, 0).setText("30");
        assertEquals("8", count(a, 0).getText().toString());
        count(a, 1).setText("5");
        tap(row(a, R.id.rv_reason, 2), R.id.tv_reason);
        ((EditText) a.findViewById(R.id.et_remark)).setText("外箱压坏");
        click(a, R.id.btn_unsign_commit);
        waitUntil(() -> "提交成功".equals(dialogMessage()));
        JsonObject d = delivery("3004", "4006");
        assertEquals(1300, d.get("delivery_status_id").getAsInt());
        assertEquals("货物损坏", d.get("failure_reason").getAsString());
        assertEquals("外箱压坏", d.get("noreceive_remark").getAsString());
        assertEquals(0, d.getAsJsonArray("goodsItems").get(0).getAsJsonObject().get("sign_count").getAsInt());
        assertEquals(15, d.getAsJsonArray("goodsItems").get(1).getAsJsonObject().get("sign_count").getAsInt());

        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        shadowOf(waybill).receiveResult(refuseIntent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitUntil(() -> text(row(waybill, R.id.rv_waybill, 1), R.id.tv_order_state).equals("已拒收"));
    }

    @Test
    public void aGoodsRowBoundAgainCountsForItsNewGoods() {
        RefusedSignActivity a = openRefuse();
        count(a, 0).setText("3");
        UnSignGoodsListAdapter adapter = (UnSignGoodsListAdapter) ((RecyclerView) a.findViewById(R.id.rv_goods_list)).getAdapter();
        List<GoodsItems> swapped = new ArrayList<>(adapter.getData());
        Collections.reverse(swapped);
        adapter.setNewData(swapped);
        idle(100);
        assertEquals("", count(a, 0).getText().toString());
        assertEquals("3", count(a, 1).getText().toString());
        count(a, 0).setText("5");
        assertEquals(5, swapped.get(0).getSign_count());
        assertEquals(3, swapped.get(1).getSign_count());
    }

    @Test
    public void refuseNeedsAQuantityAndAReason() {
        RefusedSignActivity a = openRefuse();
        count(a, 1).setText("3");
        click(a, R.id.btn_unsign_commit);
        assertEquals("请填写拒签货品/拒签原因", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        count(a, 1).setText("");
        tap(row(a, R.id.rv_reason, 0), R.id.iv_select);
        click(a, R.id.btn_unsign_commit);
        assertEquals("请填写拒签货品/拒签原因", dialogMessage());
        idle(100);
        assertEquals(1100, deliveryStatus("3004", "4006"));
    }

    @Test
    public void cancelNeedsAReasonAndPutsWaybillBackInHall() throws Exception {
        loginAs("1001");
        openWaybill();
        menu(waybill, R.id.menu_cancel);
        WaybillInfoCancelActivity a = follow(WaybillInfoCancelActivity.class);
        View confirm = withText(a.getWindow().getDecorView(), "确认取消");
        tap(confirm);
        assertEquals("请输入取消原因", toast());
        assertEquals(300, server.state().waybill("3004").get("waybill_status_id").getAsInt());

        ((EditText) a.findViewById(R.id.tv_reason)).setText("车辆故障");
        tap(confirm);
        waitUntil(() -> "运单取消成功".equals(toast()));
        assertTrue(a.isFinishing());
        JsonObject w = server.state().waybill("3004");
        assertEquals(200, w.get("waybill_status_id").getAsInt());
        assertFalse(w.has("driver_id"));
    }

    @Test
    public void waybillOpenedByItsNumberRefusesAndCancelsUnderItsId() throws Exception {
        loginAs("1001");
        openWaybill(null, "YD20261130001", "YES");
        waitUntil(() -> row(waybill, R.id.rv_waybill, 1) != null);
        tap(row(waybill, R.id.rv_waybill, 1), R.id.btn_refused_sign);
        assertEquals(3004, nextStarted().getLongExtra("waybill_id", 0));
        menu(waybill, R.id.menu_cancel);
        assertEquals("3004", nextStarted().getStringExtra("waybill_id"));
    }

    @Test
    public void cancelIsRefusedOnceADeliveryIsSigned() throws Exception {
        loginAs("1001");
        delivery("3004", "4006").addProperty("delivery_status_id", 1200);
        openWaybill();
        menu(waybill, R.id.menu_cancel);
        final WaybillInfoCancelActivity a = follow(WaybillInfoCancelActivity.class);
        ((EditText) a.findViewById(R.id.tv_reason)).setText("车辆故障");
        tap(withText(a.getWindow().getDecorView(), "确认取消"));
        waitUntil(() -> "已有送货单签收，运单不能取消".equals(dialogMessage()));
        assertFalse(a.isFinishing());
        assertEquals(300, server.state().waybill("3004").get("waybill_status_id").getAsInt());
    }
}
