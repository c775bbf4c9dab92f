package com.salesforce.android.smi.common.internal.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] one call at a time, at least [delayTime] ms apart, so a burst of taps sends one
 * request after another instead of all at once.
 */
class Throttle<I, O>(
    private val delayTime: Long,
    private val block: suspend (I) -> O,
) {
    private val mutex = Mutex()
    private var lastRun = 0L

    suspend operator fun invoke(input: I): O = mutex.withLock {
        val wait = lastRun + delayTime - System.currentTimeMillis()
        if (wait > 0) delay(wait)
        try {
            block(input)
        } finally {
            lastRun = System.currentTimeMillis()
        }
    }
}
