package com.telrofen.welcome_sdk.ui.name

import android.os.Process

/**
 * Seed source of the obfuscated SDK code's dispatchers: the current thread id, re-read only once
 * every 5413 calls (the dispatchers' arithmetic gives the same result for any seed).
 */
object NameContract {
    private var callCount = 0
    private var cachedThreadId = 0

    @JvmStatic
    fun nextSeed(): Int {
        val remainder = callCount % 5413
        callCount++
        if (remainder != 0) {
            return cachedThreadId
        }
        cachedThreadId = Process.myTid()
        return cachedThreadId
    }
}
