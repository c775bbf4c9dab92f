/*
 * Handles deep links per product key, after that key is registered or before it is unregistered.
 */
package com.cylanix.core.libs.account.react;

import com.facebook.react.bridge.ReadableMap;

public interface DeepLinkBridge {
    void handleLink(String productKey, ReadableMap state, String reason);

    boolean isRegistered(String productKey);

    void register(String productKey);

    void unregister(String productKey);
}
