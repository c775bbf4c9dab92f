package com.salesforce.android.smi.database.room.dao

import participantmenu.ParticipantClientMenuEntity

/**
 * Abstract DAO of ParticipantMenuDao; the generated ParticipantMenuDao_Impl implements it.
 */
abstract class ParticipantMenuDao {
    abstract suspend fun replace(item: ParticipantClientMenuEntity): Long
}
