package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.telrofen.welcome_sdk.modules.FaceMatch.MatchType

@Entity(tableName = "face_match")
data class FaceMatchEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val matchType: MatchType = MatchType.ID_SELFIE,
    var isCompleted: Boolean,
    val isSynced: Boolean,
) {

    /**
     * Flips the flag on this instance in place, unlike markSynced, which leaves this instance
     * untouched.
     */
    fun markCompleted() {
        isCompleted = true
    }

    // Returns a copy of this entity flagged as synced.
    fun markSynced(): FaceMatchEntity = copy(isSynced = true)
}
