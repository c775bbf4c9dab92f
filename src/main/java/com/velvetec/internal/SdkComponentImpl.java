/*
 * The component graph's root, which only stores the context, components, logger, beacon scanner,
 * DNS caches and boot receiver it is constructed with. It has no methods, so each dependency must
 * already be built when this object is created.
 */
package com.velvetec.internal;

import android.content.Context;

/** The graph's root component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class SdkComponentImpl implements SdkComponent {
    /**
     * The given context stays referenced for as long as this object lives.
     */
    private final Context context;
    private final GeneralInfoComponent generalInfo;
    private final ConfigComponent config;
    private final LocationHistoryStore locationHistory;
    private final LatencyComponent latency;
    private final DataCollector dataCollector;
    private final SdkLogger logger;
    private final BeaconScanningError beaconScanner;
    /**
     * Typed as Object, so any value is accepted, and a reader must cast it.
     */
    private final Object dnsCaches;
    private final VelveTecClientBootBroadcastReceiver bootReceiver;

    /**
     * References are stored as given, and none is checked for null.
     */
    public SdkComponentImpl(Context context, GeneralInfoComponent generalInfo, ConfigComponent config, LocationHistoryStore locationHistory, LatencyComponent latency, DataCollector dataCollector, SdkLogger logger, BeaconScanningError beaconScanner, Object dnsCaches, VelveTecClientBootBroadcastReceiver bootReceiver) {
        this.context = context;
        this.generalInfo = generalInfo;
        this.config = config;
        this.locationHistory = locationHistory;
        this.latency = latency;
        this.dataCollector = dataCollector;
        this.logger = logger;
        this.beaconScanner = beaconScanner;
        this.dnsCaches = dnsCaches;
        this.bootReceiver = bootReceiver;
    }
}
