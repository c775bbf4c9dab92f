/*
 * Contract for setting up config with the app Context and registering a Config bridge.
 */
package com.cylanix.coremodules.config;

import android.content.Context;

import app.config3.Config;

public interface CoreConfigInstaller {
    void install(Context appContext);
    void registerBridge(Config config);
}
