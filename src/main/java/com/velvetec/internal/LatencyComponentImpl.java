package com.velvetec.internal;

/** The latency component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class LatencyComponentImpl implements LatencyComponent {
    private final ConfigComponent config;
    private final SdkLogger logger;

    public LatencyComponentImpl(ConfigComponent config, SdkLogger logger) {
        this.config = config;
        this.logger = logger;
    }
}
