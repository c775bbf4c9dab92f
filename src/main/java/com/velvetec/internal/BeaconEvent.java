package com.velvetec.internal;

/** An event the scanner reports for a beacon id (no member of it is read in the tree). */
public final class BeaconEvent {
}
