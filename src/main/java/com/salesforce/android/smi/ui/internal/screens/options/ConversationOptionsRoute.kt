/*
 * Shows the conversation options screen: a search panel over past messages, a client menu,
 * optional transcript and end-session buttons, and a confirmation dialog for ending the session.
 * The route builds a ConversationOptionsViewModel from the shared chat view model's repository,
 * coroutine scope and reply function. It collects that view model's four state flows and passes
 * them, with two flags from the global UI configuration, to a stateless screen. The screen's only
 * state of its own is whether the end-session dialog is showing; while it is, the dialog replaces
 * the default content. System back and the toolbar back each dismiss the dialog first, and ending
 * the session closes the screen only on success.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import core.SearchEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButtonWithColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.options.components.ClientMenu
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import smi.ui.theme.Dimens
import smi.ui.theme.createRippleTheme
import smi.ui.theme.extendedTheme

/**
 * Entry point wired into navigation. Both navigation defaults go through globalState.navigate, and
 * returnToFeed pops the back stack. The viewModel() call returns the instance already held by the
 * current ViewModelStoreOwner and runs the factory only when none exists, so the lambdas captured
 * here are those from the first composition that created it.
 */
@Composable
internal fun ConversationOptionsRoute(
    globalState: SMIGlobalState,
    sharedViewModel: SharedChatViewModel,
    returnToFeed: () -> Unit = {
        globalState.navigate(ChatFeedDestination.PopBackStack)
    },
    navigateToDestination: (ChatFeedDestination) -> Unit = { dest ->
        globalState.navigate(dest)
    },
    viewModel: ConversationOptionsViewModel =
        viewModel(
            factory = object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a ConversationOptionsViewModel,
                // so the cast holds only while this factory is asked for that type, as the
                // parameter's declared type makes the call do.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The view model gets the shared view model's repository and coroutine scope
                    // plus a bound reference to sendReply, so menu selections reply through the
                    // same shared chat state the feed uses; the two navigation lambdas let it
                    // leave the screen itself.
                    val vm =
                        ConversationOptionsViewModel(
                            sharedViewModel.repository,
                            sharedViewModel.coroutineScope,
                            sharedViewModel::sendReply,
                            returnToFeed,
                            navigateToDestination,
                        )
                    // Unchecked generic cast; see the note on the suppression above.
                    return vm as T
                }
            },
        ),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards, so these values may lag while the screen is in the background.
    val recentQueries by viewModel.recentQueries.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val searchResults by viewModel.searchResults.collectAsStateWithLifecycle()
    val menuItems by viewModel.menuItems.collectAsStateWithLifecycle()
    // Read as plain values on each recomposition, not as observed state. They only decide whether
    // DefaultScreen adds the transcript and end-session buttons.
    val allowTranscriptDownload = globalState.uiConfiguration.transcriptConfiguration.allowTranscriptDownload
    val allowEndChat = globalState.uiConfiguration.conversationOptionsConfiguration.allowEndChat

    // onClose navigates to ChatFeed(null) through navigateToDestination rather than calling
    // returnToFeed, so closing moves to the feed destination instead of popping the back stack.
    // The end-session action is the shared view model's suspend function, run later by the dialog.
    ConversationOptionsScreen(
        allowTranscriptDownload = allowTranscriptDownload,
        allowEndChat = allowEndChat,
        recentQueries = recentQueries,
        searchQuery = searchQuery,
        searchResults = searchResults,
        onQueryChanged = viewModel::submitQuery,
        onRemoveRecentQuery = viewModel::removeRecentQuery,
        onSelectSearchResult = viewModel::selectSearchResult,
        menuItems = menuItems,
        onSelectMenuItem = viewModel::selectMenuItem,
        onNavigateToTranscriptViewer = {
            navigateToDestination(
                ChatFeedDestination.OptionsDestination.TranscriptViewer(),
            )
        },
        onEndSession = sharedViewModel::endSession,
        onClose = {
            navigateToDestination(
                ChatFeedDestination.ChatFeed(null),
            )
        },
    )
}

