package com.cylanix.core.libs.accountsession.usecase.accountpolicy;

import kotlin.coroutines.Continuation;

public interface AccountPolicyUseCase {

    /**
     * This is a suspend function seen from Java. Both versions are Strings, so their order is not
     * checked by the compiler.
     */
    Object acceptPolicy(String currentVersion, String updatedVersion, Continuation continuation);
}
