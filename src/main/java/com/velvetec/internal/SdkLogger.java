package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;

/** The graph's logger, which its components and ILoggerLevel log through. */
public interface SdkLogger extends ILogger {
}
