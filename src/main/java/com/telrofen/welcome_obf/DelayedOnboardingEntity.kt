/*
 * Room entity for a delayed_onboarding row that links a session config to a flow config and tracks
 * completion, sync state and an optional result code.
 */
package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "delayed_onboarding")
data class DelayedOnboardingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val sessionConfigId: Long,
    val flowConfigId: Long,
    var isCompleted: Boolean,
    var isSynced: Boolean,
    var resultCode: String?
) {
    fun markCompleted() {
        isCompleted = true
    }

    /**
     * The mark methods only change this object, so a caller must still write it back through Room
     * to store the change.
     */
    fun markSynced() {
        isSynced = true
    }
}
