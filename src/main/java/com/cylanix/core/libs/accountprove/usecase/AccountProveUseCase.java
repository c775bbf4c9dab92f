package com.cylanix.core.libs.accountprove.usecase;

import kotlin.coroutines.Continuation;

public interface AccountProveUseCase {
    /**
     * This is a Kotlin suspend function seen from Java. The continuation comes last, and the
     * returned Object is either the result or a suspension marker.
     */
    Object proveAccount(boolean isProduction,
            String returnUrl, Continuation continuation);
}
