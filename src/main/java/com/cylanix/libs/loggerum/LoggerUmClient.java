/*
 * Declares a logging client that init sets up with a client token, an Android context and a
 * Datadog configuration. It then takes messages with a string level, either plain, with data, or
 * as an error.
 */
package com.cylanix.libs.loggerum;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.log.LogsConfiguration;

/** Common interface for outbound logging clients. */
public interface LoggerUmClient {
    void log(String message, String level);

    void init(String clientToken, Context context, Configuration configuration);

    void setLevel(int level);

    void logWithData(String data, String level, Object type);

    void logWithError(String errorMessage, LogsConfiguration logsConfiguration);
}
