/*
 * Runs a callback once, after whatever part of an interval has not yet elapsed, on the given
 * coroutine scope. Set the interval and the elapsed seconds first, then call start; stop cancels a
 * pending wait.
 */
package com.cylanix.libs.responsiblegaming.alrador

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlraDorTimer(
    private val scope: CoroutineScope,
    private val speed: Int = 1,
) {
    private var job: Job? = null
    private var durationSeconds = 0
    private var intervalSeconds = 0
    private var callback: (suspend () -> Unit)? = null

    fun stop() {
        job?.cancel()
        job = null
        // The interval and callback are kept, so a later start reuses them and counts from zero
        // elapsed seconds.
        durationSeconds = 0
    }

    fun setCallback(callback: suspend () -> Unit) {
        this.callback = callback
    }

    fun setDurationSeconds(seconds: Int) {
        durationSeconds = seconds.coerceAtLeast(0)
    }

    // The interval is given in minutes and kept in seconds.
    fun setIntervalSeconds(minutes: Int) {
        intervalSeconds = minutes * 60
    }

    fun start() {
        // Cancelling first leaves at most one pending wait per timer.
        job?.cancel()
        job = scope.launch {
            if (intervalSeconds <= 0) return@launch
            // Example: an interval of 2 minutes (120 s) with 30 s elapsed and speed 2 leaves 90 s,
            // so the delay is 45000 ms.
            val remaining = (intervalSeconds - durationSeconds).coerceAtLeast(0)
            if (remaining == 0) {
                // The callback is launched as a separate coroutine on scope, not inside job, so
                // stop cannot cancel a callback that has already been launched.
                scope.launch { callback?.invoke() }
            } else {
                // The wait is shortened by the speed factor, but lasts at least 1 ms.
                delay((remaining * 1000L / speed).coerceAtLeast(1L))
                scope.launch { callback?.invoke() }
            }
        }
    }
}

fun AlraDorTimer.startFromDuration(seconds: Int): Unit {
    setDurationSeconds(seconds)
    start()
}
