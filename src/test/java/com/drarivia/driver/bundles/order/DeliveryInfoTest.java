/*
 * Robolectric tests of the delivery detail screen, using OrderTestBase helpers and the fake
 * server's waybill data. The tests check the shown details and per-store goods, the
 * collect-then-sign flow and the statuses it writes back, and the read-only view opened from the
 * hall with its merchant photos. They also check a screen opened straight from an intent, and the
 * collect button coming back when data is reloaded. After openDelivery, the waybill screen behind
 * the delivery is held in the base's waybill field, which the hall and reload tests inspect.
 */
package com.drarivia.driver.bundles.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.order.delivery_unusual.DeliveryUnusualActivity;
import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.order.order_photo.PhotoMerchantListActivity;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.base.RxRetrofit;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeliveryInfoTest extends OrderTestBase {

    @Test
    public void deliveryShowsDetailsAndIsCollectedAndSigned() throws Exception {
        loginAs("1001");
        final DeliveryInfoActivity a = openDelivery("3004", "YD20261130001", "YES", 0);
        assertEquals("交货单号：JH20261130001", text(a, R.id.tv_delivery_code));
        assertEquals("提货时间：2026-11-30 15:20:00", text(a, R.id.tv_delivery_time));
        assertEquals("司机接单", text(a, R.id.tv_order_state));
        assertEquals("(韩先生)上海市长宁区天山路300号", text(a, R.id.tv_end_address));
        assertEquals("搬运费：10", text(a, R.id.tv_carriage_fee));
        assertEquals("搬运服务：搬运上楼", text(a, R.id.tv_carriage_service));
        assertEquals("商户名称：鲜丰生鲜", text(a, R.id.tv_merchant_name));
        View store = ((ViewGroup) a.findViewById(R.id.send_address_list)).getChildAt(0);
        assertEquals("(何经理) 鲜丰生鲜真北店", text(store, R.id.tv_start_address));
        assertEquals("名称:P1004", text(store, R.id.tv_goods_name));
        assertEquals("数量:12箱", text(store, R.id.tv_goods_count));
        // On this delivery, neither the reason text nor the picture button is shown.
        assertFalse(shown(a.getWindow().getDecorView(), R.id.tv_reason) || shown(a.getWindow().getDecorView(), R.id.btn_show_pic));

        tap(store, R.id.btn_start_call_phone);
        // The call button dials the store contact's number as a tel: URI.
        assertEquals("tel:13900000051", nextStarted().getDataString());

        click(a, R.id.btn_collect);
        waitUntil(() -> text(a, R.id.tv_order_state).equals("已揽收"));
        assertEquals("揽收成功", toast());
        // Collecting writes delivery status 1100 and shows the second row of bottom buttons, which
        // holds the sign action.
        assertEquals(1100, deliveryStatus("3004", "4005"));
        assertTrue(a.findViewById(R.id.ll_bottom_btn2).getVisibility() == View.VISIBLE);

        click(a, R.id.btn_sign);
        // Signing reports its result in a dialog, not a toast, and writes status 1200.
        waitUntil(() -> text(a, R.id.tv_order_state).equals("已签收") && "签收成功".equals(dialogMessage()));
        assertEquals(1200, deliveryStatus("3004", "4005"));

        menu(a, R.id.menu_unusual);
        Intent unusual = nextStarted();
        assertEquals(DeliveryUnusualActivity.class.getName(), unusual.getComponent().getClassName());
        // The unusual-report screen receives both the delivery id and the waybill id.
        assertEquals("4005", unusual.getStringExtra("delivery_id"));
        assertEquals("3004", unusual.getStringExtra("waybill_id"));
    }

    @Test
    public void hallDeliveryGroupsStoresAndShowsMerchantPhotos() {
        loginAs("1001");
        DeliveryInfoActivity a = openDelivery("3001", "YD20261201001", "NO", 0);
        // read-only from the hall: no menu, no call or action buttons on the waybill or the delivery
        View hallRow = row(waybill, R.id.rv_waybill, 0);
        assertFalse(shown(waybill.getWindow().getDecorView(), R.id.button_menu) || shown(hallRow, R.id.btn_end_call_phone)
                || shown(hallRow, R.id.ll_bottom_btn1) || shown(hallRow, R.id.ll_bottom_btn2)
                || shown(((ViewGroup) hallRow.findViewById(R.id.send_address_list)).getChildAt(0), R.id.btn_start_call_phone));
        ViewGroup stores = a.findViewById(R.id.send_address_list);
        // The goods come from two stores, so the pick-up list has two entries, each with its own
        // goods.
        assertEquals(2, stores.getChildCount());
        assertEquals("(陈经理) 鲜丰生鲜虹梅店", text(stores.getChildAt(0), R.id.tv_start_address));
        assertEquals("名称:P1001", text(stores.getChildAt(0), R.id.tv_goods_name));
        assertEquals("名称:P1002", text(stores.getChildAt(1), R.id.tv_goods_name));
        assertEquals("备注：请走货梯", text(a, R.id.tv_remark));
        View root = a.getWindow().getDecorView();
        assertFalse(shown(root, R.id.button_menu) || shown(root, R.id.btn_end_call_phone) || shown(stores.getChildAt(0), R.id.btn_start_call_phone));
        assertFalse(shown(root, R.id.ll_bottom_btn1) || shown(root, R.id.ll_bottom_btn2));

        // Unlike the taken delivery above, this one shows the picture button.
        click(a, R.id.btn_show_pic);
        final PhotoMerchantListActivity photos = follow(PhotoMerchantListActivity.class);
        waitUntil(() -> row(photos, R.id.rv_sj_photo, 0) != null);
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.rv_sj_photo)).getAdapter().getItemCount());
        // Opened without the delete flag, the photo row hides its delete control.
        assertFalse(shown(row(photos, R.id.rv_sj_photo, 0), R.id.iv_delete));

        // opened with delete shown: a deleted photo leaves the grid
        final PhotoMerchantListActivity editable = open(PhotoMerchantListActivity.class, new Intent(photos.getIntent()).putExtra("deleteShow", true));
        waitUntil(() -> row(editable, R.id.rv_sj_photo, 0) != null);
        tap(row(editable, R.id.rv_sj_photo, 0), R.id.iv_delete);
        waitUntil(() -> ((RecyclerView) editable.findViewById(R.id.rv_sj_photo)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void buttonsWaitForTheDelivery() {
        loginAs("1001");
        // Opened straight from an intent, with no waybill screen behind it. After idle(500), the
        // call and refuse clicks must leave the screen open.
        Intent intent = new Intent(app, DeliveryInfoActivity.class).putExtra("delivery_id", "4999").putExtra("in_type", "YES");
        DeliveryInfoActivity a = open(DeliveryInfoActivity.class, intent);
        idle(500);
        click(a, R.id.btn_end_call_phone);
        click(a, R.id.btn_refused_sign);
        assertFalse(a.isFinishing());
    }

    /** A row or screen shown first without the collect button shows it again once the delivery is to be collected. */
    @Test
    public void collectButtonComesBackOnReload() {
        loginAs("1001");
        // The second delivery is removed from 3004, so the waybill screen has one row and row 0 is
        // delivery 4005.
        server.state().waybill("3004").getAsJsonArray("deliveryList").remove(1);
        final DeliveryInfoActivity delivery = openDelivery("3004", "YD20261130001", "YES", 0);
        // A service is built straight against the fake server. Fresh data is fetched and handed to
        // the two success callbacks by hand, without going through the screens' own requests.
        OrderService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(OrderService.class);
        // The order matters: 1300 hides the button first, then 700 must bring it back on both the
        // delivery screen and the waybill row.
        for (int status : new int[]{1300, 700}) {
            delivery("3004", "4005").addProperty("delivery_status_id", status);
            waybill.onFindWaybillInfoSuccess(service.findWaybillByInfo(new BURequest().put("waybill_id", "3004")).toBlocking().first().getData());
            delivery.onFindDeliveryInfoSuccess(service.findDeliveryByInfo(new BURequest().put("delivery_id", "4005")).toBlocking().first().getData());
            idle(100);
            assertEquals(status == 700, shown(delivery.getWindow().getDecorView(), R.id.btn_collect));
            assertEquals(status == 700, shown(row(waybill, R.id.rv_waybill, 0), R.id.btn_collect));
        }
    }
}
