// Stand-in for the Baidu location SDK's internal indoor locator (com.baidu.location.indoor.g) as
// IndoorLocationListener calls it.
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

/**
 * An indoor session is on while ae is set: ae.c is the time of the last indoor result and ae.e
 * the time of the last satellite fix (ms). f() says whether the session is on, d() ends it.
 * af receives each fix as it came; access$4400 hands a result with its message type to ag.
 */
class g {

    static class a {
        long c;
        long e;
    }

    a ae;
    q.a af;
    q.a ag;

    boolean f() {
        return ae != null;
    }

    void d() {
        ae = null;
    }

    static void access$4400(g owner, BDLocation location, int type) {
        if (owner.ag != null) {
            owner.ag.a(location);
        }
    }
}
