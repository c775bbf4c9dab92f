package com.cylanix.core.libs.account.react;

import com.facebook.react.bridge.ReadableMap;

public interface DeepLinkBridge {
    /**
     * handleLink takes a map between two strings; registration calls take one string.
     */
    void handleLink(String str, ReadableMap readableMap, String otherStr);

    boolean isRegistered(String str);

    void register(String str);

    void unregister(String str);
}
