package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The serializer ILoggerLevel creates for DataType.GENERAL_DATA (no member of it is called in the tree). */
public final class GeneralDataSerializer implements ProtobufSerializer {
    private final GeneralDataSource source;
    private final ILogger logger;

    public GeneralDataSerializer(GeneralDataSource source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }
}
