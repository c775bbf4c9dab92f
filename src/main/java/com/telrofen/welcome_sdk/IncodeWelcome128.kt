/*
 * Logs each Throwable it receives as a failed eventResultBus subscription.
 */
package com.telrofen.welcome_sdk

import logging.Logger2

internal object IncodeWelcome128 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger2.instance.logFailure(error, "Subscribing to eventResultBus failed")
    }
}
