package com.cylanix.libs.responsiblegaming.network;

import app.config3.Environment2;

/**
 * Resolves the configuration host URL for an environment.
 */
public abstract class ConfigurationHostResolver {
    public static final String hostFor(Environment2 environment) {
        // Only Prod gets LIVE. Cert and null both fall through to QA, unlike LoggerUmRemoteConfig,
        // which treats Cert as Prod.
        if (environment instanceof Environment2.Prod) {
            return ConfigurationHost.LIVE.getUrl();
        }
        return ConfigurationHost.QA.getUrl();
    }
}
