package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** Base of the serializers: the configuration (or data source) of their data type and the logger. */
public abstract class BaseWorker implements ProtobufSerializer {
    protected final Object config;
    protected final ILogger logger;

    protected BaseWorker(Object config, ILogger logger) {
        this.config = config;
        this.logger = logger;
    }

    /** The request field built from the result, or null when there is none to send. */
    public abstract Object serialize(WorkerResult result);
}
