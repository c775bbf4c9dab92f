package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The serializer ILoggerLevel creates for DataType.WEB_SOCKET (no member of it is called in the tree). */
public final class WebSocketSerializer implements ProtobufSerializer {
    private final WebSocketSource source;
    private final ILogger logger;

    public WebSocketSerializer(WebSocketSource source, ILogger logger) {
        this.source = source;
        this.logger = logger;
    }
}
