/*
 * Supplies a Config to callers that depend only on this interface.
 */
package app.config;

import app.config3.Config;

public interface ConfigProvider {
    Config getConfig();
}
