package com.cylanix.core.libs.accountsession.usecase.personaldetails;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PersonalDetailsSubmitUseCase {

    /**
     * The List parameters are raw, so their element types are not checked at compile time.
     */
    Object submitPersonalDetails(List approvedDisplayList, List denyDisplayList, String status, Continuation continuation);
}
