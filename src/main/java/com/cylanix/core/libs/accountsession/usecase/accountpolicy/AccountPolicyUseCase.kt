package com.cylanix.core.libs.accountsession.usecase.accountpolicy

import app.user.AccountPolicy

interface AccountPolicyUseCase {

    /**
     * The account policy of the user with the given auth token and user id; both are Strings, so
     * their order is not checked by the compiler.
     */
    suspend fun acceptPolicy(token: String?, userId: String?): AccountPolicy?
}
