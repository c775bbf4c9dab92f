/*
 * Declares one coroutine-style method that takes a Continuation and returns an untyped Object
 * result.
 */
package com.cylanix.core.libs.accountverification.incode;

import kotlin.coroutines.Continuation;

public interface IncodeVerificationUseCase {
    Object startIncodeVerification(Continuation continuation);
}
