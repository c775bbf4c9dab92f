package com.telrofen.welcome_obf

import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap

/**
 * Settings of the offline (delayed) onboarding: which stored sessions were set up again on the
 * server during a sync, and what to do once a sync finished.
 */
class IdScanSettings private constructor(
    val deleteSyncedSessions: Boolean,
) {
    private val syncedSessions = ConcurrentHashMap<Long, String>()

    /** Remembers the server session (its token) made for the stored session [entity]. */
    fun saveSession(sessionToken: String, entity: SessionConfigEntity) {
        syncedSessions[entity.getId()] = sessionToken
    }

    fun sessionFor(entityId: Long): String? = syncedSessions[entityId]

    /** Runs when every stored session of a sync was sent: forgets the sessions of this sync. */
    fun syncCompletion(): Completable = Completable.fromAction { syncedSessions.clear() }

    companion object {
        @JvmStatic
        fun defaults(): IdScanSettings = IdScanSettings(deleteSyncedSessions = true)
    }
}
