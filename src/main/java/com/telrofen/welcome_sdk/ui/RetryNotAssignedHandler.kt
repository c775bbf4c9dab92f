/*
 * Fallback retry action that only writes a debug log line when invoked.
 */
package com.telrofen.welcome_sdk.ui

import logging.Logger

internal val RetryNotAssignedHandler = {
    Logger.d("Retry action not assigned")
}
