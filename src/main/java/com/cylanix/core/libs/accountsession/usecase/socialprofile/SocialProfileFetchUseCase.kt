package com.cylanix.core.libs.accountsession.usecase.socialprofile

interface SocialProfileFetchUseCase {
    /**
     * Deletes the social profile of the user with the given auth token.
     */
    suspend fun fetchSocialProfile(socialId: String)
}
