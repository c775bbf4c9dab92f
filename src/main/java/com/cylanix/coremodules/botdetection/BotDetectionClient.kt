/*
 * Describes a bot-detection client: set up by initialize, it exposes a visitor id, turns a failed
 * response into a PxResult and maps a URL to strings.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.cylanix.coremodules.px.contract.PxResult

/**
 * fetchToken and validateToken are suspend calls.
 */
interface BotDetectionClient {
    val visitorId: String
    fun initialize(application: Application, appId: String, useStaging: Boolean, callback: (Boolean) -> Unit)
    suspend fun fetchToken(statusCode: Int, responseBody: String): PxResult?
    suspend fun validateToken(url: String): Map<String, String>?
    fun setUserId(userId: String?)
}
