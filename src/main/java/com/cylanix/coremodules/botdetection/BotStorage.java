package com.cylanix.coremodules.botdetection;

import android.app.Application;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * validate both returns a boolean and takes a callback.
 */
public interface BotStorage {
    void start(Application context, String key, boolean publish, Function1 callback);
    void storeValue(String key, String value);
    String getStoredValue(String key);
    void removeValue(String key, String value);
    boolean validate(String key, String value, Function1 callback);
    Map getCookieMap(String key);
}
