package com.cylanix.skillgames.rn.unity;

import kotlin.jvm.functions.Function0;

public interface UnityCallbacks {
    public void sendMessage(double pointer, String attr, double layerShapeSizeU);
    public void scheduleCallback(long delayMs, Function0 block);
}
