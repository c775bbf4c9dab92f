/*
 * Declares host operations that update and dismiss a startup splash and run a block after a delay.
 */
package com.cylanix.skillgames.rn.unity;

import kotlin.jvm.functions.Function0;

public interface UnityCallbacks {
    public void updateStartupSplash(double loadProgress, String loadLabel, double buildVersion);
    public void dismissStartupSplash(Double fadeOutMs, Boolean autoFlipLobby);
    public void scheduleCallback(long delayMs, Function0 block);
}
