/*
 * A no-argument function that opens the chat of the held SalesforceChat.
 */
package com.cylanix.libs.salesforcelibrary

internal class OpenChatReference(private val chat: SalesforceChat) : () -> Unit {
    override fun invoke() {
        chat.openChat()
    }
}
