package com.velvetec.internal;

/** Handed to the graph by the stub's caller (no member of it is called in the tree). */
public final class VelveTecClientBootBroadcastReceiver {
}
