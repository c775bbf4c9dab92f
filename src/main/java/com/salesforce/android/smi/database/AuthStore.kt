package com.salesforce.android.smi.database

import com.salesforce.android.smi.network.data.domain.auth.Auth

/**
 * Keeps the access token between app runs. [read] with closed = true reads the token of a closed
 * session.
 */
interface AuthStore {
    suspend fun save(auth: Auth): Boolean

    suspend fun read(closed: Boolean): Auth?

    suspend fun updateLastEventId(closed: Boolean, lastEventId: String?): Any?
}
