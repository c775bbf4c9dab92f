/*
 * Runs the same teardown before each terminal selfie scan callback reaches the wrapped listener.
 * It disconnects the SELFIE_SCAN session when the scan streams frames, stops activity stack
 * tracking, and signals the current module closed. Only then is the callback forwarded.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.OpenTokSessionType
import com.telrofen.welcome_sdk.listeners.SelfieScanListener
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.SelfieScanResult

/**
 * [SelfieScanListener] decorator that closes the current module before forwarding
 * the final callbacks (completion, error, cancellation) to [listener].
 */
internal class SelfieScanFinisher(
    private var scan: SelfieScan,
    private var welcome: IncodeWelcome,
    private var listener: SelfieScanListener
) : SelfieScanListener {
    override fun onError(e: Throwable) {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        // Signalled before forwarding, so whatever the wrapped listener does runs after the module
        // is closed.
        welcome.signalCloseCurrentModule()
        listener.onError(e)
    }

    override fun onSelfieScanCompleted(result: SelfieScanResult) {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        welcome.signalCloseCurrentModule()
        listener.onSelfieScanCompleted(result)
    }

    override fun onSelfieScanAttemptCompleted(result: SelfieScanResult) {
        // Intermediate attempts skip teardown, so the module stays open until a terminal callback
        // arrives.
        listener.onSelfieScanAttemptCompleted(result)
    }

    override fun onUserCancelled() {
        if (scan.streamFramesEnabled) {
            welcome.disconnectOpenTokSession(OpenTokSessionType.SELFIE_SCAN)
        }
        welcome.stopActivityStackTracking()
        welcome.signalCloseCurrentModule()
        listener.onUserCancelled()
    }
}
