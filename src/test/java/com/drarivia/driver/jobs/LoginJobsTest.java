package com.drarivia.driver.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarivia.driver.R;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.login.login_pwd.LoginPwdActivity;
import com.drarivia.driver.bundles.login.resetpwd.ResetActivity;
import com.garrinex.commonlib.utils.Md5Util;
import com.garrinex.commonlib.utils.PrefUtils;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login, password login and password reset. */
public class LoginJobsTest extends JobsTestBase {

    private LoginCodeActivity loginScreen() {
        return open(LoginCodeActivity.class, new Intent(app, LoginCodeActivity.class));
    }

    private void requestCode(Activity screen, String phone) {
        type(screen, R.id.edit_phone, phone);
        click(screen, R.id.btn_code);
        waitUntil(() -> text(screen, R.id.btn_code).endsWith("秒后重发"));
    }

    @Test
    public void smsLoginOpensHome() {
        LoginCodeActivity screen = loginScreen();
        requestCode(screen, "13800000001");
        assertEquals("59秒后重发", text(screen, R.id.btn_code));
        assertFalse(screen.findViewById(R.id.btn_code).isEnabled());
        type(screen, R.id.edit_code, server.state().smsCode("13800000001"));
        click(screen, R.id.btn_login);
        nextStarted(HomeActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("1001", LoginUtil.getUserInfo().getDriver_id());
    }

    @Test
    public void phoneAndCodeChecks() {
        LoginCodeActivity screen = loginScreen();
        click(screen, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.edit_phone, "12800000001");
        click(screen, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        click(screen, R.id.btn_code);
        assertEquals("请输入正确的手机号", toast());
        idle(1000);
        assertNull(server.state().smsCode("12800000001"));

        requestCode(screen, "13800000002");
        click(screen, R.id.btn_login);
        assertEquals("请输入验证码", toast());
        type(screen, R.id.edit_code, "000000".equals(server.state().smsCode("13800000002")) ? "111111" : "000000");
        click(screen, R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(dialogMessage()));
        // Another phone during the countdown asks anew; one countdown runs, and ends after 60 s.
        type(screen, R.id.edit_phone, "13800000001");
        click(screen, R.id.btn_code);
        waitUntil(() -> server.state().smsCode("13800000001") != null);
        idle(59000);
        assertEquals("1秒后重发", text(screen, R.id.btn_code));
        idle(2000);
        assertEquals("重新获取", text(screen, R.id.btn_code));
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());
        noneStarted();
        assertNull(LoginUtil.getUserInfo());
    }

    @Test
    public void eachLoginScreenShowsItsOwnSpinner() {
        for (int i = 0; i < 2; i++) {
            LoginCodeActivity screen = loginScreen();
            type(screen, R.id.edit_phone, "13800000001");
            type(screen, R.id.edit_code, "000000");
            synchronized (server.state()) {
                click(screen, R.id.btn_login);
                assertEquals(View.VISIBLE, screen.findViewById(R.id.load_avi1).getVisibility());
            }
            waitUntil(() -> "验证码错误".equals(dialogMessage()));
            screen.finish();
        }
    }

    @Test
    public void passwordLoginOpensHome() {
        LoginCodeActivity code = loginScreen();
        clickText(code, "密码登录");
        LoginPwdActivity screen = follow(LoginPwdActivity.class);
        View login = screen.findViewById(R.id.btn_login);
        screen.findViewById(R.id.edit_phone).requestFocus();
        type(screen, R.id.edit_phone, "138000");
        screen.findViewById(R.id.edit_pwd).requestFocus();
        assertEquals("请输入正确的手机号", toast());
        type(screen, R.id.edit_phone, "13800000002");
        type(screen, R.id.edit_pwd, "12345");
        assertFalse(login.isEnabled());
        type(screen, R.id.edit_pwd, "123456");
        assertTrue(login.isEnabled());
        click(screen, R.id.btn_login);
        waitUntil(() -> "账号或密码错误".equals(dialogMessage()));
        assertFalse(screen.isLoading());
        type(screen, R.id.edit_pwd, "888888");
        click(screen, R.id.btn_login);
        nextStarted(HomeActivity.class);
        assertTrue(screen.isFinishing());
        assertFalse(screen.isLoading());
        assertEquals("1002", LoginUtil.getUserInfo().getDriver_id());
        assertEquals("888888", PrefUtils.getSettingString(app, PrefUtils.SettingsField.USER_PWD, ""));
    }

    @Test
    public void resetPasswordThenLogInWithIt() {
        LoginPwdActivity login = open(LoginPwdActivity.class, new Intent(app, LoginPwdActivity.class));
        type(login, R.id.edit_phone, "13800000001");
        clickText(login, "忘记密码");
        Intent resetIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        ResetActivity reset = follow(ResetActivity.class);
        assertEquals("13800000001", text(reset, R.id.edit_phone));
        type(reset, R.id.edit_pwd, "abc12345");
        clickText(reset, "确认修改");
        assertEquals("请输入密码", toast());
        type(reset, R.id.edit_pwd1, "abc1234");
        clickText(reset, "确认修改");
        assertEquals("输入的密码不一致", toast());
        type(reset, R.id.edit_pwd1, "abc12345");
        clickText(reset, "确认修改");
        waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals(Md5Util.getMd5("abc12345").toLowerCase(), server.state().driver("1001").get("login_password").getAsString());

        shadowOf(login).receiveResult(resetIntent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("13800000001", text(login, R.id.edit_phone));
        assertEquals("abc12345", text(login, R.id.edit_pwd));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        nextStarted(HomeActivity.class);
        assertEquals("1001", LoginUtil.getUserInfo().getDriver_id());
    }
}
