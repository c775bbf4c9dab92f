/*
 * An immutable holder of the last fix from the GPS, network and passive providers, returned as a
 * WorkerResult. The Location objects are handed out as stored, so a change made through a getter's
 * result is seen by every holder.
 */
package com.velvetec.internal;

import android.location.Location;

/** The last known location of each location provider; any of them may be null. */
public final class LastKnownLocations extends WorkerResult {
    /**
     * Null when the provider had no fix.
     */
    private final Location gpsLocation;
    private final Location networkLocation;
    private final Location passiveLocation;

    public LastKnownLocations(Location gpsLocation, Location networkLocation, Location passiveLocation) {
        this.gpsLocation = gpsLocation;
        this.networkLocation = networkLocation;
        this.passiveLocation = passiveLocation;
    }

    public final Location getGpsLocation() {
        return this.gpsLocation;
    }

    public final Location getNetworkLocation() {
        return this.networkLocation;
    }

    public final Location getPassiveLocation() {
        return this.passiveLocation;
    }
}
