/*
 * Fixed-message error singletons; AccountPlugin reuses MethodNotHandled's message when rejecting
 * unknown methods.
 */
package com.cylanix.core.libs.account.plugins

sealed class OnMessagingError(message: String) : Exception(message) {
  object UnrecoverableError : OnMessagingError("Unrecoverable error")
  object MethodNotHandled : OnMessagingError("Method not handled")
  object AppDomainNotFound : OnMessagingError("App domain not found")
}
