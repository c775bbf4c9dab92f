package com.velvetec.internal;

/** The beacon scanner's configuration (no member of it is read in the tree). */
public final class ScannerConfig {
}
