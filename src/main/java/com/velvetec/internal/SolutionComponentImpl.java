package com.velvetec.internal;

/** The solution component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class SolutionComponentImpl implements SolutionComponent {
    private final SdkLogger logger;

    public SolutionComponentImpl(SdkLogger logger) {
        this.logger = logger;
    }
}
