package com.cylanix.core.libs.accountsession.usecase.socialprofile;

import kotlin.coroutines.Continuation;

public interface SocialProfileUnlinkUseCase {

    /**
     * This needs only a version string, with no tokens, unlike linkSocialProfile.
     */
    Object unlinkSocialProfile(String currentVersion, Continuation continuation);
}
