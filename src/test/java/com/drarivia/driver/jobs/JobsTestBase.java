package com.drarivia.driver.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivia.driver.AppTestBase;
import com.drarivia.driver.R;
import com.drarivia.driver.bundles.login.LoginUtil;
import com.drarivia.driver.bundles.login.module.UserInfo;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the start, login and registration job tests. */
public abstract class JobsTestBase extends AppTestBase {

    /** Waits for the next activity the app starts and returns its intent without opening it. */
    protected Intent nextStarted(Class<?> type) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Runs the main looper a while and checks that no further screen was opened. */
    protected void noneStarted() {
        idle(2000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull(next == null ? null : next.getComponent().getClassName(), next);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Clicks the view showing the text, as the user would. */
    protected static void clickText(android.app.Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        idle(0);
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView custom = view == null ? null : (TextView) view.findViewById(R.id.tv_message);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog shown, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Stores the server's record of a driver the way a login stores it. */
    protected void saveDriver(String id) {
        LoginUtil.saveUserInfo(new Gson().fromJson(server.state().driver(id), UserInfo.class));
    }

    /** The guide was seen on an earlier start. */
    protected void guided() {
        app.getSharedPreferences("first_pre", 0).edit().putBoolean("isFirst", false).commit();
    }
}
