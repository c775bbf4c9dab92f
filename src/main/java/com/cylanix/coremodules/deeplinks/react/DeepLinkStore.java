package com.cylanix.coremodules.deeplinks.react;

import deeplink2.DeepLinkPayload;

import kotlinx.coroutines.CompletableDeferred;

/**
 * resolveLink and saveLink return a CompletableDeferred; setHandled records whether a uri was handled.
 */
public interface DeepLinkStore {
    CompletableDeferred<Boolean> resolveLink(DeepLinkPayload payload, String uri);
    CompletableDeferred<Boolean> saveLink(String id, String uri);
    void setHandled(String uri, boolean handled);
}
