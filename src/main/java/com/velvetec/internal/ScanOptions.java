package com.velvetec.internal;

/** Options of a beacon scan (no member of it is read in the tree). */
public final class ScanOptions {
}
