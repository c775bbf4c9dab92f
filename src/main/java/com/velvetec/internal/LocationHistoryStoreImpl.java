package com.velvetec.internal;

/** The store of past locations (no member of it is called in the tree). */
public final class LocationHistoryStoreImpl implements LocationHistoryStore {
}
