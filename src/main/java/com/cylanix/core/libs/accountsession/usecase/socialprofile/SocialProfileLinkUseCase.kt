package com.cylanix.core.libs.accountsession.usecase.socialprofile

interface SocialProfileLinkUseCase {
    /**
     * The profile name, the avatar URL and the auth token: adjacent Strings, so passing them in the
     * wrong order still compiles.
     */
    suspend fun linkSocialProfile(profileName: String, avatarUrl: String?, socialId: String)
}
