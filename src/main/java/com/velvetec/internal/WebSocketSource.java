package com.velvetec.internal;

/** The data source registered for DataType.WEB_SOCKET: the web socket checks (no member of it is called in the tree). */
public interface WebSocketSource {
}
