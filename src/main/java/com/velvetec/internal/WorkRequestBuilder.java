/*
 * Converts the last known device locations into a list of protobuf LocationData entries for a
 * RiskSentry submit request. serialize casts the result and hands it to buildLocationData, which
 * returns null for missing input or a disabled LocationConfig. Otherwise it converts the GPS,
 * network and passive locations in that order, skipping any provider that has none. Any exception
 * during conversion is logged and yields an empty list instead. toLocationData copies the platform
 * Location fields, adding some only on newer API levels.
 */
package com.velvetec.internal;

import android.location.Location;
import android.os.Build;

import com.velvetec.interfaces.ILogger;
import com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkRequestBuilder extends BaseWorker {
    public WorkRequestBuilder(LocationConfig config, ILogger logger) {
        super(config, logger);
    }

    /**
     * Possible results are null, a list of zero to three entries, or an empty list after a
     * failure.
     */
    private List<RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData> buildLocationData(LastKnownLocations lastLocations) {
        if (lastLocations == null || !((LocationConfig) config).isEnabled()) {
            logger.logMessage(ILogger.Level.WARNING, false, "LastKnownLocationData is " + lastLocations + ", config is enabled: " + ((LocationConfig) config).isEnabled());
            return null;
        }

        try {
            List<RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData> locations = new ArrayList<>();

            RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData builtData;

            // Absent providers are skipped rather than padded, so positions shift: with no GPS fix
            // but a network fix, the network entry sits at index 0.
            builtData = toLocationData(lastLocations.getGpsLocation());
            if (builtData != null) {
                locations.add(builtData);
            }

            builtData = toLocationData(lastLocations.getNetworkLocation());
            if (builtData != null) {
                locations.add(builtData);
            }

            builtData = toLocationData(lastLocations.getPassiveLocation());
            if (builtData != null) {
                locations.add(builtData);
            }

            return locations;

        } catch (Exception e) {
            logger.logError(e, false, "An error occurred while serializing LastKnownLocationData to List<RiskSentryInnerRequest.LocationData>. Details: {0}.", e.getMessage());
        }

        return Collections.emptyList();
    }

    /**
     * Builds a {@link RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData} instance with appropriate values for newer version
     * of Android platform.
     *
     * @param location the location to convert, may be null
     * @return the built location data, or null if the location is null
     */
    private static RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData toLocationData(Location location) {
        // The null check lets buildLocationData pass every provider's location without testing it
        // first.
        if (location == null) {
            return null;
        }

        RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData.Builder protoLocationBuilder = RiskSentrySubmitRequest.RiskSentryInnerRequest.LocationData.newBuilder();
        protoLocationBuilder.setLat(location.getLatitude());
        protoLocationBuilder.setLon(location.getLongitude());
        protoLocationBuilder.setAcc(location.getAccuracy());
        // The API level is read once and used for all version gates below.
        int apiLevel = Build.VERSION.SDK_INT;
        protoLocationBuilder.setVerticalAcc(location.getVerticalAccuracyMeters());
        protoLocationBuilder.setAlt(location.getAltitude());
        protoLocationBuilder.setSpeed(location.getSpeed()).getSpeed();
        protoLocationBuilder.setTimestamp(location.getTime());
        protoLocationBuilder.setBearing(location.getBearing());
        protoLocationBuilder.setBearingAcc(location.getBearingAccuracyDegrees());
        // Mean sea level altitude and its accuracy are copied only on API 34 (UPSIDE_DOWN_CAKE)
        // and later; on older devices these fields stay unset.
        if (apiLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            protoLocationBuilder.setMslAlt(location.getMslAltitudeMeters());
        }
        if (apiLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            protoLocationBuilder.setMslAltAcc(location.getMslAltitudeAccuracyMeters());
        }
        // The mock flag is read through isMock only from API 31 (S) onward.
        if (apiLevel >= Build.VERSION_CODES.S) {
            protoLocationBuilder.setIsSimulatedBySoftware(location.isMock());
        }
        protoLocationBuilder.setSpeedAccuracy(location.getSpeedAccuracyMetersPerSecond());
        // protobuf-java string setters throw NullPointerException on null, so a location without a
        // provider fails here, and buildLocationData catches that and returns an empty list.
        protoLocationBuilder.setProvider(location.getProvider());

        return protoLocationBuilder.build();
    }

    @Override
    public final Object serialize(WorkerResult result) {
        // The cast is outside buildLocationData's try block, so a wrong result type propagates as
        // ClassCastException.
        return buildLocationData((LastKnownLocations) result);
    }
}
