package com.velvetec.internal;

/** Base of the records the scanner keeps per beacon id (no member of it is read in the tree). */
public abstract class BeaconRecord {
}
