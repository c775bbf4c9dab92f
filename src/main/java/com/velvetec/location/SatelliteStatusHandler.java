package com.velvetec.location;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state a satellite tracker keeps: the satellites by id, the time to first fix and the NMEA sentences
 * counted; a stopped handler takes no more status. The trackers fill in how a status is read.
 */
public abstract class SatelliteStatusHandler {
    protected final Map<Integer, SatelliteInfo> satellites = new ConcurrentHashMap<>();
    protected volatile boolean stopped;
    protected volatile boolean pending = true;
    protected long timeoutMillis = 30000L;
    protected int timeToFirstFix = -1;
    protected GpsStatus gpsStatus;
    private int nmeaCount;

    abstract void handleSatelliteStatus(LocationManager manager, GnssStatus status);

    void handleFirstFix(LocationManager manager, int event, int firstFixTime) {
        if (!stopped) {
            timeToFirstFix = firstFixTime;
        }
    }

    void handleNmea(String sentence) {
        if (!stopped && sentence != null) {
            nmeaCount++;
        }
    }

    void stop() {
        stopped = true;
    }

    Map<Integer, SatelliteInfo> getSatellites() {
        return Collections.unmodifiableMap(new HashMap<>(satellites));
    }

    GnssStatusResult getResult() {
        return new GnssStatusResult(getSatellites(), timeToFirstFix, nmeaCount);
    }
}
