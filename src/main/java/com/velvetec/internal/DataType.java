package com.velvetec.internal;

/** Under which kind a collected entry is reported, and which request field a serializer is created for. */
public enum DataType {
    ROOT_V1,
    ROOT_V2,
    PING,
    PUBLIC_IP,
    WEB_SOCKET,
    GENERAL_DATA,
    DEVICE_CONNECTION_TYPE,
    LAST_KNOWN_LOCATION,
    HTTP_METRICS
}
