/*
 * Contract for switching a component on or off, given the Android Application it belongs to.
 */
package com.cylanix.coremodules.botdetection;

import android.app.Application;

public interface BotConfigurator {
    void configure(Application appContext, boolean enabled);
}
