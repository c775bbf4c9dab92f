package com.cylanix.core.libs.accountsession.usecase.personaldetails

import app.user.SocialUser

interface PersonalDetailsSubmitUseCase {
    /**
     * The display details of the users with the given ids and profile names, read with the auth
     * token.
     */
    suspend fun submitPersonalDetails(fields: List<Long>?, options: List<String>?, userId: String): List<SocialUser>
}
