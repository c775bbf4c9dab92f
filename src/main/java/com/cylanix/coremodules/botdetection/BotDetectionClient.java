package com.cylanix.coremodules.botdetection;

import android.app.Application;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * fetchToken and validateToken take a Continuation and may return the suspension marker.
 */
public interface BotDetectionClient {
    String getVisitorId();
    void initialize(Application application, String appKey, boolean debug, Function1 callback);
    Object fetchToken(int eventType, String appKey, Continuation continuation);
    Object validateToken(String token, Continuation continuation);
    void setUserId(String userId);
}
