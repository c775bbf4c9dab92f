package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The serializer ILoggerLevel creates for DataType.PING (no member of it is called in the tree). */
public final class PingSerializer implements ProtobufSerializer {
    private final PingSource source;
    private final ILogger logger;

    public PingSerializer(PingSource source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }
}
