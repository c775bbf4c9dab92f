package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.FaceMatch.MatchType

data class FaceMatchEntity(
    val id: Long = 0,
    val matchType: MatchType = MatchType.ID_SELFIE,
    var isCompleted: Boolean,
    val isSynced: Boolean,
) {

    /**
     * Mutates in place, unlike markSynced; this changes equals and hashCode of this instance.
     */
    fun markCompleted() {
        isCompleted = true
    }

    // Returns a copy of this entity flagged as synced.
    fun markSynced(): FaceMatchEntity = copy(isSynced = true)
}
