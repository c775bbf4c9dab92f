package com.velvetec.internal;

/** The graph's latency component (no member of it is called in the tree). */
public interface LatencyComponent {
}
