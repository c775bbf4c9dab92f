/*
 * Gathers the navigation controller, coroutine scope, chat clients, configuration, optional theme
 * and icons, event handler and view components into one object that the chat UI builds during
 * composition. rememberGlobalState reads these from a UIClient and passes them to
 * createGlobalState. That function keeps one instance across recompositions until any of its keys
 * changes. navigate forwards a destination to a ChatFeedNavigator that each instance builds from
 * its own controller and scope.
 */
package com.salesforce.android.smi.ui.internal

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import client.ChatUiClient
import smi.ui.theme.ExtendedTheme
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedNavigator
import kotlinx.coroutines.CoroutineScope
import app.messaging.UiConfiguration
import app.messaging.ViewComponents
import smi.ui.theme.SmiIcons

/**
 * Aggregates global configuration shared throughout the SMI UI.
 */
internal class SMIGlobalState private constructor(
    val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    val onExit: () -> Unit,
    val uiConfiguration: UiConfiguration,
    val coreClient: ChatClient,
    val conversationClient: ConversationRepository2,
    val theme: ExtendedTheme? = null,
    val icons: SmiIcons?,
    val onEvent: ((Any?) -> Unit)? = null,
    val viewComponents: ViewComponents,
    val slideWidth: Int = 500
) {
    /**
     * Built once per SMIGlobalState, so it lasts as long as the remembered instance and is
     * replaced whenever a remember key changes.
     */
    private val navigationManager: ChatFeedNavigator = ChatFeedNavigator(
        navController,
        coroutineScope,
        200
    )

    /**
     * Passes the destination straight to navigationManager.
     */
    fun navigate(destination: ChatFeedDestination) {
        navigationManager.navigateTo(destination)
    }

    companion object Factory {
        @Composable
        fun rememberGlobalState(
            context: Context,
            uiClient: UIClient,
            onExit: () -> Unit
        ): SMIGlobalState {
            // Both are remembered by Compose, so they stay the same across recompositions and do
            // not by themselves cause a new instance.
            val navController = rememberNavController()
            val coroutineScope = rememberCoroutineScope()
            val uiConfig = uiClient.configuration
            // These calls run on every recomposition. If a later call returns a different object,
            // that key changes in createGlobalState and a new SMIGlobalState with a new navigator
            // replaces the old one.
            val chatClient = uiClient.createMessagingClient(context)
            val conversationRepository = uiClient.createConversationClient(context)

            // Theme and icons stay null unless uiClient is a ChatUiClient.
            val chatUiClient = asChatUiClient(uiClient)
            val theme = chatUiClient?.theme
            // Repeats the same type check as chatUiClient, so icons are null in exactly the cases
            // where theme is null.
            val icons = asChatUiClient(uiClient)?.icons

            return createGlobalState(
                navController = navController,
                coroutineScope = coroutineScope,
                onExit = onExit,
                uiConfig = uiConfig,
                chatClient = chatClient,
                conversationRepository = conversationRepository,
                theme = theme,
                icons = icons,
                onEvent = uiClient.eventHandler,
                viewComponents = uiClient.viewComponents
            )
        }

        /**
         * A safe cast that returns null for any other UIClient type.
         */
        private fun asChatUiClient(uiClient: UIClient): ChatUiClient? {
            return if (uiClient is ChatUiClient) uiClient else null
        }

        @Composable
        private fun createGlobalState(
            navController: NavHostController,
            coroutineScope: CoroutineScope,
            onExit: () -> Unit,
            uiConfig: UiConfiguration,
            chatClient: ChatClient,
            conversationRepository: ConversationRepository2,
            theme: ExtendedTheme?,
            icons: SmiIcons?,
            onEvent: ((Any?) -> Unit)?,
            viewComponents: ViewComponents
        ): SMIGlobalState {
            // onExit is not a key, so a new onExit alone keeps the instance, which calls the latest
            // onExit.
            val currentOnExit = rememberUpdatedState(onExit)
            // Every argument except onExit is a key, so a change to any of them rebuilds the
            // instance. slideWidth is not passed and keeps its default of 500.
            return remember(
                navController,
                coroutineScope,
                uiConfig,
                chatClient,
                conversationRepository,
                theme,
                icons,
                onEvent,
                viewComponents
            ) {
                // A new instance starts with its own ChatFeedNavigator and takes no navigation
                // state from the previous one.
                SMIGlobalState(
                    navController = navController,
                    coroutineScope = coroutineScope,
                    onExit = { currentOnExit.value() },
                    uiConfiguration = uiConfig,
                    coreClient = chatClient,
                    conversationClient = conversationRepository,
                    theme = theme,
                    icons = icons,
                    onEvent = onEvent,
                    viewComponents = viewComponents
                )
            }
        }
    }
}
