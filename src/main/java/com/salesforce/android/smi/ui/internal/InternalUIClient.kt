package com.salesforce.android.smi.ui.internal

import android.content.Context
import android.content.Intent
import app.messaging.UiConfiguration
import app.messaging.ViewComponents
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.UIClient

/**
 * The UI client of one configuration: the chat activity's intent, the core client of the configuration and the
 * client of its conversation.
 */
internal class InternalUIClient(override val configuration: UiConfiguration) : UIClient {
    override val viewComponents: ViewComponents = ViewComponents.create()

    override var eventHandler: (any: Any?) -> Unit = {}

    override fun createIntent(context: Context): Intent = Intent(context, MessagingInappActivity::class.java)

    override fun createMessagingClient(context: Context): ChatClient =
        ChatClient.factory.createClient(context.applicationContext, configuration)

    override fun createConversationClient(context: Context): ConversationRepository2 =
        createMessagingClient(context).getConversation(configuration.conversationId)
}
