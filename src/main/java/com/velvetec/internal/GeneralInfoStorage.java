package com.velvetec.internal;

/** Storage of the general-information component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class GeneralInfoStorage {
    private final SdkLogger logger;

    public GeneralInfoStorage(SdkLogger logger) {
        this.logger = logger;
    }
}
