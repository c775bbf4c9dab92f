/*
 * Sends any barcode-flow failure to the logger. The collector argument is unused, and the error is
 * neither rethrown nor replaced.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

/** Logs a failure of the barcode flow. */
internal class BarcodeFlowErrorHandler :
    suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Logger.error(error, "BarcodeRead collector failed")
    }
}