/**
 * All data arrives as parameters and every action leaves through a callback. The one piece of
 * local state is the dialog flag. onEndSession is a suspend function returning Result, so the
 * dialog can wait for the outcome.
 */
@Composable
@Suppress("LongMethod")
internal fun ConversationOptionsScreen(
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<SearchEntry.Message>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (SearchEntry.Message) -> Unit,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onEndSession: suspend () -> Result<Unit>,
    onClose: () -> Unit,
) {
    // Plain remember, not rememberSaveable, so the flag returns to false when the composition is
    // recreated, for example after a configuration change.
    val showEndEventDialog = remember { mutableStateOf(false) }
    // Back first dismisses the end session dialog, otherwise it closes the screen.
    BackHandler(
        true,
        {
            // The handler is always enabled, so it takes every system back press while this screen
            // is composed.
            if (showEndEventDialog.value) {
                showEndEventDialog.value = false
            } else {
                onClose()
            }
        },
    )

    // onBack repeats the BackHandler logic so the toolbar arrow and system back behave the same;
    // change both together.
    ScreenScaffold(
        title = stringResource(R.string.conversation_options_header_title),
        onBack = {
            if (showEndEventDialog.value) {
                showEndEventDialog.value = false
            } else {
                onClose()
            }
        },
        containerColor = MaterialTheme.extendedTheme.colors.background,
    ) { _ ->
        if (showEndEventDialog.value) {
            // While the flag is true, DefaultScreen is left out of composition entirely, so the
            // search panel and buttons are removed rather than shown under the dialog.
            EndSessionLeaveDialog(
                onEndSession = onEndSession,
                onResult = { result ->
                    showEndEventDialog.value = false
                    if (result is Result.Success) {
                        // The dialog flag is cleared for every result. On failure the user stays
                        // on the options screen with the default content back, and only a
                        // Result.Success closes the screen.
                        onClose()
                    }
                },
            )
        } else {
            // Inside DefaultScreen, onEndSession only raises the dialog flag. The real suspend
            // call is made later from EndSessionLeaveDialog, so ending always needs a
            // confirmation.
            DefaultScreen(
                allowTranscriptDownload = allowTranscriptDownload,
                allowEndChat = allowEndChat,
                recentQueries = recentQueries,
                searchQuery = searchQuery,
                searchResults = searchResults,
                onQueryChanged = onQueryChanged,
                onRemoveRecentQuery = onRemoveRecentQuery,
                onSelectSearchResult = onSelectSearchResult,
                menuItems = menuItems,
                onSelectMenuItem = onSelectMenuItem,
                onNavigateToTranscriptViewer = onNavigateToTranscriptViewer,
                onEndSession = { showEndEventDialog.value = true },
            )
        }
    }
}

