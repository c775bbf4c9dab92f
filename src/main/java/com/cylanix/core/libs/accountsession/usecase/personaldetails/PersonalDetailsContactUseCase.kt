package com.cylanix.core.libs.accountsession.usecase.personaldetails

import app.user.ProfileNameValidation

interface PersonalDetailsContactUseCase {
    /**
     * Both arguments are Strings (the profile name, then the auth token); the compiler will not
     * catch a swap.
     */
    suspend fun updateContactDetails(profileName: String?, userId: String): ProfileNameValidation?
}
