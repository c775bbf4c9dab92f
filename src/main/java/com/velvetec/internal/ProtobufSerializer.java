package com.velvetec.internal;

/** What ILoggerLevel creates for a data type: the serializer of that type's request field. */
public interface ProtobufSerializer {
}
