/*
 * Checks that BaiduLocationUtil starts with an empty location, with latitude 0 and an empty
 * address. After start() with coarse-location permission, it must store a network fix simulated
 * through the shadow LocationManager, to within 0.02 degrees.
 */
package com.garrinex.commonlib.baidumap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The application has started the location client and SPUtil, as it does at start. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLocationUtilTest {

    @Test
    public void aNetworkFixIsStoredAndReadBack() {
        BaiduLocationUtil util = BaiduLocationUtil.getInstance();
        assertEquals(0, util.getLocation().getLatitude(), 0);
        assertEquals("", util.getLocation().getAddress());

        Application app = RuntimeEnvironment.getApplication();
        // Coarse-location permission is granted before start(), and the fix is fed in afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        util.start();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix before the location is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2304, util.getLocation().getLatitude(), 0.02);
        assertEquals(121.4737, util.getLocation().getLongitude(), 0.02);
    }
}
