/*
 * A confirmation screen asks whether to leave and renders one of several bodies from a single
 * remembered Result state. The simple overload adapts a plain confirm callback into the suspend
 * form used by the main overload. The leave button sets the state to Loading and then replaces it
 * with whatever the suspend confirm call returns. The body shows a spinner, error text or the
 * title and subtitle, and hands a Success to onClose. The cancel button passes the current state
 * to onClose.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.common.api.Result
import smi.ui.theme.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LeaveScreenDialog(
    modifier: Modifier = Modifier,
    text: LeaveScreenDialogText,
    colors: LeaveScreenDialogColors = LeaveScreenDialogColors(),
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // The confirm callback runs inside the launched coroutine and always yields Result.Empty, and
    // the plain onClose discards the Result it is given.
    LeaveScreenDialog(
        modifier = modifier,
        text = text,
        colors = colors,
        onConfirmResult = { onConfirm.invoke(); Result.Empty },
        onClose = {
            onClose.invoke()
        }
    )
}

@Composable
internal fun LeaveScreenDialog(
    modifier: Modifier = Modifier,
    text: LeaveScreenDialogText,
    colors: LeaveScreenDialogColors = LeaveScreenDialogColors(),
    onConfirmResult: suspend () -> Result<*>,
    onClose: (Result<*>) -> Unit,
) {
    // This scope belongs to the composition, so a confirm call still running is cancelled when the
    // dialog leaves composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // The state starts as Result.Empty, and each assignment recomposes the body below and the
    // leave button's enabled flag.
    val confirmResult: MutableState<Result<*>> = remember { mutableStateOf(Result.Empty) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(Dimens.Paddings.paddingLarge)
            .background(colors.background),
        verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1 lets this row take all height left after the two button rows, which pushes the
        // buttons to the bottom.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .weight(1f, fill = true),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The loading text is used only as a test tag on the spinner; when it is null the
                // spinner gets no tag.
                val testTagModifier = text.loadingText?.let { Modifier.semantics { testTag = it } } ?: Modifier
                // An Error with a null errorText renders nothing in this area.
                when (confirmResult.value) {
                    is Result.Loading -> LoadingSpinner(
                        modifier = Modifier
                            .padding(Dimens.Paddings.paddingLarge)
                            .then(testTagModifier)
                    )

                    is Result.Error -> text.errorText?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(horizontal = Dimens.Paddings.paddingXLarge),
                            color = colors.content,
                            textAlign = TextAlign.Center
                        )
                    }

                    is Result.Success -> onClose.invoke(confirmResult.value)
                    else -> {
                        Text(
                            text = text.title,
                            modifier = Modifier.padding(horizontal = Dimens.Paddings.paddingXLarge),
                            color = colors.content,
                            style = MaterialTheme.typography.titleLarge,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = text.subTitle,
                            modifier = Modifier.padding(horizontal = Dimens.Paddings.paddingXLarge),
                            color = colors.content,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Disabling while Loading blocks a second confirm call from being launched before the
            // first one returns.
            ActionButtonWithColors(
                text = text.leaveText,
                enabled = confirmResult.value != Result.Loading,
                containerColor = colors.leaveButton,
                contentColor = colors.leaveButtonText,
                onClick = {
                    confirmResult.value = Result.Loading
                    coroutineScope.launch {
                        // The returned Result replaces Loading and selects the next body. For
                        // example, an Error shows errorText and re-enables this button.
                        confirmResult.value = onConfirmResult.invoke()
                    }
                }
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel stays enabled during Loading and passes the current state, such as Loading,
            // to onClose.
            ActionButtonWithColors(
                text = text.cancelText,
                containerColor = colors.cancelButton,
                contentColor = colors.cancelButtonText,
                onClick = { onClose.invoke(confirmResult.value) }
            )
        }
    }
}
