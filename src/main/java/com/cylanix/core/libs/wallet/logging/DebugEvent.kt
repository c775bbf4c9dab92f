package com.cylanix.core.libs.wallet.logging

/**
 * Simple event carrier that can be forwarded to Loggerum or a consumer side UM log.
 */
data class DebugEvent(
    val name: String,
    val message: String?,
    val timestamp: String
) {
    /**
     * The vendorTag and logLevel values match those UmLogSender sets on the built event.
     */
    fun toUmFields(): Map<String, Any?> = mapOf(
        "name" to name,
        "vendorTag" to "UMLog",
        "logLevel" to "DEBUG",
        "payload" to mapOf(
            "message" to message,
            "timestamp" to timestamp
        )
    )

    /**
     * These are the same entries as the nested "payload" map in toUmFields.
     */
    fun getPayload(): Map<String, Any?> = mapOf(
        "message" to message,
        "timestamp" to timestamp
    )
}
