/*
 * Turns ChatFeedDestination requests into NavController calls and picks back-stack options by
 * destination type. Helpers build two option sets: one pops back to the ChatFeed route and the
 * other pops to the graph start. Any exception while navigating is logged and followed by a reset
 * to Start.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import kotlinx.coroutines.CoroutineScope
import java.util.logging.Level

internal class ChatFeedNavigator(
    private val navController: NavController,
    coroutineScope: CoroutineScope,
    debounceMillis: Int,
) : AbstractNavigation(navController, coroutineScope, debounceMillis) {

    private fun chatFeedNavOptions(): NavOptions = navOptions {
        launchSingleTop = true
        restoreState = false
        // Keeps the ChatFeed entry and drops everything above it, while launchSingleTop stops a
        // second copy of the same route from landing on top.
        popUpTo(ChatFeedDestination.ChatFeed().toDestinationPath) {
            inclusive = false
            saveState = false
        }
    }

    private fun popUpToChatFeedOptions(saveState: Boolean): NavOptions = navOptions {
        launchSingleTop = true
        restoreState = false
        // Clears down to the graph's start destination but keeps it; saveState decides whether the
        // popped screens can be restored later.
        popUpTo(navController.graph.startDestinationId) {
            inclusive = false
            this.saveState = saveState
        }
    }

    private fun navigateTo(
        destination: ChatFeedDestination,
        navOptions: NavOptions? = null,
    ) {
        navController.navigate(destination.toDestinationPath, navOptions)
    }

    private fun navigateToStartIfEmpty() {
        // popBackStack returns false when nothing could be popped, and in that case the stack is
        // rebuilt at Start.
        if (!navController.popBackStack()) {
            navigateClearingBackStack()
        }
    }

    private fun navigateDorveNo(destination: ChatFeedDestination) {
        val mode: ChatFeedDestination.DorveNo.DorveNoMode = ChatFeedDestination.DorveNo.DorveNoMode.fromString(
            destination.argsValueMap["mode"],
        )
        // ConversationStart clears to the graph start without saving state; the other modes,
        // including a null or unknown mode, pop back to ChatFeed.
        when (mode) {
            ChatFeedDestination.DorveNo.DorveNoMode.ConversationStart -> navController.navigate(destination.toDestinationPath, popUpToChatFeedOptions(saveState = false))
            ChatFeedDestination.DorveNo.DorveNoMode.SessionStart,
            ChatFeedDestination.DorveNo.DorveNoMode.SubmissionReceipt,
            -> navController.navigate(destination.toDestinationPath, chatFeedNavOptions())
        }
    }

    private fun navigateClearingBackStack(destination: ChatFeedDestination = ChatFeedDestination.Start()) {
        navController.navigate(destination.toDestinationPath, popUpToChatFeedOptions(saveState = true))
    }

    override fun navigate(destination: ChatFeedDestination) = try {
        // Start must be matched before ChatFeed because it is a ChatFeed subclass; otherwise it
        // would be pushed with the ChatFeed options instead of clearing the stack.
        when (destination) {
            is ChatFeedDestination.PopBackStack -> navigateToStartIfEmpty()
            is ChatFeedDestination.Start -> navigateClearingBackStack()
            is ChatFeedDestination.Form,
            is ChatFeedDestination.OptionsDestination,
            is ChatFeedDestination.OptionsDestination.Options,
            is ChatFeedDestination.OptionsDestination.TranscriptViewer,
            is ChatFeedDestination.AttachmentViewer,
            -> navigateTo(
                destination = destination,
                navOptions = null,
            )
            is ChatFeedDestination.ChatFeed -> navigateTo(
                destination = destination,
                navOptions = chatFeedNavOptions(),
            )
            is ChatFeedDestination.DorveNo -> navigateDorveNo(destination)
        }
    } catch (exception: Exception) {
        // Covers failures such as a route missing from the graph.
        logger.log(Level.WARNING, "Failed to navigate to destination: ${exception.message}")
        navigateClearingBackStack()
    }
}
