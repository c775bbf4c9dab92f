package com.velvetec.internal;

/** The graph's store of interaction data (no member of it is called in the tree). */
public interface InteractionDataStore {
}
