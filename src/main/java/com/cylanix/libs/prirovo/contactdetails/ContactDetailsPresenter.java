package com.cylanix.libs.prirovo.contactdetails;

import com.cylanix.libs.prirovo.usecase.AccountUseCase;

import environment.AppDomain;
import app.user.Session;

public interface ContactDetailsPresenter {

    /**
     * There is no Continuation here: unlike the submitter, this is an ordinary non-suspending
     * call.
     */
    void onContactDetailsRequested(Session session, AppDomain appDomain, AccountUseCase accountUseCase);
}
