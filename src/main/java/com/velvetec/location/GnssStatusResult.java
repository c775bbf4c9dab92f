/*
 * A read-only snapshot of one tracker's results. SatelliteStatusHandler.getResult builds it from a
 * fresh unmodifiable copy of its satellite map, its time to first fix and its NMEA count, so
 * status updates that arrive later do not change the map held here.
 */
package com.velvetec.location;

import java.util.Map;

/** What a tracker saw: the satellites, the time to first fix (-1 before one), the NMEA sentences received. */
public final class GnssStatusResult {
    private final Map<Integer, SatelliteInfo> satellites;
    private final int timeToFirstFix;
    private final int nmeaCount;

    public GnssStatusResult(Map<Integer, SatelliteInfo> satellites, int timeToFirstFix, int nmeaCount) {
        this.satellites = satellites;
        this.timeToFirstFix = timeToFirstFix;
        this.nmeaCount = nmeaCount;
    }

    public Map<Integer, SatelliteInfo> getSatellites() { return satellites; }
    public int getTimeToFirstFix() { return timeToFirstFix; }
    public int getNmeaCount() { return nmeaCount; }

    /**
     * Scans every satellite and counts those flagged as used in the fix. An empty map gives 0, and
     * three satellites with two used give 2.
     */
    public int getUsedInFixCount() {
        int used = 0;
        for (SatelliteInfo satellite : satellites.values()) {
            if (satellite.isUsedInFix()) {
                used++;
            }
        }
        return used;
    }
}
