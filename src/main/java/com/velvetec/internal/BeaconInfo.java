package com.velvetec.internal;

/** A beacon the scanner is told to watch (no member of it is read in the tree). */
public final class BeaconInfo {
}
