package com.velvetec.internal;

/** Identifies a scanned beacon; BeaconScannerListener keys its time ranges by it (no member of it is read in the tree). */
public final class BeaconId {
}
