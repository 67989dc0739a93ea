/*
 * Takes each BDLocation from the q.a callback and, while owner.f() is true, may mark it as a GPS
 * fix with no building data. It then builds a copy with satellite count, speed, altitude and
 * direction from the current GPS string, and passes both the copy and the location to the owner.
 * Afterwards it calls owner.d() once both ae timestamps are more than 30 seconds in the past.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class IndoorLocationListener implements q.a
{
  final g owner;

  IndoorLocationListener(g owner)
  {
    this.owner = owner;
  }

  public void a(BDLocation location)
  {
    if (this.owner.f())
    {
      // Both checks are measured against System.currentTimeMillis(): c must be over 20 seconds old
      // while e is under 10 seconds old.
      if ((this.owner.ae != null) && (System.currentTimeMillis() - this.owner.ae.c > 20000L) && (System.currentTimeMillis() - this.owner.ae.e < 10000L))
      {
        // Outdated indoor result: report it as a GPS fix without building data
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setFloor(null);
        location.setBuildingID(null);
        location.setBuildingName(null);
      }
      // The GPS fields below are written only to the copy, so the location handed to af keeps its
      // own values.
      BDLocation copy = new BDLocation(location);
      if (com.baidu.location.d.e.a().j())
      {
        String gpsString = com.baidu.location.d.e.a().g();
        if (gpsString != null)
        {
          BDLocation gpsLocation = new BDLocation(gpsString);
          copy.setLocType(BDLocation.TypeGpsLocation);
          copy.setSatelliteNumber(gpsLocation.getSatelliteNumber());
          copy.setSpeed(gpsLocation.getSpeed());
          copy.setAltitude(gpsLocation.getAltitude());
          copy.setDirection(gpsLocation.getDirection());
        }
      }
      g.access$4400(this.owner, copy, 29);
      this.owner.af.a(location);
    }
    long now = System.currentTimeMillis();
    if ((this.owner.ae != null) && (now - this.owner.ae.c > 30000L) && (now - this.owner.ae.e > 30000L))
      this.owner.d();
  }
}
