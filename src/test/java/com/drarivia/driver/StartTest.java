package com.drarivia.driver;

import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallReachesSmsLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginCodeActivity login = follow(LoginCodeActivity.class);
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
