package com.drarivia.driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ActivitiesTest extends AppTestBase {

    /** Every activity the manifest declares opens with its layout. */
    @Test
    public void everyManifestActivityCreates() throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        loginAs("1001");
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                        .create().get();
                if (activity.getWindow().getDecorView().findViewById(android.R.id.content) == null) {
                    failed.add(info.name + ": no content");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
