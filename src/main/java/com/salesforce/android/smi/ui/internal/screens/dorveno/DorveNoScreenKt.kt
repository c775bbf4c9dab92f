/*
 * Shows a form screen in one of several modes and sends its submission through a view model.
 * DorveNoRoute builds a DorveNoViewModel through a one-off factory, collects its mode, field list
 * and submit-attempt flows, and passes them to DorveNoScreen. DorveNoScreen only renders what it
 * is given and reports clicks back. The mode decides three things: what the back control does,
 * which icon it shows, and whether the submit button appears.
 */
package com.salesforce.android.smi.ui.internal.screens.dorveno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import smi.ui.theme.icons

@Composable
internal fun DorveNoRoute(
    globalState: SMIGlobalState,
    dorveNoMode: ChatFeedDestination.DorveNo.DorveNoMode,
    sharedViewModel: DorveNoRouteShared,
    onSubmitClose: () -> Unit = { globalState.navigate(ChatFeedDestination.Start()) },
    onClose: () -> Unit = { globalState.navigate(ChatFeedDestination.PopBackStack) },
    onExit: () -> Unit = globalState.onExit,
) {
    // True only in SubmissionReceipt mode. SubmitAction uses it to choose the status:
    // SubmissionReceipt records Unsubmitted, and any other mode records Submitted, before
    // onSubmitClose runs.
    val isSubmitted = dorveNoMode == ChatFeedDestination.DorveNo.DorveNoMode.SubmissionReceipt
    // The factory runs only when no DorveNoViewModel is stored yet, so later changes to
    // dorveNoMode or the callbacks do not reach an existing instance.
    val dorveNoViewModel: DorveNoViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a DorveNoViewModel, so the cast
            // holds only because viewModel is asked for that type. When globalState.onEvent is
            // null the view model gets null; otherwise it gets a lambda that calls the handler
            // with the fields and returns those same fields.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // valueOf needs a DorveNoViewMode constant named exactly like each DorveNoMode; a
                // name with no match throws IllegalArgumentException.
                return DorveNoViewModel(
                    sharedViewModel,
                    DorveNoViewMode.valueOf(dorveNoMode.name),
                    globalState.onEvent?.let { handler -> { fields -> fields.also(handler) } },
                    SubmitAction(isSubmitted, sharedViewModel, onSubmitClose)
                ) as T
            }
        }
    )

    // Each flow is collected only while the lifecycle is at least STARTED. A null field list
    // becomes an empty list. Validation errors are switched on before submit runs.
    DorveNoScreen(
        viewMode = dorveNoViewModel.viewModeState.collectAsStateWithLifecycle().value,
        visibleFields = dorveNoViewModel.visibleFields.collectAsStateWithLifecycle().value.orEmpty(),
        submitAttempted = dorveNoViewModel.submitAttemptedState.collectAsStateWithLifecycle().value,
        onSubmitForm = {
            dorveNoViewModel.showValidationErrors()
            dorveNoViewModel.submit()
        },
        onClose = onClose,
        onExit = onExit
    )
}

/**
 * Holds no state of its own, so every value and callback comes from the caller.
 */
@Composable
internal fun DorveNoScreen(
    viewMode: DorveNoViewMode,
    visibleFields: List<FormField>,
    submitAttempted: Boolean,
    onSubmitForm: () -> Unit,
    onClose: () -> Unit,
    onExit: () -> Unit
) {
    // The back action is remembered with viewMode and both callbacks as keys, so it is rebuilt
    // whenever any of them changes instead of holding an old mode.
    ScreenScaffold(
        titleId = R.string.pre_chat_title,
        onBack = remember(viewMode, onClose, onExit) {
            {
                when (viewMode) {
                    // In ConversationStart, back leaves through onExit. Every other mode uses
                    // onClose, which by default pops the back stack.
                    DorveNoViewMode.ConversationStart -> onExit()
                    else -> onClose()
                }
            }
        },
        navIcon = if (viewMode != DorveNoViewMode.ConversationStart) {
            // The icon follows the same split as the back action: cancel for every mode except
            // ConversationStart, which gets a back arrow.
            MaterialTheme.icons.cancelIcon
        } else {
            MaterialTheme.icons.arrowBackIcon
        },
        containerColor = MaterialTheme.extendedTheme.dorveNo.dorvenoBackground
    ) { _ ->
        val keyboardController = LocalSoftwareKeyboardController.current
        // Read here because stringResource is composable and cannot be called inside the semantics
        // block below.
        val description = stringResource(R.string.pre_chat_description)
        Column(
            modifier = Modifier
                .semantics {
                    contentDescription = description
                }
        ) {
            Column {
                // weight(1f) gives the form all the height the button row does not use, which
                // keeps the row at the bottom.
                DorveNoFormContainer(
                    modifier = Modifier.weight(1f),
                    visibleFields = visibleFields,
                    displayValidationErrors = submitAttempted,
                    viewMode = viewMode
                )

                // SubmissionReceipt shows the form with no submit button.
                if (viewMode != DorveNoViewMode.SubmissionReceipt) {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(Dimens.Paddings.paddingLarge),
                    ) {
                        // Hides the soft keyboard before submitting. The controller can be null,
                        // in which case only the submit runs.
                        ActionButton(
                            text = stringResource(R.string.pre_chat_submit),
                            colors = ButtonColors(
                                containerColor = MaterialTheme.extendedTheme.dorveNo.dorvenoButton,
                                contentColor = MaterialTheme.extendedTheme.dorveNo.dorvenoButtonText,
                                disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                                disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
                            ),
                            textStyle = MaterialTheme.typography.titleMedium,
                            onClick = {
                                keyboardController?.hide()
                                onSubmitForm()
                            },
                        )
                    }
                }
            }
        }
    }
}
