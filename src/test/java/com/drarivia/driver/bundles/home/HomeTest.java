package com.drarivia.driver.bundles.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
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
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.drarivia.driver.bundles.user.user_home.UserHomeActivity;
import com.drarivia.driver.bundles.user.user_msg.UserMsgActivity;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.base.RxRetrofit;
import com.garrinex.commonlib.utils.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** Stores the server's selectDriverInfo answer for the driver, as the app does after a log-in. */
    public static UserInfo storeDriver(String driverId) {
        HomeService service = new RxRetrofit.Builder("http://tms.example:90/tms-service/").build().create(HomeService.class);
        UserInfo info = service.selectDriverInfo(new BURequest().put(Collections.singletonMap("driver_id", driverId)))
                .toBlocking().first().getData();
        LoginUtil.saveUserInfo(info);
        return info;
    }

    /** Home as the app opens it for a stored driver, with the start-up dialogs and screens left behind. */
    public HomeActivity openHome(String driverId) {
        storeDriver(driverId);
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the white-list and location settings screens the first start may ask for
        }
        return home;
    }

    public static RecyclerView rows(Fragment fragment) {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_order);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    public static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Messages of the dialogs on screen. */
    public static List<String> dialogs() {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null) {
                texts.add(message.getText().toString());
            }
        }
        return texts;
    }

    private static void tab(HomeActivity home, int id) {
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

        waitUntil(() -> server.state().driver("1001").has("device"));
        JsonObject device = server.state().driver("1001").getAsJsonObject("device");
        assertEquals("SYS_OTHER", device.get("sys_type").getAsString());
        assertEquals(SPUtil.getInstance().getString("UMDeviceToken", ""), device.get("token").getAsString());

        tab(home, R.id.tv_order_hall);
        assertTrue(shown(home) instanceof OrderHallFragment);
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_order_hall)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.gray_a), ((TextView) home.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(View.GONE, home.findViewById(R.id.line_home).getVisibility());
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".equals(((TextView) badge).getText().toString()));

        // reading the messages marks them read, and the next driver refresh hides the badge
        tab(home, R.id.unread_num);
        follow(UserMsgActivity.class);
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
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.dispatchKeyEvent(back));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogs().contains("是否退出示例应用？"));
        Thread.sleep(2100);
        home.dispatchKeyEvent(back);
        assertFalse(dialogs().contains("是否退出示例应用？"));
        home.dispatchKeyEvent(back);
        assertTrue(dialogs().contains("是否退出示例应用？"));
    }

    @Test
    public void screenOffOpensTheOnePixelScreenAndUnlockClosesIt() {
        ReflectionHelpers.setStaticField(ScreenManager.class, "mInstance", null);
        HomeActivity home = openHome("1001");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null
                && !started.getComponent().getClassName().equals(SinglePixelActivity.class.getName())) {
            // Home brought to the front first
        }
        SinglePixelActivity pixel = open(SinglePixelActivity.class, started);
        assertFalse(pixel.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pixel.isFinishing());
    }
}
