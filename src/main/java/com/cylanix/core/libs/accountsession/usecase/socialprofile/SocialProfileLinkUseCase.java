package com.cylanix.core.libs.accountsession.usecase.socialprofile;

import kotlin.coroutines.Continuation;

public interface SocialProfileLinkUseCase {

    /**
     * accessToken and refreshToken are adjacent Strings, so passing them in the wrong order still
     * compiles.
     */
    Object linkSocialProfile(String currentVersion, String accessToken, String refreshToken, Continuation continuation);

}
