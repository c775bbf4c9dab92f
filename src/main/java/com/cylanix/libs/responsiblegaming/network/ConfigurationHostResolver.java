package com.cylanix.libs.responsiblegaming.network;

import app.config3.Environment2;

/**
 * Resolves the configuration host URL for an environment.
 */
public abstract class ConfigurationHostResolver {
    /** A setting that points the configuration host elsewhere (e.g. at a replacement server on loopback). */
    public static final String CONFIG_URL_PROPERTY = "responsiblegaming.config.url";

    public static final String hostFor(Environment2 environment) {
        String configured = System.getProperty(CONFIG_URL_PROPERTY);
        if (configured != null) {
            return configured;
        }
        // Only Prod gets LIVE. Cert and null both fall through to QA, unlike LoggerUmRemoteConfig,
        // which treats Cert as Prod.
        if (environment instanceof Environment2.Prod) {
            return ConfigurationHost.LIVE.getUrl();
        }
        return ConfigurationHost.QA.getUrl();
    }
}
