package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The serializer ILoggerLevel creates for DataType.PUBLIC_IP (no member of it is called in the tree). */
public final class PublicIpSerializer implements ProtobufSerializer {
    private final PublicIpSource source;
    private final ILogger logger;

    public PublicIpSerializer(PublicIpSource source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }
}
