package com.cylanix.core.libs.account.plugins;

import app.config3.AppDomain2;
import app.user.SessionHint;

import kotlin.coroutines.Continuation;

public interface AccountMethodPlugin {
    Object invoke(AccountMethod accountMethod, SessionHint sessionHint, AppDomain2 appDomain, String str, Continuation continuation);

    // Kotlin default-argument bridge: bit 8 of the mask leaves the String argument at null
    static Object invoke$default(AccountMethodPlugin plugin, AccountMethod accountMethod, SessionHint sessionHint, AppDomain2 appDomain, String str, Continuation continuation, int defaultsMask, Object handler) {
        // A non-null handler means a super call with defaults, which this bridge rejects.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke-yxL6bBk");
        }
        if ((defaultsMask & 8) != 0) {
            str = null;
        }
        // Only bit 8 is read; other arguments pass through unchanged.
        return plugin.invoke(accountMethod, sessionHint, appDomain, str, continuation);
    }
}
