package com.velvetec.internal;

/** The interaction component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class InteractionComponentImpl implements InteractionComponent {
    private final GeneralInfoComponent generalInfo;
    private final SdkLogger logger;

    public InteractionComponentImpl(GeneralInfoComponent generalInfo, SdkLogger logger) {
        this.generalInfo = generalInfo;
        this.logger = logger;
    }
}
