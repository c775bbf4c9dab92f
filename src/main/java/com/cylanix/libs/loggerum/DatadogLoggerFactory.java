package com.cylanix.libs.loggerum;

import com.datadog.android.log.Logger;

/**
 * Factory for Datadog loggers.
 */
public interface DatadogLoggerFactory {
    /**
     * Returns a Datadog Logger for the name. Any caching is up to the implementation.
     */
    Logger createLogger(String name);
}
