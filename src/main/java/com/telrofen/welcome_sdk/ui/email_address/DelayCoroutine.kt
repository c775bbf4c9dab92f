/*
 * Suspends the caller for one second without blocking a thread.
 */
package com.telrofen.welcome_sdk.ui.email_address

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayCoroutine {

    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000L)
    }
}
