package com.velvetec.internal;

/** When a collected entry was seen; the entries only keep it and hash it (no member of it is read in the tree). */
public final class TimestampInfo {
}
