package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_sdk.modules.IdScan
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The ID capture's auto-capture timers: after [IdScan.autoCaptureTimeout] seconds without a
 * capture (or [IdScan.autoCaptureNoIdTimeout] seconds without any document in view, when set) the
 * capture switches to manual. The timers stand still while paused (help screen, app in background).
 */
internal class IdAutoCaptureTimeoutHandler(
    private val scan: IdScan,
    private val analytics: IdCaptureAnalytics,
    private val idCaptureRepository: IdCaptureRepository,
) {
    private var autoCaptureTimer: Job? = null
    private var noIdTimer: Job? = null

    @Volatile
    private var timersPaused = false

    fun startAutoCaptureExpirationTimer(scope: CoroutineScope, switchToManualCapture: () -> Unit) {
        cancelAutoCaptureTimers()
        autoCaptureTimer = scope.launch {
            Logger.i("Start timer, duration: ${scan.autoCaptureTimeout}s.")
            pausableDelay(scan.autoCaptureTimeout.seconds)
            Logger.i("Expired, switching to manual capture.")
            switchToManualCapture()
        }
        if (scan.autoCaptureNoIdTimeout > 0) {
            noIdTimer = scope.launch {
                pausableDelay(scan.autoCaptureNoIdTimeout.seconds)
                Logger.i("No ID seen, switching to manual capture.")
                switchToManualCapture()
            }
        }
    }

    /** A document came into view: the no-ID timer is no longer needed. */
    fun onDocumentDetected() {
        noIdTimer?.cancel()
    }

    fun cancelAutoCaptureTimers() {
        autoCaptureTimer?.cancel()
        noIdTimer?.cancel()
    }

    fun pauseTimersIfActive() {
        timersPaused = true
    }

    fun resumeTimersIfActive() {
        timersPaused = false
    }

    /** Waits [duration], not counting the time spent paused. */
    suspend fun pausableDelay(duration: Duration) {
        var remaining = duration
        while (remaining > Duration.ZERO) {
            if (timersPaused) {
                delay(POLL_INTERVAL)
                continue
            }
            val step = minOf(POLL_INTERVAL, remaining)
            delay(step)
            remaining -= step
        }
    }

    private companion object {
        val POLL_INTERVAL = 100.milliseconds
    }
}
