/*
 * Holds one satellite's last reported state as final values. It is built either field by field or
 * from a legacy GpsSatellite. SatelliteStatusHandler keeps these keyed by id, and GnssStatusResult
 * counts the ones used in the fix.
 */
package com.velvetec.location;

import android.location.GnssStatus;
import android.location.GpsSatellite;

/** One satellite as last reported: id, position in the sky, signal, and whether it was used in the fix. */
public final class SatelliteInfo {
    /**
     * The satellite id; the legacy constructor fills it from the PRN.
     */
    private final int svid;
    private final float azimuthDegrees;
    private final float elevationDegrees;
    private final boolean usedInFix;
    private final boolean hasAlmanac;
    private final boolean hasEphemeris;
    /**
     * Signal strength in dB-Hz; when built from a GpsSatellite this holds that satellite's SNR
     * value instead.
     */
    private final float cn0DbHz;
    /**
     * A GnssStatus constellation constant; the legacy constructor always sets CONSTELLATION_GPS.
     */
    private final int constellationType;

    public SatelliteInfo(int svid, float azimuthDegrees, float elevationDegrees, boolean usedInFix, boolean hasAlmanac,
                         boolean hasEphemeris, float cn0DbHz, int constellationType) {
        this.svid = svid;
        this.azimuthDegrees = azimuthDegrees;
        this.elevationDegrees = elevationDegrees;
        this.usedInFix = usedInFix;
        this.hasAlmanac = hasAlmanac;
        this.hasEphemeris = hasEphemeris;
        this.cn0DbHz = cn0DbHz;
        this.constellationType = constellationType;
    }

    /** From the legacy GPS status: GPS satellites only, their signal-to-noise ratio as the signal. */
    public SatelliteInfo(GpsSatellite satellite) {
        // Maps the legacy values one to one onto the main constructor's order: PRN to svid, then
        // azimuth, elevation, used-in-fix, almanac, ephemeris, and SNR to cn0DbHz.
        this(satellite.getPrn(), satellite.getAzimuth(), satellite.getElevation(), satellite.usedInFix(),
                satellite.hasAlmanac(), satellite.hasEphemeris(), satellite.getSnr(), GnssStatus.CONSTELLATION_GPS);
    }

    public int getSvid() { return svid; }
    public float getAzimuthDegrees() { return azimuthDegrees; }
    public float getElevationDegrees() { return elevationDegrees; }
    public boolean isUsedInFix() { return usedInFix; }
    public boolean hasAlmanac() { return hasAlmanac; }
    public boolean hasEphemeris() { return hasEphemeris; }
    public float getCn0DbHz() { return cn0DbHz; }
    public int getConstellationType() { return constellationType; }
}
