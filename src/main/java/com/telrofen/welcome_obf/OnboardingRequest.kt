package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored step of an offline onboarding: which session it belongs to, which kind of step
 * ([moduleTypeName], a ScanType key), the row of the step's own data ([moduleId]) and its place in
 * the flow ([moduleIndex]).
 */
@Entity(tableName = "onboarding_request")
class OnboardingRequest(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val sessionId: Long,
    private val moduleTypeName: String,
    private val moduleId: Long,
    private val moduleIndex: Int,
) {
    fun getModuleId(): Long = moduleId

    fun getModuleTypeName(): String = moduleTypeName

    fun getModuleIndex(): Long = moduleIndex.toLong()

    override fun toString(): String =
        "OnboardingRequest(id=$id, sessionId=$sessionId, moduleTypeName=$moduleTypeName, moduleId=$moduleId, moduleIndex=$moduleIndex)"
}
