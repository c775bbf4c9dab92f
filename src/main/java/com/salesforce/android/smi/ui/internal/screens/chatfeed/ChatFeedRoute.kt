/*
 * Assembles the chat feed screen from the view model's flows. Each flow is collected with the
 * lifecycle, so its value stops updating while the screen is below STARTED. The feed and the input
 * bar read these values and report the user's actions back to the view model. Navigation and exit
 * go through the global state. The view model's stream starts when this composable enters the
 * composition and stops when it leaves.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.extensions.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeed
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatFeedInputBar

/**
 * The chat feed screen: the conversation's entries (scrolled to the entry named by the route's `entryId`), the
 * input bar, and the options button. The event stream runs while the screen is shown.
 */
@Composable
internal fun renderChatFeedRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    viewModel: ChatFeedViewModel,
) {
    val context = LocalContext.current
    val chatState by viewModel.loadingStateResult.collectAsStateWithLifecycle()
    val progressIndicator by viewModel.progressIndicator.collectAsStateWithLifecycle()
    val unreadCount by viewModel.unreadCount.collectAsStateWithLifecycle()
    val networkIndicatorState by viewModel.networkIndicatorState.collectAsStateWithLifecycle()
    val lastEntry by viewModel.lastEntryFlow.collectAsStateWithLifecycle()
    val online by viewModel.onlineState.collectAsStateWithLifecycle()
    // The extension is handed setPagingItems so the view model receives the collected paging
    // items.
    val pagingItems = viewModel.entries.collectAsLazyPagingItems(viewModel::setPagingItems)

    // The effect is keyed on viewModel. If a different view model arrives, onDispose stops the old
    // stream before startStream runs on the new one.
    DisposableEffect(viewModel) {
        viewModel.startStream()
        onDispose { viewModel.stopStream() }
    }

    ScreenScaffold(
        title = stringResource(StringIds.chatFeedTitle),
        onBack = globalState.onExit,
        actions = {
            IconButton(onClick = { globalState.navigate(ChatFeedDestination.OptionsDestination) }) {
                ChatFeedComposables.chatFeedLambda()
            }
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // focusEntryId is null when the back stack entry has no arguments or no entryId.
            // onRetry reads chatState when the tap happens, not when the lambda is built. It tells
            // retryEntry whether the mid-session pre-chat form has just been submitted.
            ChatFeed(
                defaultTimestamp = viewModel.conversationStartTime,
                pagingItems = pagingItems,
                progressIndicator = progressIndicator,
                unreadCount = unreadCount,
                networkIndicatorState = networkIndicatorState,
                isLoading = online,
                focusEntryId = backStackEntry.arguments?.getString("entryId"),
                lastOutboundEntry = lastEntry,
                isCompact = false,
                onRead = viewModel::readEntry,
                onRetry = { viewModel.retryEntry(it, chatState == ChatState.MidSessionDorveNoSubmitted) },
                onNavigate = globalState::navigate,
                onSelection = viewModel::sendReply,
            )
            // An empty uri list sends the text alone. Any picked uri routes the text and the uris
            // through sendAttachments, which also needs the context. The attachment menu appears
            // only when the configuration allows end-user-to-agent attachments.
            ChatFeedInputBar(
                chatState = chatState,
                showMenuButton = globalState.uiConfiguration.attachmentConfiguration.endUserToAgent,
                onSend = { text, uris ->
                    if (uris.isEmpty()) viewModel.sendMessage(text) else viewModel.sendAttachments(context, uris, text)
                },
                onMidSessionStart = viewModel::startMidSession,
                sendTypingEvent = { viewModel.sendTypingEvent() },
            )
        }
    }
}
