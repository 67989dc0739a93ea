// Stand-in for the Baidu location SDK's internal GPS manager (com.baidu.location.d.e) as the
// indoor listener calls it: it keeps the last GPS-provider fix LocationClient received.
package com.baidu.location.d;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * a() is the single instance; j() says whether a GPS fix under 10 s old is known; g() gives that
 * fix as the JSON string BDLocation(String) reads, or null.
 */
public class e {

    private static final e INSTANCE = new e();

    private Location last;
    private long receivedAt;

    public static e a() {
        return INSTANCE;
    }

    /** Called by LocationClient with each GPS-provider fix. */
    public synchronized void a(Location fix) {
        last = fix;
        receivedAt = System.currentTimeMillis();
    }

    public synchronized boolean j() {
        return last != null && System.currentTimeMillis() - receivedAt < 10000L;
    }

    public synchronized String g() {
        if (!j()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("latitude", last.getLatitude());
            o.put("longitude", last.getLongitude());
            o.put("radius", last.getAccuracy());
            o.put("altitude", last.getAltitude());
            o.put("speed", last.getSpeed() * 3.6f);
            o.put("direction", last.getBearing());
            o.put("satellite", last.getExtras() == null ? 0 : last.getExtras().getInt("satellites", 0));
            return o.toString();
        } catch (JSONException ex) {
            return null;
        }
    }
}
