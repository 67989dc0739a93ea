/*
 * Checks the order history list, the waybill and delivery screens reached from it, and the message
 * list with its paging. Tests log in, add or change records in the server's state, reload lists
 * with a pull and page with scrolls. After each step they wait for the row count it should give.
 * Some steps hold the server state's lock to keep answers back, then check that repeated scrolls
 * asked for only one page.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.drarivia.driver.bundles.order.order_delivery.DeliveryInfoActivity;
import com.drarivia.driver.bundles.user.user_msg.UserMsgActivity;
import com.drarivia.driver.bundles.user.user_order.UserOrderActivity;
import com.drarivia.driver.bundles.user.user_waybill_detail.UserWaybillDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Order history and messages. */
public class UserHistoryTest extends UserTestBase {

    @Test
    public void orderHistoryOpensWaybillAndReadOnlyDelivery() throws Exception {
        loginAs("1001");
        UserOrderActivity orders = open(UserOrderActivity.class, new Intent(app, UserOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.rv_order);
        waitUntil(rows(list, 1));
        assertEquals("￥80 上海市徐汇区宜山路", rowText(list, 0, R.id.tv_order_fee) + " " + rowText(list, 0, R.id.tv_send_address));

        row(list, 0).performClick();
        UserWaybillDetailActivity detail = follow(UserWaybillDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_no).equals("运单号：YD20200601001"));
        LinearLayout deliveries = detail.findViewById(R.id.delivery_linear);
        // The waybill has one delivery, shown as a single child that holds the contact, the goods
        // and the count.
        assertEquals(1, deliveries.getChildCount());
        for (String shown : new String[]{"(陈经理) 鲜丰生鲜虹梅店", "冷冻鸡翅", "x5箱"}) {
            assertNotNull(shown, withText(deliveries, shown));
        }
        clickText(detail, "交货单号：JH20200601001");
        DeliveryInfoActivity delivery = follow(DeliveryInfoActivity.class);
        // Opened from history, the delivery screen hides its menu and, once loaded, its end-call
        // button.
        assertEquals(View.INVISIBLE, delivery.findViewById(R.id.button_menu).getVisibility());
        waitUntil(() -> delivery.findViewById(R.id.btn_end_call_phone).getVisibility() == View.GONE);

        scrollToEnd(list);
        waitUntil(() -> "没有更多数据".equals(toast()));
        // Status 900 moves waybill 3004 into the history, so after a pull the list has two rows.
        server.state().waybill("3004").addProperty("waybill_status_id", 900);
        pull(orders.findViewById(R.id.refresh_layout));
        waitUntil(rows(list, 2));

        // stopping at the bottom twice before the next page arrives asks for it once
        for (int i = 0; i < 20; i++) {
            // Each copy is deep, so changing its id leaves 3005 as it was. Twenty copies make 22
            // history rows, shown as a first page of 20.
            JsonObject done = server.state().waybill("3005").deepCopy();
            done.addProperty("waybill_id", 5000 + i);
            server.state().data().getAsJsonArray("waybills").add(done);
        }
        pull(orders.findViewById(R.id.refresh_layout));
        waitUntil(rows(list, 20));
        // Under the lock, the first request for page two stays unanswered while the second scroll
        // happens. A second request would add rows beyond 22, and the sleep and final idle give
        // such rows time to show.
        synchronized (server.state()) {
            scrollToEnd(list);
            scrollToEnd(list);
        }
        waitUntil(rows(list, 22));
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void messagesListPageByPage() throws Exception {
        loginAs("1001");
        UserMsgActivity messages = open(UserMsgActivity.class, new Intent(app, UserMsgActivity.class));
        RecyclerView list = messages.findViewById(R.id.recycle_view);
        waitUntil(rows(list, 3));
        assertEquals("新运单提醒|订单大厅有新的及时送运单，请及时查看。|2026-12-01 08:11:00", rowText(list, 0, R.id.tv_msg_title)
                + "|" + rowText(list, 0, R.id.tv_msg_content) + "|" + rowText(list, 0, R.id.tv_msg_time));
        // Opening the list marks every message as read on the server.
        for (JsonElement m : server.state().data().getAsJsonArray("messages")) {
            assertEquals("Y", m.getAsJsonObject().get("is_read").getAsString());
        }

        // The 3 messages plus 25 new ones make 28: a first page of 20, then 8, and a further
        // scroll must add nothing.
        for (int i = 0; i < 25; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("msg_id", 7000 + i);
            m.addProperty("driver_id", 1001);
            m.addProperty("title", "通知" + i);
            m.addProperty("content", "内容" + i);
            m.addProperty("create_time", String.format("2026-10-%02d 09:00:00", i + 1));
            m.addProperty("is_read", "N");
            server.state().data().getAsJsonArray("messages").add(m);
        }
        pull(messages.findViewById(R.id.refresh_layout));
        waitUntil(rows(list, 20));
        scrollToEnd(list);
        waitUntil(rows(list, 28));
        scrollToEnd(list);
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(28, list.getAdapter().getItemCount());
    }
}
