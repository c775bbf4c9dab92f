package com.salesforce.android.smi.database.storage

import android.content.Context
import com.salesforce.android.smi.database.AuthStore
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import authorization.AuthorizationState
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mappers.toAuth
import mappers.toAuthInput

/**
 * AuthorizationStore backed by the authorization table.
 */
class InternalAuthorizationStore private constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AuthStore {

    companion object {
        /**
         * Each call builds a new store with its own mutex, running on Dispatchers.IO.
         */
        fun createStore(context: Context): InternalAuthorizationStore {
            return InternalAuthorizationStore(context)
        }
    }

    private val logger = Logger.getLogger("InternalAuthorizationStore")

    /**
     * Serializes the cache clear and the dao lookup across callers of this instance only.
     */
    private val mutex = Mutex()

    /**
     * Return the authorization dao.
     */
    private suspend fun authDao() = mutex.withLock {
        withContext(dispatcher) {
            // A core database failure is logged and does not prevent returning the dao
            try {
                // Every authDao call first reads the core database's deployments. If that fails,
                // the failure is only logged and the token dao is still returned.
                openCoreDatabase().deploymentDao().readAll()
            } catch (e: Exception) {
                logger.log(Level.WARNING, "CoreDatabase failure", e)
            }
            openAuthorizationDatabase().tokenDao
        }
    }

    private fun openAuthorizationDatabase(): AuthorizationDatabase {
        return AuthorizationDatabase.getInstance(context)
    }

    private fun openCoreDatabase(): CoreDatabase {
        return CoreDatabase.getInstance(context)
    }

    override suspend fun updateLastEventId(closed: Boolean, lastEventId: String?) =
        AuthorizationState(closed, lastEventId ?: "0").let { state -> authDao().updateLastEventId(state) }

    override suspend fun save(auth: Auth): Boolean {
        authDao().save(toAuthInput(auth))
        // Returns the auth's own isAuthenticated flag, not whether the write succeeded.
        return auth.isAuthenticated
    }

    override suspend fun read(closed: Boolean): Auth? {
        return authDao().read(closed)?.let(::toAuth)
    }
}
