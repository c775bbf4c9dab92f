package com.velvetec.internal;

/** The graph's store of past locations (no member of it is called in the tree). */
public interface LocationHistoryStore {
}
