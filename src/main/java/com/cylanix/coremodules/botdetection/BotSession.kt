package com.cylanix.coremodules.botdetection

/**
 * get is a suspend call; current is not.
 */
interface BotSession : BotConfigurator {
    fun current(): BotDetectionClient?
    suspend fun get(): BotDetectionClient
}
