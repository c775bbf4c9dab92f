package com.cylanix.libs.prirovo.contactdetails

import app.config3.AppDomain2 as AppDomain
import app.user.Session
import com.cylanix.libs.prirovo.usecase.AccountUseCase

interface ContactDetailsPresenter {

    /**
     * There is no Continuation here: unlike the submitter, this is an ordinary non-suspending
     * call.
     */
    fun onContactDetailsRequested(session: Session, appDomain: AppDomain?, accountUseCase: AccountUseCase)
}
