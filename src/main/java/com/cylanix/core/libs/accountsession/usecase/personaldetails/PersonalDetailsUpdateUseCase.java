package com.cylanix.core.libs.accountsession.usecase.personaldetails;

import kotlin.coroutines.Continuation;

public interface PersonalDetailsUpdateUseCase {

    /**
     * Both version arguments are Strings, so passing them in swapped order still compiles.
     */
    Object updatePersonalDetails(String currentVersion, String updatedVersion, Continuation continuation);
}
