/*
 * Follows the user centre from the home screen and checks the profile, the label editor and the
 * settings screens. Tests log in first, then either open screens directly or follow the activity
 * each click starts. Saved data is read back through LoginUtil and the server's state. Labels are
 * stored as one comma-terminated string, and the profile shows them in title slots, hiding the
 * unused ones.
 */
package com.drarivia.driver;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.user.month_include.MonthIncludeActivity;
import com.drarivia.driver.bundles.user.user_about.UserAboutActivity;
import com.drarivia.driver.bundles.user.user_account.UserAccountActivity;
import com.drarivia.driver.bundles.user.user_home.UserHomeActivity;
import com.drarivia.driver.bundles.user.user_info.UserInfoActivity;
import com.drarivia.driver.bundles.user.user_label.UserLabelActivity;
import com.drarivia.driver.bundles.user.user_order.UserOrderActivity;
import com.drarivia.driver.bundles.user.user_set.UserSetActivity;
import com.drarivia.driver.webpager.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre, the profile and its labels, and the settings. */
public class UserCentreTest extends UserTestBase {

    @Test
    public void userCentreFromHome() {
        loginAs("1001");
        // Changing the category on the server after login lets the test see the user centre
        // refresh the locally saved user info.
        server.state().driver("1001").addProperty("category", "冷链,");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Emptying the started-activity queue means the follow below finds the user centre and not
        // an earlier start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what Home starts on its own
        }
        clickText(home, "我的");
        UserHomeActivity user = follow(UserHomeActivity.class);
        assertEquals("王建国 13800000001", text(user, R.id.driver_name) + " " + text(user, R.id.driver_phone));
        waitUntil(() -> "冷链,".equals(LoginUtil.getUserInfo().getCategory()));

        // The two arrays pair up by index, so each row text must start the screen at the same
        // position.
        String[] rows = {"基础信息", "月收入", "我的账户", "历史运单", "设置"};
        Class<?>[] screens = {UserInfoActivity.class, MonthIncludeActivity.class, UserAccountActivity.class,
                UserOrderActivity.class, UserSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            clickText(user, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileLabelsAreChangedAndShown() {
        loginAs("1001");
        // The controller is kept so the profile can be paused and resumed after the label editor
        // has saved.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup();
        UserInfoActivity info = controller.get();
        assertEquals("王建国 13800000001 已认证", text(info, R.id.driver_name) + " " + text(info, R.id.driver_phone)
                + " " + text(info, R.id.authentication));
        // Driver 1001 starts with three labels, so slots one to three are filled and the fourth is
        // hidden.
        assertEquals("  冷链  |  快消品  ", text(info, R.id.driver_title1) + "|" + text(info, R.id.driver_title3));
        assertEquals(View.GONE, info.findViewById(R.id.driver_title4).getVisibility());

        clickText(info, "我的标签");
        UserLabelActivity label = follow(UserLabelActivity.class);
        waitUntil(() -> label.mCategoryList != null);
        // Clicks toggle: the first label is dropped and two are added, leaving four. The saved
        // string keeps the remaining labels in their order and appends the new ones in click
        // order.
        clickText(label, "冷链");
        clickText(label, "家具");
        clickText(label, "大件");
        clickText(label, "保存");
        // The editor finishes once the server accepts, and the same string is then both on the
        // server and in the saved user info.
        waitUntil(label::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("生鲜,快消品,家具,大件,", server.state().driver("1001").get("category").getAsString());
        assertEquals("生鲜,快消品,家具,大件,", LoginUtil.getUserInfo().getCategory());

        // Resuming refills the slots from the saved user info, so the fourth slot now shows a
        // label and is visible.
        controller.pause().resume();
        assertEquals("  生鲜  |  大件  ", text(info, R.id.driver_title1) + "|" + text(info, R.id.driver_title4));
        assertEquals(View.VISIBLE, info.findViewById(R.id.driver_title4).getVisibility());
    }

    @Test
    public void labelsAreAtMostFiveAndAtLeastOne() {
        loginAs("1001");
        UserLabelActivity label = open(UserLabelActivity.class, new Intent(app, UserLabelActivity.class));
        waitUntil(() -> label.mCategoryList != null);
        clickText(label, "家具");
        clickText(label, "建材");
        clickText(label, "医药");
        // Three existing labels plus two added make five, so the third click would make six and is
        // refused with a toast.
        assertEquals("不允许有5个以上选择", toast());
        // Clicking all five chosen labels deselects them. Saving with none is refused locally,
        // which leaves the server's string as it was.
        for (String chosen : new String[]{"冷链", "生鲜", "快消品", "家具", "建材"}) {
            clickText(label, chosen);
        }
        clickText(label, "保存");
        assertEquals("至少选择一个标签", toast());
        assertEquals("冷链,生鲜,快消品,", server.state().driver("1001").get("category").getAsString());
    }

    @Test
    public void settingsAboutAgreementAndLogout() throws Exception {
        loginAs("1001");
        UserSetActivity set = open(UserSetActivity.class, new Intent(app, UserSetActivity.class));
        clickText(set, "关于我们");
        UserAboutActivity about = follow(UserAboutActivity.class);
        assertEquals("速达服务 版本：v1.0", text(about, R.id.text_version));
        clickText(about, "司机使用协议");
        WebActivity web = follow(WebActivity.class);
        assertEquals("司机使用协议", text(web, R.id.tv_web_title));
        // The agreement page is fetched through the JVM proxy that the base class sets, so the
        // backend serves it, and its title must match the screen's.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://service.example/tms-web/html/meAgreement", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<title>司机使用协议</title>"));

        // Logging out clears the stored user, opens the login screen and finishes the screens
        // still open.
        clickText(set, "退出登录");
        assertNull(LoginUtil.getUserInfo());
        follow(LoginCodeActivity.class);
        assertTrue(set.isFinishing() && about.isFinishing());

        // Marking the first launch as done makes the splash screen skip the guide, and with no one
        // logged in it must then open the login screen.
        app.getSharedPreferences("first_pre", 0).edit().putBoolean("isFirst", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(LoginCodeActivity.class);
    }
}
