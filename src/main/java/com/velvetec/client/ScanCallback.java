package com.velvetec.client;

/** The host's callback for beacon scans (no member of it is called in the tree). */
public interface ScanCallback {
}
