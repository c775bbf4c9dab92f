package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The serializer ILoggerLevel creates for DataType.DEVICE_CONNECTION_TYPE (no member of it is called in the tree). */
public final class DeviceConnectionTypeSerializer implements ProtobufSerializer {
    private final WorkManager source;
    private final ILogger logger;

    public DeviceConnectionTypeSerializer(WorkManager source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }
}
