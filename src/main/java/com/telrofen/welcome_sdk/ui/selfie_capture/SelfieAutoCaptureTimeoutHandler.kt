/*
 * Counts down the auto-capture timeout in a coroutine and then calls the supplied switch-to-manual
 * callback. Pause and resume only flip a flag that the delay loop checks every 100 ms, so a pause
 * takes effect within one poll interval. Starting the timer again cancels the earlier job first.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import logging.Logger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the auto-capture timeout and switches to manual capture when it expires.
 * The timer can be paused and resumed.
 */
class SelfieAutoCaptureTimeoutHandler(
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO,
    private val autoCaptureTimeout: Duration,
) {

    private var autoCaptureTimer: Job? = null
    /**
     * Volatile so a pause or resume made on another thread is seen by the delay loop running on
     * dispatcherIo.
     */
    @Volatile
    private var timersPaused = false

    fun cancelAutoCaptureTimers() {
        autoCaptureTimer?.cancel()
        Logger.i("Timer Cancelled")
    }

    /**
     * Suspends until [duration] has elapsed, not counting the time spent while the timers are paused.
     */
    suspend fun pausableDelay(duration: Duration) {
        var remainingTime = duration
        while (remainingTime > Duration.ZERO) {
            // While paused, remainingTime is not reduced, so the wait grows by the time spent
            // paused.
            if (timersPaused) {
                delay(POLL_INTERVAL)
                continue
            }
            // For example, 250 ms is slept as 100, 100, then 50 ms.
            val sleepTime = minOf(POLL_INTERVAL, remainingTime)
            delay(sleepTime)
            remainingTime -= sleepTime
        }
    }

    fun pauseTimersIfActive() {
        timersPaused = true
    }

    fun resumeTimersIfActive() {
        timersPaused = false
    }

    fun startAutoCaptureExpirationTimer(
        scope: CoroutineScope,
        switchToManualCapture: () -> Unit
    ) {
        // Cancelling first keeps an older countdown from also calling switchToManualCapture.
        cancelAutoCaptureTimers()
        autoCaptureTimer = scope.launch(dispatcherIo) {
            launch {
                Logger.i("Start timer, duration: ${autoCaptureTimeout.inWholeSeconds}s.")
                pausableDelay(autoCaptureTimeout)
                Logger.i("Expired, switching to manual capture.")
                switchToManualCapture.invoke()
            }
        }
    }

    private companion object {
        val POLL_INTERVAL = 100.milliseconds
    }
}
