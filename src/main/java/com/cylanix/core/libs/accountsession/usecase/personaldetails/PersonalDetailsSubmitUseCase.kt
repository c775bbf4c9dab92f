package com.cylanix.core.libs.accountsession.usecase.personaldetails

import app.user.SocialUser

interface PersonalDetailsSubmitUseCase {
    /**
     * The display details of the users with the given ids and profile names, read with the auth
     * token.
     */
    suspend fun submitPersonalDetails(approvedDisplayList: List<Long>?, denyDisplayList: List<String>?, status: String?): List<SocialUser>
}
