/*
 * Stores the ten collaborators passed to its constructor in final fields, so they stay fixed for
 * the object's lifetime. The class has no other members.
 */
package com.velvetec.internal;

/** The data collector (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class DataCollectorImpl implements DataCollector {
    private final GeneralInfoComponent generalInfo;
    private final InteractionComponent interaction;
    private final ConfigComponent config;
    private final SdkLogger logger;
    private final SolutionComponent solution;
    private final BeaconScanningError beaconScanner;
    private final InteractionDataStore interactionData;
    private final ILoggerLevel serializerFactory;
    /**
     * The Object type accepts any value without a type check.
     */
    private final Object ipResponseData;
    private final VelveTecClientBootBroadcastReceiver bootReceiver;

    /**
     * Arguments are stored exactly as given, with no null checks. Each parameter maps to the field
     * of the same position and role.
     */
    public DataCollectorImpl(GeneralInfoComponent generalInfo, InteractionComponent interaction, ConfigComponent config, SdkLogger logger, SolutionComponent solution, BeaconScanningError beaconScanner, InteractionDataStore interactionData, ILoggerLevel serializerFactory, Object ipResponseData, VelveTecClientBootBroadcastReceiver bootReceiver) {
        this.generalInfo = generalInfo;
        this.interaction = interaction;
        this.config = config;
        this.logger = logger;
        this.solution = solution;
        this.beaconScanner = beaconScanner;
        this.interactionData = interactionData;
        this.serializerFactory = serializerFactory;
        this.ipResponseData = ipResponseData;
        this.bootReceiver = bootReceiver;
    }
}
