package com.telrofen.welcome_obf

data class DelayedOnboardingEntity(
    val id: Long,
    val sessionConfigId: Long,
    val flowConfigId: Long,
    var isCompleted: Boolean,
    var isSynced: Boolean,
    var resultCode: String?
) {
    /**
     * These flags only ever go true; nothing in this class clears them.
     */
    fun markCompleted() {
        isCompleted = true
    }

    fun markSynced() {
        isSynced = true
    }
}
