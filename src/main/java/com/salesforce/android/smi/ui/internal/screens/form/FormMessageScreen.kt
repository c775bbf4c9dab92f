/*
 * Shows a chat form entry as a step-by-step screen. The route reads the entry id from the
 * navigation arguments, looks the entry up through the shared handler and builds a view model for
 * it. That view model also receives a callback that hands the same item back to the handler, plus
 * the exit callback. The route collects the view model's leave, progress and section flows and
 * passes them to a stateless screen. The screen sends back presses, section moves and dialog
 * choices back through onSectionDirection, and shows either the leave dialog or the current
 * single-input section.
 */
package com.salesforce.android.smi.ui.internal.screens.form

import androidx.activity.compose.BackHandler
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.form.components.FormMessageSectionContainer
import com.salesforce.android.smi.ui.internal.screens.form.components.SectionDirection
import app.messaging.StringIds
import smi.ui.theme.extendedTheme

/**
 * Main entry point for the form view from the UI.
 * */
@Composable
internal fun FormMessageRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: HandleMenuActionDelegatedUseCase,
    onExit: () -> Unit = { globalState.navigate(ChatFeedDestination.ChatFeed()) },
    entryId: String? = backStackEntry.arguments?.getString("entryId"),
    formViewModel: FormMessageViewModel? = entryId
        ?.let { id -> sharedViewModel.findEntry(id) }
        ?.let { item ->
            viewModel<FormMessageViewModel>(
                factory = object : ViewModelProvider.Factory {
                    // Compose's viewModel only calls this factory when the current
                    // ViewModelStoreOwner holds no FormMessageViewModel yet, so item and onExit
                    // are captured once and reused across recompositions.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        FormMessageViewModel(item, FormEntryAction(sharedViewModel, item), onExit) as T
                },
            )
        },
) {
    // A missing entryId argument, or an id that findEntry cannot resolve, leaves formViewModel
    // null and nothing to render, so the route navigates away through onExit.
    if (formViewModel == null) {
        onExit()
    } else {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // these values hold their last state while the screen is in the background.
        val leaveDialog by formViewModel.leaveDialogFlow.collectAsStateWithLifecycle()
        val formProgress by formViewModel.progressFlow.collectAsStateWithLifecycle()
        val sectionPair by formViewModel.sectionFlow.collectAsStateWithLifecycle()

        FormMessageScreen(
            title = formViewModel.formTitle,
            isLeaving = leaveDialog,
            formProgress = formProgress,
            currentSection = sectionPair,
            onDismissForm = onExit,
            onMoveSection = { action -> formViewModel.onSectionDirection(action) },
        )
    }
}

/**
 * Takes no view model, only plain values and callbacks, so every user action reaches the caller
 * through onMoveSection or onDismissForm.
 */
@Composable
internal fun FormMessageScreen(
    title: String,
    isLeaving: Boolean,
    formProgress: Float,
    currentSection: Pair<*, *>,
    onDismissForm: () -> Unit,
    onMoveSection: (SectionDirection) -> Unit,
) {
    // Both system back and the scaffold's back arrow send Leave instead of popping the navigation
    // stack, so the caller decides whether the leave dialog appears.
    BackHandler(enabled = true) { onMoveSection(SectionDirection.Leave) }
    ScreenScaffold(
        title = title,
        onBack = { onMoveSection(SectionDirection.Leave) },
        containerColor = MaterialTheme.extendedTheme.form.formBackground,
    ) { _ ->

        val (_, section) = currentSection
        // Only the pair's second element is read; any section that is not a SingleInputSection,
        // including null, becomes null here.
        val singleSection = section as? InputSection.SingleInputSection
        val dialogContentDescription = stringResource(StringIds.leaveDialogTitle)
        // The dialog appears when leaving is requested and also as a fallback when no single-input
        // section is available, for example a null section with isLeaving false.
        if (isLeaving || singleSection == null) {

            // Confirming calls onDismissForm to exit the form, while closing sends CancelLeave so
            // the caller can return to the current section.
            LeaveScreenDialog(
                modifier = Modifier.semantics {
                    contentDescription = dialogContentDescription
                    // The localized dialog title doubles as the content description and test tag,
                    // so both change with the device language.
                    testTag = dialogContentDescription
                },
                text = LeaveScreenDialogText(
                    title = dialogContentDescription,
                    subTitle = stringResource(StringIds.leaveDialogSubtitle),
                    leaveText = stringResource(StringIds.leaveDialogLeave),
                    cancelText = stringResource(StringIds.leaveDialogCancel),
                ),
                colors = LeaveScreenDialogColors(
                    background = MaterialTheme.extendedTheme.form.formBackground,
                    leaveButton = MaterialTheme.extendedTheme.form.formConfirmationButtonLeave,
                    leaveButtonText = MaterialTheme.extendedTheme.form.formConfirmationButtonLeaveText,
                    leaveButtonBorder = MaterialTheme.extendedTheme.form.formConfirmationButtonLeave,
                    cancelButton = MaterialTheme.extendedTheme.form.formConfirmationButtonCancel,
                    cancelButtonText = MaterialTheme.extendedTheme.form.formConfirmationButtonCancelText,
                    cancelButtonBorder = MaterialTheme.extendedTheme.form.formConfirmationButtonCancelBorder,
                ),
                onConfirm = onDismissForm,
                onClose = { onMoveSection(SectionDirection.CancelLeave) },
            )
        } else {
            // Section navigation from inside the container goes straight to onMoveSection, and
            // formProgress is passed through unchanged.
            FormMessageSectionContainer(
                Modifier,
                progress = formProgress,
                moveSection = onMoveSection,
                section = singleSection,
            )
        }
    }
}
