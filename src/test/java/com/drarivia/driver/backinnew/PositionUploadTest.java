/*
 * Tests how the driver's position reaches the fake server's driver record. Each test opens Home,
 * sets the static sUpPositionTime stamps that throttle uploads, and then feeds fixes. Network
 * fixes simulated on Robolectric's LocationManager come back from the location utility in BD-09
 * and are uploaded as "longitude,latitude" under bdmap_latilongi. laterNetworkFix idles the main
 * looper before each fix so that fixes are spaced apart. The last test runs TraceServiceImpl
 * itself, with a Geocoder shadow that returns a fixed address. It clears that service's static
 * timer before and after, so no timer carries over between tests.
 */
package com.drarivia.driver.backinnew;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.drarivia.driver.AppTestBase;
import com.drarivia.driver.upLocationService;
import com.garrinex.commonlib.baidumap.BaiduLocationUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import static com.drarivia.driver.bundles.home.HomeTest.networkFix;
import static com.drarivia.driver.bundles.home.HomeTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PositionUploadTest extends AppTestBase {
    // People's Square, Shanghai: WGS-84 31.2304,121.4737 is BD-09 31.23431,121.48478
    private static final double LAT = 31.2304, LNG = 121.4737, BD_LAT = 31.23431, BD_LNG = 121.48478;

    /**
     * Looks the record up again on each call, so the lambdas given to waitUntil re-check the
     * current server state.
     */
    private JsonObject driver() {
        return server.state().driver("1001");
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The intent with which Home started the service. */
    private Intent startedService(Class<?> service) {
        Intent start;
        // Each call takes one intent off the shadow's started-service queue, so the intents
        // skipped here are used up. The service must have been started by Home; otherwise the
        // queue runs dry and the null intent fails the loop.
        while (!(start = shadowOf(app).getNextStartedService()).getComponent().getClassName().equals(service.getName())) {
            // the other services Home starts
        }
        return start;
    }

    /** The next fix, past the location client's scan span. */
    private static void laterNetworkFix(double lat, double lng) {
        // Moves the main looper's clock on by 11 seconds and runs what fell due in that time, so
        // each fix comes at least that long after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        networkFix(lat, lng);
    }

    @Test
    public void networkFixIsStoredAnnouncedAndUploadedByTheScreen() {
        openHome("1001");
        // A stamp 60 seconds old lies outside the screen's upload window, which the next test
        // bounds at 59 seconds, so the coming network fix is uploaded.
        TraceServiceImpl.sUpPositionTime = System.currentTimeMillis() - 60_000;
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(30.0);
        gps.setLongitude(120.0);
        // The GPS fix goes in first; the check below shows the location utility does not take it,
        // because its stored latitude is still 0.
        shadowOf(locationManager()).simulateLocation(gps);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BaiduLocationUtil.getInstance().getLocation().getLatitude(), 0);

        laterNetworkFix(LAT, LNG);
        final BaiduLocationUtil.Position stored = BaiduLocationUtil.getInstance().getLocation();
        // The WGS-84 input comes back shifted to BD-09 within 1e-4 degrees, for example 31.2304
        // becomes about 31.23431.
        assertEquals(BD_LAT, stored.getLatitude(), 1e-4);
        assertEquals(BD_LNG, stored.getLongitude(), 1e-4);
        waitUntil(() -> driver().has("bdmap_latilongi"));
        // The uploaded string is built from the stored doubles, longitude first, so an exact
        // string match holds.
        assertEquals(stored.getLongitude() + "," + stored.getLatitude(), driver().get("bdmap_latilongi").getAsString());
    }

    @Test
    public void screensUploadAtMostOnceIn59Seconds() {
        openHome("1001");
        // A stamp 58 seconds old is still inside the window, so the fix is not uploaded and the
        // stamp is left unchanged.
        long stamp = System.currentTimeMillis() - 58_000;
        TraceServiceImpl.sUpPositionTime = stamp;
        laterNetworkFix(31.0, 121.0);
        assertEquals(stamp, TraceServiceImpl.sUpPositionTime);

        // At 59 seconds the fix is accepted, and the stamp is replaced, which marks the upload.
        stamp = System.currentTimeMillis() - 59_000;
        TraceServiceImpl.sUpPositionTime = stamp;
        laterNetworkFix(LAT, LNG);
        assertNotEquals(stamp, TraceServiceImpl.sUpPositionTime);
        final String sent = BaiduLocationUtil.getInstance().getLocation().getLongitude() + "," + BaiduLocationUtil.getInstance().getLocation().getLatitude();
        waitUntil(() -> driver().has("bdmap_latilongi") && sent.equals(driver().get("bdmap_latilongi").getAsString()));

        // The new stamp is only moments old, so the next fix is held back again.
        stamp = TraceServiceImpl.sUpPositionTime;
        laterNetworkFix(31.0, 121.0);
        assertEquals(stamp, TraceServiceImpl.sUpPositionTime);
    }

    @Test
    public void locationServiceListenerUploadsANetworkFixAtMostOnceIn30Seconds() {
        openHome("1001");
        // Builds upLocationService from the intent Home started it with and runs onCreate and
        // onStartCommand, so its listener receives the fixes that follow.
        Robolectric.buildService(upLocationService.class, startedService(upLocationService.class)).create().startCommand(0, 1);
        // The screen's stamp is set to now, so that path stays throttled and any upload must come
        // from the listener. The listener's stamp of 0 lets its first fix through.
        TraceServiceImpl.sUpPositionTime = System.currentTimeMillis();
        BaiduLocationMyListener.sUpPositionTime = 0;
        laterNetworkFix(LAT, LNG);
        waitUntil(() -> driver().has("bdmap_latilongi"));
        long stamp = BaiduLocationMyListener.sUpPositionTime;
        assertNotEquals(0, stamp);
        // A second fix right after the upload leaves the listener's stamp unchanged, so nothing
        // more is sent.
        laterNetworkFix(31.0, 121.0);
        assertEquals(stamp, BaiduLocationMyListener.sUpPositionTime);
    }

    /** The geocoding service: one address for every place. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * One shared instance, whose address line the test sets before the service asks for it.
         * getFromLocation ignores the coordinates and maxResults.
         */
        static final Address ADDRESS = new Address(Locale.CHINA);

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(ADDRESS);
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void trackingServiceTimerUploadsTheDevicePositionInBd09() {
        openHome("1001");
        // Taken before the service is built, so the started service receives the same intent Home
        // sent.
        Intent start = startedService(TraceServiceImpl.class);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(LAT);
        gps.setLongitude(LNG);
        // The timer path reads the GPS last-known location rather than a simulated fix. The
        // assertions below expect it back in BD-09.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        OneAddressGeocoder.ADDRESS.setAddressLine(0, "上海市黄浦区人民大道");

        // a fresh process: no timer yet, nothing uploaded
        Timer old = ReflectionHelpers.getStaticField(TraceServiceImpl.class, "timer");
        // A timer left by an earlier start is cancelled and cleared, so the start below makes its
        // own timer and nothing older uploads during this test.
        if (old != null) {
            old.cancel();
            ReflectionHelpers.setStaticField(TraceServiceImpl.class, "timer", null);
        }
        // A stamp of 0 lets the first timed upload through. The check at the end shows that the
        // upload sets the stamp.
        TraceServiceImpl.sUpPositionTime = 0;
        Robolectric.buildService(TraceServiceImpl.class, start).create().startCommand(0, 1);
        try {
            waitUntil(() -> driver().has("position"));
            assertEquals("上海市黄浦区人民大道", driver().get("position").getAsString());
            // The value is split as longitude then latitude, the same order the screen path
            // writes.
            String[] lngLat = driver().get("bdmap_latilongi").getAsString().split(",");
            assertEquals(BD_LNG, Double.parseDouble(lngLat[0]), 1e-4);
            assertEquals(BD_LAT, Double.parseDouble(lngLat[1]), 1e-4);
            assertTrue(TraceServiceImpl.sUpPositionTime > 0);
        } finally {
            // stopping the work ends the timer's uploads
            Timer timer = ReflectionHelpers.getStaticField(TraceServiceImpl.class, "timer");
            // The check below shows stopService clears the static timer. sShouldStopService is set
            // back to false for the tests that follow.
            TraceServiceImpl.stopService();
            TraceServiceImpl.sShouldStopService = false;
            assertNull(ReflectionHelpers.getStaticField(TraceServiceImpl.class, "timer"));
            // The reference read before stopService is cancelled here, so its task cannot fire
            // into later tests.
            timer.cancel();
        }
    }
}
