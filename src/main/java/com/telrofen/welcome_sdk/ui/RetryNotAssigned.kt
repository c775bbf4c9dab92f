package com.telrofen.welcome_sdk.ui

import kotlin.Unit
import logging.Logger

/**
 * Placeholder for a retry handler when none has been provided.
 */
internal val RetryNotAssigned = {
    Logger.d("Retry action not assigned")
    Unit
}
