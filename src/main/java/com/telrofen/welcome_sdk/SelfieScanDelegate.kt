/*
 * Bridges selfie scan callbacks to the onboarding listener while tearing down scan state held by
 * welcome. The error, completion and cancellation callbacks each disconnect the SELFIE_SCAN
 * session when the module streams frames. Completion also notifies the screen recording manager.
 * Ready and attempt callbacks are passed straight through.
 */
package com.telrofen.welcome_sdk

import logging.Logger
import com.telrofen.welcome_obf.OpenTokSessionType
import com.telrofen.welcome_sdk.listeners.SelfieScanListener
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanController

/**
 * [SelfieScanListener] that forwards the events to [listener].
 *
 * Moreover stops the motion data tracking on error and cancellation,
 * and advances to the next module once the selfie scan is completed.
 */
internal class SelfieScanDelegate(
    private var listener: IncodeWelcome.OnboardingListener,
    private var module: BaseModule,
    private var welcome: IncodeWelcome
) : SelfieScanListener {
    override fun onError(e: Throwable) {
        Logger.logError(e, "onError called")
        welcome.movementDetector?.stopMotionDataTracking()
        // module must really be a SelfieScan, or this cast throws ClassCastException and the
        // listener never receives the error.
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        listener.onError(e)
    }

    override fun onSelfieScanCompleted(result: SelfieScanResult) {
        Logger.log("onSelfieScanCompleted called, SelfieScanResult: %s", result)
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        // The screen recording manager hears of the completion before the listener does.
        welcome.screenRecordingManager.onModuleCompleted()
        listener.onSelfieScanCompleted(result)
        // Called last, so the listener has the result before advanceToNextModule runs.
        welcome.advanceToNextModule()
    }

    override fun onSelfieScanReady(controller: NonUiSelfieScanController) {
        listener.onSelfieScanReady(controller)
    }

    override fun onSelfieScanAttemptCompleted(result: SelfieScanResult) {
        listener.onSelfieScanAttemptCompleted(result)
    }

    override fun onUserCancelled() {
        Logger.log("onUserCancelled called")
        // Safe call: if welcome has no movement detector, this step is skipped.
        welcome.movementDetector?.stopMotionDataTracking()
        if ((module as SelfieScan).streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        listener.onUserCancelled()
    }

}
