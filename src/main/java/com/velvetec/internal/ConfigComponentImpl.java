package com.velvetec.internal;

/** The configuration component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class ConfigComponentImpl implements ConfigComponent {
    private final ConfigStorage storage;
    private final InteractionComponent interaction;
    private final LocationHistoryStore locationHistory;
    private final SolutionComponent solution;
    private final SdkLogger logger;
    private final BeaconScanningError beaconScanner;

    public ConfigComponentImpl(ConfigStorage storage, InteractionComponent interaction, LocationHistoryStore locationHistory, SolutionComponent solution, SdkLogger logger, BeaconScanningError beaconScanner) {
        this.storage = storage;
        this.interaction = interaction;
        this.locationHistory = locationHistory;
        this.solution = solution;
        this.logger = logger;
        this.beaconScanner = beaconScanner;
    }
}
