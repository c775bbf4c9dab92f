package com.salesforce.android.smi.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import compose.ComposablesKt
import app.messaging.MessagingInAppUI
import app.messaging.UiConfiguration
import app.messaging.ViewComponents
import app.messaging.ViewProvider

/**
 * An interface representing the UI service layer of the SMI Service SDK.
 *
 */
public interface UIClient {

    /**
     * Represents the current SMI Messaging UI component state.
     */
    public val viewComponents: ViewComponents

    /**
     * Represents the UI configuration state.
     */
    public val configuration: UiConfiguration

    /**
     * Represents the external event handler.
     */
    public var eventHandler: (any: Any?) -> Unit

    /**
     * @suppress
     */
    public fun createIntent(context: Context): Intent

    /**
     * @suppress
     */
    public fun createConversationClient(context: Context): ConversationRepository2

    /**
     * @suppress
     */
    public fun createMessagingClient(context: Context): ChatClient

    /**
     * Sets the external event handler.
     */
    public fun registerEventHandler(eventHandler: (any: Any?) -> Unit) {
        this.eventHandler = eventHandler
    }

    /**
     * @suppress
     */
    @Composable
    public fun MessagingInAppUI(onExit: () -> Unit) {
        // This default body passes the client itself to MessagingInAppUi, so implementers inherit
        // the full UI without overriding it.
        app.messaging.MessagingInAppUI(this, onExit)
    }

    /**
     * viewProvider is read once, when the companion is initialized. MessagingInappActivity takes
     * its default view from it.
     */
    public companion object {
        /**
         * @suppress
         */
        public val viewProvider: ViewProvider = ComposablesKt.viewProvider

        /**
         * The builder of a UI client.
         */
        @JvmStatic
        public fun builder(): Builder = Builder()
    }

    /**
     * Builds the UI client of a configuration; it becomes the default view that the chat activity shows.
     */
    public class Builder {
        public fun build(configuration: UiConfiguration): UIClient = viewProvider.createView(configuration)
    }
}
