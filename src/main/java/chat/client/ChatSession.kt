/*
 * Wires up one messaging conversation. The constructor builds a core configuration from the chat
 * config and a UI configuration with transcripts off. It then builds a UIClient whose event
 * handler fills pre-chat fields, and a messaging client with its conversation repository for the
 * given id. open launches the UI client's activity with custom transitions, and destroy tears down
 * the messaging client. Construction throws when no application context can be reached.
 */
package chat.client

import logging.Logger
import listeners.ChatEventListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import chat.auth.AuthenticationRequest as ChatConfig
import chat.salesforce.DorveNoFieldFactory
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.UIClient
import app.messaging.UiConfiguration
import events.EventHandler
import transitions.ChatTransitions
import java.lang.ref.WeakReference
import java.util.UUID

class ChatSession(
    context: Context,
    chatConfig: ChatConfig,
    override val conversationId: UUID
) : ChatSessionApi {
    val uiConfiguration: UiConfiguration
    val dorveNoFieldsProvider: DorveNoFieldsProvider
    val uiClient: UIClient
    override val conversationClient: ConversationRepository2
    override val coreClient: ChatClient

    init {
        val weakContext = WeakReference(context)

        // Maps listed regional locales to a language code, with a "default" entry of "en".
        val coreConfiguration = CoreConfiguration(
            chatConfig.endpoint().url,
            chatConfig.endpoint().organizationId,
            chatConfig.productInfo().developerName,
            false,

            mapOf(
                "en-CA" to "en",
                "fr-FR" to "fr",
                "fr-CH" to "fr",
                "default" to "en",
            )
        )

        uiConfiguration = UiConfiguration(
            coreConfiguration,
            conversationId,
            transcriptConfiguration = TranscriptConfiguration(false)
        )

        // Two separate factories are built from identical inputs: one feeds the event handler's
        // populator, the other the provider exposed as a field.
        val dorveNoFieldPopulator =
            DorveNoFieldPopulator(
                DorveNoFieldFactory(
                    chatConfig.userData(),
                    chatConfig.isAuthenticated(),
                    chatConfig.productInfo(),
                    conversationId.toString()
                )
            )

        dorveNoFieldsProvider =
            DorveNoFieldsProvider(
                DorveNoFieldFactory(
                    chatConfig.userData(),
                    chatConfig.isAuthenticated(),
                    chatConfig.productInfo(),
                    conversationId.toString()
                )
            )

        val client = UIClient.builder()
            .build(uiConfiguration)

        Logger.info("Creating a UIClient")
        client.registerEventHandler(
            EventHandler(
                dorveNoFieldPopulator,
            )
        )
        uiClient = client

        // If the weak reference or its application context yields null, the elvis throws, so a
        // constructed ChatSession always has a coreClient.
        coreClient = weakContext.get()?.applicationContext?.let {
            uiClient.createMessagingClient(it)
                .apply {
                    addEventListener(ChatEventListener(this@ChatSession))
                }
        } ?: throw IllegalArgumentException("Context unavailable: cannot create CoreClient")

        // Fetches the repository for the same conversationId given to the UI configuration, so the
        // UI and core clients address one conversation.
        conversationClient = coreClient.getConversation(conversationId)
    }

    override fun open(context: Context) {
        Logger.info("Opening a UIClient")
        Logger.info("organizationId: ${uiConfiguration.organizationId}")
        Logger.info("url: ${uiConfiguration.serviceAPI}")
        Logger.info("developerName: ${uiConfiguration.developerName}")
        Logger.info("conversationId: ${uiConfiguration.conversationId}")

        // NEW_TASK lets a context that is not an activity start the chat screen.
        val intent = uiClient.createIntent(context)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }

        val options = ActivityOptions.makeCustomAnimation(
            context, ChatTransitions.enter, ChatTransitions.exit
        )
        context.startActivity(intent, options.toBundle())
    }

    override fun destroy() {
        Logger.debug("Destroying")
        // Teardown failures are logged and swallowed, so destroy does not propagate an Exception.
        // The session's fields stay set afterwards.
        coreClient.apply {
            try {
                destroy()
                Logger.debug("CoreClient destroyed successfully")
            } catch (e: Exception) {
                Logger.error(e, "Error destroying coreClient")
            }
        }
    }
}
