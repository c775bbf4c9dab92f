/*
 * Singleton exceptions for bridge-call failures; PriroVoPlugin cancels promises with
 * MethodNotHandled's message.
 */
package com.cylanix.libs.prirovo.plugins

internal sealed class OnMessagingError(message: String) : Exception(message) {
    object UnrecoverableError : OnMessagingError("Unrecoverable error")
    object MethodNotHandled : OnMessagingError("Method not handled")
    object AppDomainNotFound : OnMessagingError("App domain not found")
}
