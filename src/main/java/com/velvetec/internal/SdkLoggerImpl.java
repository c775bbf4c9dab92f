package com.velvetec.internal;

import android.content.Context;

import com.velvetec.platform.logger.ICoreLogger;
import com.velvetec.platform.logger.PlatformLogger;

/** The graph's logger: writes to the SDK's platform log (the flag is not read, as no call site sets it). */
public final class SdkLoggerImpl implements SdkLogger {
    private final Context context;

    public SdkLoggerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void log(Level level, boolean flag, String message) {
        logMessage(level, flag, message);
    }

    @Override
    public void logMessage(Level level, boolean flag, String message) {
        PlatformLogger.log("", ICoreLogger.LogType.valueOf(level.name()), message);
    }

    @Override
    public void logError(Throwable error, boolean flag, String pattern, Object... arguments) {
        PlatformLogger.logException(error, pattern, arguments);
    }
}
