package com.drarivia.driver.bundles.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WaybillInfoTest extends OrderTestBase {

    @Test
    public void waybillShowsRouteAndCollectsAndSigns() throws Exception {
        loginAs("1001");
        final WaybillInfoActivity a = openWaybill("3004", "YD20261130001", "YES");
        assertEquals("运单号：YD20261130001", text(a, R.id.tv_order_no));
        assertEquals("100", text(a, R.id.tv_fee_total));
        assertEquals("运费：90", text(a, R.id.tv_fee_freight));
        assertEquals("搬运费：10", text(a, R.id.tv_fee_carriage));
        View first = row(a, R.id.rv_waybill, 0);
        assertEquals("交货单号：JH20261130001", text(first, R.id.tv_delivery_code));
        assertEquals("(韩先生)上海市长宁区天山路300号", text(first, R.id.tv_end_address));
        assertEquals("(何经理) 鲜丰生鲜真北店", text(((ViewGroup) first.findViewById(R.id.send_address_list)).getChildAt(0), R.id.tv_start_address));
        assertEquals(2, ((ViewGroup) row(a, R.id.rv_waybill, 1).findViewById(R.id.send_address_list)).getChildCount());
        View goods = ((RecyclerView) first.findViewById(R.id.rv_goods_list)).getChildAt(0);
        assertEquals("鲜奶", text(goods, R.id.tv_goods_name));
        assertEquals("12箱", text(goods, R.id.tv_goods_num));

        // the route: one line per leg, a marker at each leg's start and at the very end, the view fitted to the markers
        BaiduMap map = ((MapView) a.findViewById(R.id.map_waybill)).getMap();
        int lines = 0, markers = 0;
        for (Overlay o : map.getOverlays()) {
            lines += o instanceof Polyline && ((Polyline) o).getPoints().size() == 3 ? 1 : 0;
            markers += o instanceof Marker ? 1 : 0;
        }
        assertEquals(2, lines);
        assertEquals(3, markers);
        assertTrue(map.getZoomBounds().southwest.longitude > 121.39 && map.getZoomBounds().northeast.longitude < 121.43);

        // call and navigate
        tap(first, R.id.btn_end_call_phone);
        assertEquals("tel:13900000052", nextStarted().getDataString());
        tap(((ViewGroup) first.findViewById(R.id.send_address_list)).getChildAt(0), R.id.btn_start_call_phone);
        assertEquals("tel:13900000051", nextStarted().getDataString());
        tap(first, R.id.btn_end_send_msg);
        assertEquals("您的手机未安装地图应用，无法导航", toast());

        // collect the first delivery: it moves on and the list reloads with the sign buttons
        assertTrue(shown(first, R.id.btn_collect) && !shown(first, R.id.ll_bottom_btn2));
        tap(first, R.id.btn_collect);
        waitUntil(() -> {
            View r = row(a, R.id.rv_waybill, 0);
            return r != null && shown(r, R.id.ll_bottom_btn2);
        });
        assertEquals(1100, deliveryStatus("3004", "4005"));
        assertEquals("揽收成功", toast());

        // sign the second one; a second tap while signing only toasts
        tap(row(a, R.id.rv_waybill, 1), R.id.btn_sign);
        tap(row(a, R.id.rv_waybill, 1), R.id.btn_sign);
        assertEquals("正在签收中，请稍后", toast());
        waitUntil(() -> {
            View r = row(a, R.id.rv_waybill, 1);
            return "签收成功".equals(dialogMessage()) && r != null && text(r, R.id.tv_order_state).equals("已签收");
        });
        assertEquals(1200, deliveryStatus("3004", "4006"));
        View signed = row(a, R.id.rv_waybill, 1);
        assertTrue(shown(signed, R.id.ll_bottom_btn1) && !shown(signed, R.id.btn_collect) && !shown(signed, R.id.ll_bottom_btn2));

        // the menu's support line dials the driver's call_phone, or says to log in again without one
        menu(a, R.id.menu_connect_server);
        assertEquals("tel:4008200820", nextStarted().getDataString());
        UserInfo user = LoginUtil.getUserInfo();
        user.setCall_phone("");
        LoginUtil.saveUserInfo(user);
        menu(a, R.id.menu_connect_server);
        assertEquals("请重新登录获取客服电话", toast());
    }

    @Test
    public void plainWaybillScreenShowsTheWaybillsCountFeesAndBars() {
        loginAs("1001");
        Intent intent = new Intent(app, com.drarivia.driver.bundles.order.order_home.WaybillInfoActivity.class);
        intent.putExtra("waybill_id", "3002");
        final Activity a = open(com.drarivia.driver.bundles.order.order_home.WaybillInfoActivity.class, intent);
        waitUntil(() -> row(a, R.id.rv_waybill, 0) != null);
        assertEquals("交货单数：1", text(a, R.id.tv_order_num));
        assertEquals("480", text(a, R.id.tv_fee_total));
        assertEquals("运费：380", text(a, R.id.tv_fee_freight));
        assertEquals("搬运费：60", text(a, R.id.tv_fee_carriage));
        // a delivery that waits for its driver has no buttons
        View row = row(a, R.id.rv_waybill, 0);
        assertTrue(!shown(row, R.id.ll_bottom_btn1) && !shown(row, R.id.ll_bottom_btn2));
    }
}
