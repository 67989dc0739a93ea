/*
 * Robolectric tests for the home screen, plus static helpers that other test classes import.
 * openHome logs a driver in, builds HomeActivity, idles the main looper and drains the queue of
 * started activities. shown and tab drive the fragment held in fl_content, and rows waits for its
 * list. toast and dialogs read what the user would see. The tests cover tab switching and the
 * unread badge, the device-info upload, the double-back leave prompt, and the one-pixel screen on
 * screen off. They also cover the order hall's refresh and taking of waybills, refusal while
 * receiving is off, and the driver's own orders. Tests change the fake server's JSON and read it
 * back with waitUntil.
 */
package com.drarivia.driver.bundles.home;

import android.app.Dialog;
import android.content.Intent;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import com.drarivia.driver.bundles.order.order_waybill.WaybillInfoActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drarivia.driver.AppTestBase;
import com.drarivia.driver.R;
import com.drarivia.driver.backin.ScreenManager;
import com.drarivia.driver.backin.SinglePixelActivity;
import com.drarivia.driver.bundles.home.home.OrderHomeFragment;
import com.drarivia.driver.bundles.home.orderhall.OrderHallFragment;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.user.user_home.UserHomeActivity;
import com.drarivia.driver.bundles.user.user_msg.UserMsgActivity;
import com.garrinex.commonlib.utils.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** Home as the app opens it for a stored driver, with the start-up dialogs and screens left behind. */
    public static HomeActivity openHome(String driverId) {
        // Logging in comes first so that Home finds a stored driver when it is created.
        loginAs(driverId);
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, resume and visible in order.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Runs the work Home posted while starting, before the queue of started activities is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the whole queue, so later getNextStartedActivity calls in a test see only the
        // screens that test opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the white-list and location settings screens the first start may ask for
        }
        return home;
    }

    public static RecyclerView rows(Fragment fragment) {
        // The same view id serves both the hall and the driver's own orders, so this works on
        // either fragment.
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_order);
        // Waits for at least one row, with row 0 bound to a holder. An empty list never meets the
        // condition, so use this only where rows are expected.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    public static Fragment shown(HomeActivity home) {
        // Idles first so that a fragment transaction posted by a tab click is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The text of the latest toast, also of the app's own toast layout. */
    public static String toast() {
        // A toast must already have been shown. One that carries a view is read from its
        // tv_message, and one without a view falls back to the shadow's recorded text.
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Messages of the dialogs on screen. */
    public static List<String> dialogs() {
        List<String> texts = new ArrayList<>();
        // The shadow keeps dialogs that have since been dismissed, hence the isShowing check.
        // Dialogs without a standard message view are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null) {
                texts.add(message.getText().toString());
            }
        }
        return texts;
    }

    public static void tab(HomeActivity home, int id) {
        ((View) home.findViewById(id).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTabsBadgeAndScreensAndUploadsDeviceInfo() throws Exception {
        final HomeActivity home = openHome("1001");
        final View badge = home.findViewById(R.id.unread_num);
        assertTrue(shown(home) instanceof OrderHomeFragment);
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.line_home).getVisibility());
        // The badge shows the unread count loaded from the server, which must arrive as "2" and be
        // visible.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".equals(((TextView) badge).getText().toString()));

        // Home uploads device info into the driver record. The token must match the stored
        // UMDeviceToken, whose default is an empty string.
        waitUntil(() -> server.state().driver("1001").has("device"));
        JsonObject device = server.state().driver("1001").getAsJsonObject("device");
        assertEquals("SYS_OTHER", device.get("sys_type").getAsString());
        assertEquals(SPUtil.getInstance().getString("UMDeviceToken", ""), device.get("token").getAsString());

        tab(home, R.id.tv_order_hall);
        assertTrue(shown(home) instanceof OrderHallFragment);
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_order_hall)).getCurrentTextColor());
        // After the switch, the unselected home tab falls back to the gray_a colour and its
        // underline is hidden.
        assertEquals(home.getResources().getColor(R.color.gray_a), ((TextView) home.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(View.GONE, home.findViewById(R.id.line_home).getVisibility());

        // reading the messages marks them read, and the next driver refresh hides the badge
        tab(home, R.id.unread_num);
        // Passing the badge's id to tab clicks its parent, which must open the message screen.
        follow(UserMsgActivity.class);
        // The second message in the server data must be marked read, with is_read set to "Y".
        waitUntil(() -> "Y".equals(server.state().data().getAsJsonArray("messages").get(1).getAsJsonObject().get("is_read").getAsString()));
        tab(home, R.id.tv_order_hall);
        waitUntil(() -> badge.getVisibility() == View.GONE);

        tab(home, R.id.tv_home);
        assertTrue(shown(home) instanceof OrderHomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.line_order_hall).getVisibility());
        ((android.view.ViewGroup) home.findViewById(R.id.tv_home).getParent().getParent()).getChildAt(0).performClick();
        assertEquals(UserHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the device info went once, and its answer reached Home without an error
        assertFalse(dialogs().contains("网络连接失败，请稍后重试"));
    }

    @Test
    public void backTwiceWithinTwoSecondsAsksToLeave() throws InterruptedException {
        HomeActivity home = openHome("1001");
        // Only ACTION_DOWN events are sent, and each one counts as a single press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows a toast.
        assertTrue(home.dispatchKeyEvent(back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogs().contains("是否退出示例应用？"));
        // A real 2.1-second sleep, so the next press counts as a new first press. Only the third
        // press, right after it, brings up the leave dialog.
        Thread.sleep(2100);
        home.dispatchKeyEvent(back);
        assertFalse(dialogs().contains("是否退出示例应用？"));
        home.dispatchKeyEvent(back);
        assertTrue(dialogs().contains("是否退出示例应用？"));
    }

    @Test
    public void screenOffOpensTheOnePixelScreenAndUnlockClosesIt() {
        // The static singleton left by an earlier test is cleared, so the Home built here works
        // with a new one.
        ReflectionHelpers.setStaticField(ScreenManager.class, "mInstance", null);
        HomeActivity home = openHome("1001");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips started activities until the one-pixel screen; Home is brought to the front first.
        while ((started = shadowOf(app).getNextStartedActivity()) != null
                && !started.getComponent().getClassName().equals(SinglePixelActivity.class.getName())) {
            // Home brought to the front first
        }
        // Built from the captured intent, so the screen receives what Home sent.
        SinglePixelActivity pixel = open(SinglePixelActivity.class, started);
        assertFalse(pixel.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pixel.isFinishing());
    }

    /** A network-provider fix from Android's LocationManager, as the location stand-in takes it. */
    public static void networkFix(double lat, double lng) {
        // Time and elapsed realtime are set to now, so the fix is current when it is delivered.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the simulated fix to listeners on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String status(String waybillId) {
        // Read as a string, so values stored as numbers compare against "300" or "200".
        return server.state().waybill(waybillId).get("waybill_status_id").getAsString();
    }

    @Test
    public void hallListsRefreshesOpensAndTakesWaybills() {
        final HomeActivity home = openHome("1001");
        // A position is supplied before the hall opens.
        networkFix(31.2304, 121.4737);
        tab(home, R.id.tv_order_hall);
        final Fragment hall = shown(home);
        final TextView count = (TextView) hall.getView().findViewById(R.id.TextViewWaybillCount);
        RecyclerView list = rows(hall);
        assertEquals("2", count.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        // pull to refresh shows what the server has now
        server.state().waybill("3002").addProperty("waybill_status_id", 100);
        pull(hall.getView().findViewById(R.id.refresh_layout));
        waitUntil(() -> "1".equals(count.getText().toString()));
        server.state().waybill("3002").addProperty("waybill_status_id", 200);
        pull(hall.getView().findViewById(R.id.refresh_layout));
        waitUntil(() -> "2".equals(count.getText().toString()));

        // a row opens the waybill read-only
        list = rows(hall);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WaybillInfoActivity info = follow(WaybillInfoActivity.class);
        // Opened from the hall, the waybill gets in_type "NO" and hides its menu.
        assertEquals("NO", info.getIntent().getStringExtra("in_type"));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.button_menu).getVisibility());

        // take the first one: it leaves the hall and is among my orders
        String first = info.getIntent().getStringExtra("waybill_id");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_take_order).performClick();
        waitUntil(() -> "1".equals(count.getText().toString()));
        assertEquals("接单成功", toast());
        // Taking sets status 300 and the driver id on the server record.
        assertEquals("300", status(first));
        assertEquals("1001", server.state().waybill(first).get("driver_id").getAsString());
        tab(home, R.id.tv_home);
        // The driver's own list grows to 2, one more than the single order it starts with in the
        // last test.
        assertEquals(2, rows(shown(home)).getAdapter().getItemCount());
    }

    @Test
    public void takingIsRefusedWhileReceivingIsOff() {
        // Driver 1002 starts with receiving off, so taking is refused and neither waybill leaves
        // status 200.
        HomeActivity home = openHome("1002");
        tab(home, R.id.tv_order_hall);
        RecyclerView list = rows(shown(home));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_take_order).performClick();
        waitUntil(() -> true);
        assertEquals("接单失败，请开启接单模式", toast());
        assertEquals("200", status("3001"));
        assertEquals("200", status("3002"));

        // switched on meanwhile: the hall's refresh brings the driver's new state, and taking goes
        server.state().driver("1002").addProperty("can_receive", "Y");
        pull(shown(home).getView().findViewById(R.id.refresh_layout));
        waitUntil(() -> "Y".equals(LoginUtil.getUserInfo().getCan_receive()));
        list = rows(shown(home));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_take_order).performClick();
        waitUntil(() -> "接单成功".equals(toast()));

        // a refresh that fails stops the spinner
        server.stop();
        pull(shown(home).getView().findViewById(R.id.refresh_layout));
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) shown(home).getView().findViewById(R.id.refresh_layout);
        waitUntil(() -> !layout.isRefreshing());
    }

    @Test
    public void myOrdersListTakenWaybillsAndOpenThemInFull() {
        HomeActivity home = openHome("1001");
        // The home tab lists the driver's own taken waybills, here just 3004.
        RecyclerView list = rows(shown(home));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("上海市普陀区真北路仓库", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get_address)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        final WaybillInfoActivity info = follow(WaybillInfoActivity.class);
        assertEquals("3004", info.getIntent().getStringExtra("waybill_id"));
        // Opened from the driver's own orders, the screen gets in_type "YES" and shows its menu.
        assertEquals("YES", info.getIntent().getStringExtra("in_type"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.button_menu).getVisibility());
        // The waybill screen loads its deliveries and must list two.
        waitUntil(() -> ((RecyclerView) info.findViewById(R.id.rv_waybill)).getAdapter().getItemCount() == 2);
    }
}
