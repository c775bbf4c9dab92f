package com.velvetec.internal;

/** The data source registered for DataType.PING: the ping times (no member of it is called in the tree). */
public interface PingSource {
}
