package com.velvetec.internal;

/** The general-information component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class GeneralInfoComponentImpl implements GeneralInfoComponent {
    private final GeneralInfoStorage storage;
    private final LocationHistoryStore locationHistory;
    private final SolutionComponent solution;
    private final SdkLogger logger;

    public GeneralInfoComponentImpl(GeneralInfoStorage storage, LocationHistoryStore locationHistory, SolutionComponent solution, SdkLogger logger) {
        this.storage = storage;
        this.locationHistory = locationHistory;
        this.solution = solution;
        this.logger = logger;
    }
}
