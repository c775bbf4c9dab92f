/*
 * Chooses the log-level flag map and the config location from the environment, and both methods
 * use the same test. Prod or Cert selects the default flags and the production location; any other
 * environment gets the enabled flags and the development location.
 */
package com.cylanix.libs.loggerum;

import java.util.Map;

import app.config3.Environment2;
import com.cylanix.libs.loggerum.contract.LogLevel;

/**
 * Picks the feature flags and the flag config URL for an environment.
 */
public abstract class LoggerUmRemoteConfig {

    private static final String prodUrl = "https://config.account.example/flags/logger-um/v2.json";
    private static final String devUrl = "https://config.account.qa.example/flags/logger-um/dev/v2.json";

    public static final Map<LogLevel, Boolean> resolveFlags(Environment2 environment) {
        // A null environment fails both instanceof checks, so it falls through to the development
        // branch.
        if ((environment instanceof Environment2.Prod) || (environment instanceof Environment2.Cert)) {
            return FeatureFlagsService.Companion.getDefaultFlags();
        } else {
            return FeatureFlagsService.Companion.getEnabledFlags();
        }
    }

    public static final String resolveConfigUrl(Environment2 environment) {
        if ((environment instanceof Environment2.Prod) || (environment instanceof Environment2.Cert)) {
            return prodUrl;
        } else {
            return devUrl;
        }
    }
}
