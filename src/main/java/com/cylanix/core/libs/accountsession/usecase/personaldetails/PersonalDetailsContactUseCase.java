package com.cylanix.core.libs.accountsession.usecase.personaldetails;

import kotlin.coroutines.Continuation;

public interface PersonalDetailsContactUseCase {

    /**
     * Both arguments are Strings, so keep contactId first; the compiler will not catch a swap.
     */
    Object updateContactDetails(String contactId, String emailMobileToValidate, Continuation continuation);
}
