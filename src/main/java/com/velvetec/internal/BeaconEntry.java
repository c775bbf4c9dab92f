package com.velvetec.internal;

/** What the scanner holds for a watched beacon (no member of it is read in the tree). */
public final class BeaconEntry {
}
