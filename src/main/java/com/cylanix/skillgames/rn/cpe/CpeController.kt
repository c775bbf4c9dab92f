package com.cylanix.skillgames.rn.cpe

/**
 * CPE operations; the suspending ones take a Kotlin continuation.
 */
interface CpeController {
    suspend fun initialize3()
    suspend fun login()
    suspend fun logout()

    suspend fun refreshSession()

    suspend fun loadProfile()

    suspend fun startSession()

    suspend fun endSession()

    suspend fun requestPermissions()

    suspend fun fetchConfig()

    suspend fun sync()

    fun release()
}