/**
 * The opt-in is needed for LocalRippleConfiguration, which Material3 marks experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DefaultScreen(
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<SearchEntry.Message>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (SearchEntry.Message) -> Unit,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onEndSession: () -> Unit,
) {
    // The arguments are positional and must keep SearchPanel's parameter order. The trailing
    // lambda is passed as its content slot and holds the menu and action buttons.
    SearchPanel(
        Modifier.fillMaxSize(),
        recentQueries,
        searchQuery,
        searchResults,
        onQueryChanged,
        onRemoveRecentQuery,
        onSelectSearchResult,
    ) {
        // Dimens.gutter sets the gap between the client menu and each button that follows it.
        // Buttons hidden by their flags leave no gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.gutter),
            horizontalAlignment = Alignment.Start,
        ) {
            // Gets the full list of participant client menu items. A selection goes straight to
            // the view model's selectMenuItem.
            ClientMenu(
                menuItems = menuItems,
                onSelectMenuItem = onSelectMenuItem,
            )

            if (allowTranscriptDownload) {
                val color = MaterialTheme.extendedTheme.common.buttonFocusBackground
                // The custom ripple, built from the focus background colour, covers only the
                // transcript button. The end-session button below uses whatever ripple
                // configuration surrounds it.
                CompositionLocalProvider(LocalRippleConfiguration provides createRippleTheme(color)) {
                    ActionButtonWithColors(
                        text = stringResource(R.string.conversation_options_transcript_button_label),
                        containerColor = MaterialTheme.extendedTheme.options.participantClientMenuButton,
                        contentColor = MaterialTheme.extendedTheme.options.participantClientMenuButtonText,
                        shape = RoundedCornerShape(Dimens.Margins.marginMedium),
                        border = BorderStroke(
                            Dimens.Strokes.thinStroke,
                            MaterialTheme.extendedTheme.options.participantClientMenuButtonBorder,
                        ),
                        contentPadding = PaddingValues(Dimens.Paddings.paddingMedium),
                        onClick = onNavigateToTranscriptViewer,
                    )
                }
            }

            if (allowEndChat) {
                // Styled with the same client-menu colours, shape, border and padding as the
                // transcript button. Its click only opens the confirmation dialog.
                ActionButtonWithColors(
                    text = stringResource(R.string.conversation_options_end_session_button_label),
                    containerColor = MaterialTheme.extendedTheme.options.participantClientMenuButton,
                    contentColor = MaterialTheme.extendedTheme.options.participantClientMenuButtonText,
                    shape = RoundedCornerShape(Dimens.Margins.marginMedium),
                    border = BorderStroke(
                        Dimens.Strokes.thinStroke,
                        MaterialTheme.extendedTheme.options.participantClientMenuButtonBorder,
                    ),
                    contentPadding = PaddingValues(Dimens.Paddings.paddingMedium),
                    onClick = {
                        onEndSession()
                    },
                )
            }
        }
    }
}

/**
 * Hands the suspend onEndSession to LeaveScreenDialog as its confirm action. Whatever result the
 * dialog reports through onClose is cast to Result<Unit> and passed to onResult, which hides the
 * dialog and closes the screen on success.
 */
@Composable
private fun EndSessionLeaveDialog(
    onEndSession: suspend () -> Result<Unit>,
    onResult: (Result<Unit>) -> Unit,
) {
    // The LeaveScreenDialogText arguments are positional: title, message, leave (affirmative)
    // label, cancel (negative) label, loading text, error text. Reordering them swaps the shown texts.
    LeaveScreenDialog(
        text = LeaveScreenDialogText(
            stringResource(R.string.conversation_options_end_session_dialog_title),
            stringResource(R.string.conversation_options_end_session_dialog_message),
            stringResource(R.string.conversation_options_end_session_dialog_affirmative),
            stringResource(R.string.conversation_options_end_session_dialog_negative),
            stringResource(R.string.end_session_failed_title),
            stringResource(R.string.conversation_options_end_session_dialog_failed),
        ),
        colors = LeaveScreenDialogColors(
            background = MaterialTheme.extendedTheme.options.endChatConfirmationBackground,
            content = MaterialTheme.extendedTheme.options.endChatConfirmationText,
            leaveButton = MaterialTheme.extendedTheme.options.endChatConfirmationButtonBackground,
            leaveButtonText = MaterialTheme.extendedTheme.options.endChatConfirmationButtonText,
            leaveButtonBorder = MaterialTheme.extendedTheme.options.endChatConfirmationButtonBorder,
            cancelButton = MaterialTheme.extendedTheme.options.endChatConfirmationButtonCancelBackground,
            cancelButtonText = MaterialTheme.extendedTheme.options.endChatConfirmationButtonCancelText,
            cancelButtonBorder = MaterialTheme.extendedTheme.options.endChatConfirmationButtonCancelBorder,
        ),
        onConfirmResult = onEndSession,
        onClose = { onResult(it as Result<Unit>) },
    )
}
