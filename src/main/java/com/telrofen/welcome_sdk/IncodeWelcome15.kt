/*
 * Logs any Throwable it receives through Logger2 and reports it nowhere else.
 */
package com.telrofen.welcome_sdk

import logging.Logger2

internal object IncodeWelcome15 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = logError(error)

    private fun logError(error: Throwable) {
        Logger2.instance.logThrowable(error)
    }
}
