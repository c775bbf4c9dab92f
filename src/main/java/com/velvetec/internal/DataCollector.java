package com.velvetec.internal;

/** The graph's data collector (no member of it is called in the tree). */
public interface DataCollector {
}
