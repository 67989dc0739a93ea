package com.drarivia.driver.jobs;

import android.content.Intent;
import android.widget.EditText;

import com.drarivia.driver.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the start, login and registration job tests. */
public abstract class JobsTestBase extends AppTestBase {

    /** Waits for the next activity the app starts and returns its intent without opening it. */
    protected Intent nextStarted(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper a while and checks that no further screen was opened. */
    protected void noneStarted() {
        idle(2000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull(next == null ? null : next.getComponent().getClassName(), next);
    }

    protected static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The guide was seen on an earlier start. */
    protected void guided() {
        app.getSharedPreferences("first_pre", 0).edit().putBoolean("isFirst", false).commit();
    }
}
