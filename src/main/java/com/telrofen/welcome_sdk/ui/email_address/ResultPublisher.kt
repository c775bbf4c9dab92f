/*
 * After two seconds, publishes the email result on the event bus, then lets the model decide
 * whether to close the screen.
 */
package com.telrofen.welcome_sdk.ui.email_address

import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_sdk.results.EmailAddressResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ResultPublisher(
    private val result: EmailAddressResult,
    private val model: EmailAddressViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling during this wait skips both publishing and closing.
        delay(2000L)
        EventBus.publish(result)
        model.optionallyCloseScreen()
    }
}
