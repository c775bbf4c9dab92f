package com.cylanix.core.libs.accountsession.usecase.socialprofile;

import kotlin.coroutines.Continuation;

public interface SocialProfileFetchUseCase {

    /**
     * The returned Object is either the profile result or the coroutine suspension marker.
     */
    Object fetchSocialProfile(String currentVersion, Continuation continuation);
}
