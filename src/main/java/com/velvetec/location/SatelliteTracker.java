package com.velvetec.location;

import java.util.Map;

/** A satellite status tracker (GNSS callback on newer devices, GPS status listener on older ones). */
public interface SatelliteTracker {
    Map<Integer, SatelliteInfo> getSatellites();

    void stopTracking();

    GnssStatusResult getResult();
}
