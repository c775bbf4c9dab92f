package com.cylanix.core.libs.accountsession

import app.config3.AppDomain2
import com.cylanix.core.libs.account.AuthState
import kotlinx.coroutines.flow.Flow

/**
 * Every query takes an AppDomain, so a session held for one domain says nothing about another.
 */
interface AccountSessionRepository {
    fun hasSession(domain: AppDomain2): Boolean
    fun isSessionValid(domain: AppDomain2?): Boolean
    suspend fun refreshSession(authState: AuthState?, domain: AppDomain2?)
    fun observeSession(domain: AppDomain2): Flow<AuthState?>
}
