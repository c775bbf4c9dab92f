package com.cylanix.coremodules.deeplinks.react;

import deeplink2.DeepLinkPayload;

import kotlinx.coroutines.x_2;

/**
 * resolveLink and saveLink return x_2; setHandled records whether a uri was handled.
 */
public interface DeepLinkStore {
    x_2 resolveLink(DeepLinkPayload payload, String uri);
    x_2 saveLink(String id, String uri);
    void setHandled(String uri, boolean handled);
}
