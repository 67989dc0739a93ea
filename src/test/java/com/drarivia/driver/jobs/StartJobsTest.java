package com.drarivia.driver.jobs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.drarivia.driver.GuideActivity;
import com.drarivia.driver.R;
import com.drarivia.driver.SplashActivity;
import com.drarivia.driver.bundles.home.HomeActivity;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.login_code.LoginCodeActivity;
import com.drarivia.driver.bundles.version_update.CustomVersionDialogActivity;
import com.drarivia.driver.bundles.version_update.UpdateService;
import com.garrinex.commonlib.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start and the version update. */
public class StartJobsTest extends JobsTestBase {

    /** The update checker's start the version check asked for, or null. */
    private Intent updateCheck() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (new ComponentName(app, UpdateService.class).equals(next.getComponent())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the update checker the version check started, as the system would. */
    private void runUpdateService() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = updateCheck()) != null);
        Robolectric.buildService(UpdateService.class, started[0]).create().startCommand(0, 1);
    }

    @Test
    public void startRoutes() {
        // First launch: the guide opens once, and its button goes on to the login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = follow(GuideActivity.class);
        noneStarted();
        click(guide, R.id.btn_jump);
        nextStarted(LoginCodeActivity.class);
        assertFalse(app.getSharedPreferences("first_pre", 0).getBoolean("isFirst", true));

        // A saved driver goes to Home.
        loginAs("1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(HomeActivity.class);
        noneStarted();

        // A saved phone and password log in again: refused, the login; accepted, Home with the fresh user.
        PrefUtils.setSettingString(app, PrefUtils.SettingsField.PHONE, "13800000001");
        PrefUtils.setSettingString(app, PrefUtils.SettingsField.USER_PWD, "654321");
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(LoginCodeActivity.class);
        PrefUtils.setSettingString(app, PrefUtils.SettingsField.USER_PWD, "123456");
        server.state().driver("1001").addProperty("driver_name", "王建军");
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(HomeActivity.class);
        assertEquals("王建军", LoginUtil.getUserInfo().getDriver_name());
    }

    @Test
    public void newerVersionOpensUpdateDialogAndLaterGoesOn() {
        guided();
        server.state().data().getAsJsonObject("version").addProperty("version_code", 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        runUpdateService();
        follow(CustomVersionDialogActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性", dialogMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nextStarted(LoginCodeActivity.class);
        noneStarted();
    }

    @Test
    public void versionComparison() {
        guided();
        // The same version: no update check, straight on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(LoginCodeActivity.class);
        assertNull(updateCheck());
        // Another version that is not newer: the checker reads it and goes on without a dialog.
        server.state().data().getAsJsonObject("version").addProperty("version_code", 0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        runUpdateService();
        nextStarted(LoginCodeActivity.class);
        noneStarted();
        // A failed version check goes on as well.
        server.state().data().addProperty("version", "unreadable");
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(LoginCodeActivity.class);
        assertNull(updateCheck());
    }
}
