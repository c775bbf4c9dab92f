/*
 * Callbacks through which a selfie scan module reports its controller, its attempts and its final
 * result.
 */
package com.telrofen.welcome_sdk.listeners

import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanController

/** Callbacks of a selfie scan module. */
interface SelfieScanListener : BaseListener {
    fun onSelfieScanCompleted(result: SelfieScanResult)
    /**
     * These two default to empty bodies, so implementers need only onSelfieScanCompleted plus
     * BaseListener's two methods.
     */
    fun onSelfieScanReady(controller: NonUiSelfieScanController) {}
    fun onSelfieScanAttemptCompleted(result: SelfieScanResult) {}
}
