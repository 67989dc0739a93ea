// Stand-in for the Baidu location SDK's internal fix dispatch (com.baidu.location.indoor.q) as
// IndoorLocationListener uses it: its callback interface a.
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

/** q.a receives one location fix. */
interface q {

    interface a {
        void a(BDLocation location);
    }
}
