package com.salesforce.android.smi.database.room.dao

import authorization.AuthorizationState
import token.AuthInput

/**
 * Abstract DAO of the authorization token table; the generated AuthorizationTokenDao implements
 * it. A row is kept per authenticated state.
 */
abstract class FlagDao {
    abstract suspend fun insertAuthorizationTokens(tokens: List<AuthInput>): List<Long>

    abstract suspend fun insertAuthorizationToken(token: AuthInput): Long

    abstract suspend fun updateAuthorizationToken(token: AuthInput): Int

    abstract suspend fun readToken(isAuthenticated: Boolean): AuthInput?

    abstract suspend fun updateState(authorizationState: AuthorizationState): Int

    /**
     * Inserts the token, or replaces the stored one of the same authenticated state.
     */
    open suspend fun save(token: AuthInput): Long {
        val id = insertAuthorizationToken(token)
        if (id == -1L) updateAuthorizationToken(token)
        return id
    }

    /**
     * The token stored for [isAuthenticated] as authenticated state.
     */
    open suspend fun read(isAuthenticated: Boolean): AuthInput? = readToken(isAuthenticated)

    /**
     * Writes the last event id of the token row of that state.
     */
    open suspend fun updateLastEventId(state: AuthorizationState): Int = updateState(state)
}
