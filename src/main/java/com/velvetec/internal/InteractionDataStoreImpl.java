package com.velvetec.internal;

/** The interaction data store (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class InteractionDataStoreImpl implements InteractionDataStore {
    private final SdkLogger logger;

    public InteractionDataStoreImpl(SdkLogger logger) {
        this.logger = logger;
    }
}
