/*
 * Tests how a new-order push reaches the driver. A vendor push broadcast, or a message handed to
 * PushAgent, posts a notification, plays the new-order sound and starts TransparentActivity, a
 * popup that shows the waybill and lets the driver take it. While one popup is open, a second
 * order waits and is started only after the first popup is destroyed. Other tests cover a notice
 * without order info, the popup's distance formula, and which push token each device brand uploads
 * with the driver record. @Before clears the static singletons so that each test starts with an
 * empty queue and a new agent.
 */
package com.drarivia.driver.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.drarivia.driver.AppTestBase;
import com.drarivia.driver.DriverApplication;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.order.order_new.TransparentActivity;
import com.garrinex.commonlib.base.BaseApplication;
import com.garrinex.commonlib.order.NewOrderQueue;
import com.garrinex.commonlib.utils.SPUtil;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.drarivia.driver.bundles.home.HomeTest.networkFix;
import static com.drarivia.driver.bundles.home.HomeTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewOrderPushTest extends AppTestBase {
    /**
     * Records every media source the shadow player is asked to load, so a test can wait for the
     * new-order sound. It is synchronized because waitUntil reads the list while the player adds
     * to it.
     */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());

    @Before
    public void freshProcessState() {
        // what a new process has: an empty order queue, the push agent of this application
        ReflectionHelpers.setStaticField(NewOrderQueue.class, "instance", null);
        ReflectionHelpers.setStaticField(PushAgent.class, "sInstance", null);
        BaseApplication.initUMeng();
        // The shadow player consults this provider for each data source; returning a default
        // MediaInfo lets preparation go through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    private void huaweiPush(int waybillId) {
        // The order goes as JSON under pushbody.user_msg, and is broadcast to this package only,
        // as UTF-8 bytes in the msg_data extra.
        String msg = "{\"pushbody\":{\"user_msg\":{\"type\":0,\"waybill_id\":" + waybillId + ",\"content\":\"您有新的运单\"}}}";
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("msg_data", msg.getBytes(StandardCharsets.UTF_8)));
        // Idling the main looper runs the receiver and everything it posts before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void umengPush(int waybillId) {
        UMessage msg = new UMessage();
        msg.title = "新运单";
        msg.text = "您有新的运单";
        // The order info travels as a JSON string in the extra map under "info"; the notice test
        // leaves it out.
        msg.extra.put("info", "{\"waybill_id\":" + waybillId + ",\"type\":0}");
        PushAgent.getInstance(app).deliver(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup the app starts next, opened as the system would, with its controller. */
    private ActivityController<TransparentActivity> nextPopup(final String waybillId) {
        // Waits for the next started activity, requires it to be the popup for this waybill id,
        // and then builds it from that same intent through setup(), so it is created, started and
        // resumed as if the system had launched it.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TransparentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(waybillId, next[0].getStringExtra("waybill_id"));
        return Robolectric.buildActivity(TransparentActivity.class, next[0]).setup();
    }

    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        // String.valueOf turns a notification without text into "null", so the list never holds
        // null.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void huaweiNewOrderPopsUpOverHomeAndIsTaken() {
        openHome("1001");
        // This fix gives the popup a position to measure from; the 14.4 km in the title below
        // depends on it.
        networkFix(31.2304, 121.4737);
        huaweiPush(3001);
        assertTrue(notificationTexts().contains("您有新的运单"));
        // The sound is the raw resource new_order, addressed with an android.resource URI so that
        // it equals the recorded DataSource.
        waitUntil(() -> played.contains(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.new_order))));

        final TransparentActivity popup = nextPopup("3001").get();
        waitUntil(() -> text(popup, R.id.TextViewTitle).equals("及时送，距您14.4公里"));
        assertEquals("12-01 10:00", text(popup, R.id.tv_order_time));
        assertEquals("上海市闵行区虹梅南路仓库", text(popup, R.id.tv_send_address));
        assertEquals("上海市徐汇区漕溪北路", text(popup, R.id.tv_get_address));
        assertEquals("数量:20", text(popup, R.id.tv_count_total));
        assertEquals("预计收入:￥150", text(popup, R.id.tv_fee_total));
        assertEquals("品类:冷链,生鲜", text(popup, R.id.tv_category_names));

        // Taking the order sets the waybill to status 300 with driver 1001 in the server state and
        // finishes the popup.
        click(popup, R.id.btn_take_order);
        waitUntil(popup::isFinishing);
        JsonObject taken = server.state().waybill("3001");
        assertEquals("300", taken.get("waybill_status_id").getAsString());
        assertEquals("1001", taken.get("driver_id").getAsString());
    }

    @Test
    public void refusedTakeClosesThePopupAndTheQueuedOrderFollows() {
        openHome("1001");
        huaweiPush(3001);
        umengPush(3002);
        assertTrue(notificationTexts().contains("您有新的运单"));
        ActivityController<TransparentActivity> first = nextPopup("3001");
        // Idling while the first popup is up shows that the queued waybill 3002 does not start
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // another driver took it first
        server.state().waybill("3001").addProperty("waybill_status_id", 300);
        click(first.get(), R.id.btn_take_order);
        waitUntil(() -> "该运单已被接走".equals(dialogMessage()));
        assertTrue(first.get().isFinishing());
        // Only after the first popup is paused, stopped and destroyed does the popup for 3002
        // start.
        first.pause().stop().destroy();
        final TransparentActivity second = nextPopup("3002").get();
        waitUntil(() -> text(second, R.id.TextViewTitle).startsWith("次日达，距您"));
    }

    @Test
    public void aUmengNoticeWithoutOrderInfoIsShown() {
        UMessage msg = new UMessage();
        msg.title = "通知";
        msg.text = "系统维护通知";
        PushAgent.getInstance(app).deliver(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notificationTexts().contains("系统维护通知"));
    }

    @Test
    public void distanceReadsLongitudeThenLatitude() {
        // one degree of latitude, then one of longitude at 31°N, on a 6378.137 km sphere
        assertEquals(111319.5, TransparentActivity.getDistance("121.0,31.0", "121.0,32.0"), 1);
        assertEquals(95419.1, TransparentActivity.getDistance("121.0,31.0", "122.0,31.0"), 1);
        assertEquals(0, TransparentActivity.getDistance("", "121.0,31.0"), 0);
    }

    @Test
    public void umengStoresItsTokenAndHuaweiUploadsItsOwn() {
        String umeng = SPUtil.getInstance().getString("UMDeviceToken", "");
        // The Umeng token is stored in SPUtil as 32 lowercase hex digits.
        assertTrue(umeng.matches("[0-9a-f]{32}"));

        // With the manufacturer set to HUAWEI, opening Home uploads a device record with sys_type
        // SYS_EMUI and a token of its own, different from the Umeng one.
        ShadowBuild.setManufacturer("HUAWEI");
        openHome("1001");
        waitUntil(() -> server.state().driver("1001").has("device"));
        JsonObject device = server.state().driver("1001").getAsJsonObject("device");
        assertEquals("SYS_EMUI", device.get("sys_type").getAsString());
        assertTrue(device.get("token").getAsString().matches("[0-9a-f]{32}"));
        assertTrue(!umeng.equals(device.get("token").getAsString()));
    }

    @Test
    public void xiaomiRegistersInTheMainProcessOnlyAndUploadsItsId() {
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The only listed process has this pid under the ":push" name, so initPush treats the code
        // as running outside the main process and registers nothing. The regId is cleared first so
        // that an id left over from earlier cannot pass the null check.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        ReflectionHelpers.setStaticField(MiPushClient.class, "regId", null);
        ((DriverApplication) app).initPush();
        assertNull(MiPushClient.getRegId(app));

        // Renaming the same process entry to the bare package name makes it the main process, so
        // the second initPush registers, and the id is later uploaded as the SYS_MIUI token.
        info.processName = app.getPackageName();
        ((DriverApplication) app).initPush();
        String regId = MiPushClient.getRegId(app);
        assertNotNull(regId);

        openHome("1001");
        waitUntil(() -> server.state().driver("1001").has("device"));
        JsonObject device = server.state().driver("1001").getAsJsonObject("device");
        assertEquals("SYS_MIUI", device.get("sys_type").getAsString());
        assertEquals(regId, device.get("token").getAsString());
    }
}
