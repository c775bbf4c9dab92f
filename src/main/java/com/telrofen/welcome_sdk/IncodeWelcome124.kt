package com.telrofen.welcome_sdk

import logging.Logger2

/**
 * Logs failures of queue position updates.
 */
internal object IncodeWelcome124 : (Throwable) -> Unit {
    /**
     * Only logs the error; it is not rethrown or passed to any listener.
     */
    override fun invoke(error: Throwable) {
        Logger2.instance.logFailure(error, "Queue update position failed")
    }
}
