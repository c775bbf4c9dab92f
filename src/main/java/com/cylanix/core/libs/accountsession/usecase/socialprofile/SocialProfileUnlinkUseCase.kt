package com.cylanix.core.libs.accountsession.usecase.socialprofile

import app.user.SocialProfile

interface SocialProfileUnlinkUseCase {
    /**
     * The social profile of the user with the given auth token; needs no other value, unlike
     * linkSocialProfile.
     */
    suspend fun unlinkSocialProfile(socialId: String): SocialProfile?
}
