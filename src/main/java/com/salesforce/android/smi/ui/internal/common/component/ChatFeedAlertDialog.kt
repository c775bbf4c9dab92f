/*
 * Shows a two-button Material 3 alert dialog for the chat feed. The overload that takes string
 * resource IDs resolves each one with stringResource and passes the text to the String overload,
 * which builds the AlertDialog. Both buttons use the theme's primary color. Both the dismiss
 * button and a dismiss request, such as a back press or outside tap, call onDismiss.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import messaging.MessageSearchBranding

/**
 * Lets callers pass resource IDs. The button labels default to the branding IDs, so only the
 * title, body and callbacks are required.
 */
@Composable
internal fun ChatFeedAlertDialog(
    @StringRes title: Int,
    @StringRes text: Int,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    @StringRes dismissButtonText: Int = MessageSearchBranding.dismissButtonText,
    @StringRes confirmButtonText: Int = MessageSearchBranding.confirmButtonText,
    properties: DialogProperties = DialogProperties(),
) {
    // Resolves the IDs during composition and forwards them; properties is passed through
    // unchanged.
    ChatFeedAlertDialog(
        title = stringResource(title),
        text = stringResource(text),
        onDismiss = onDismiss,
        onConfirm = onConfirm,
        dismissButtonText = stringResource(dismissButtonText),
        confirmButtonText = stringResource(confirmButtonText),
        properties = properties,
    )
}

/**
 * The button-label defaults call stringResource, so this overload must also be called from
 * composition.
 */
@Composable
internal fun ChatFeedAlertDialog(
    title: String,
    text: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissButtonText: String = stringResource(MessageSearchBranding.dismissButtonText),
    confirmButtonText: String = stringResource(MessageSearchBranding.confirmButtonText),
    properties: DialogProperties = DialogProperties(),
) {
    // The dialog never hides itself: the caller must stop composing it from onDismiss or
    // onConfirm. The title slot sets the dim amount to 0.2 each time it composes, and only when
    // the view's parent is a DialogWindowProvider.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
            ) {
                // The confirm button shows only confirmButtonText and calls only onConfirm.
                Text(confirmButtonText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors =
                    ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
            ) {
                // The dismiss button calls the same onDismiss used for dismiss requests, so the
                // caller cannot tell which one closed the dialog.
                Text(dismissButtonText)
            }
        },
        title = {
            // Lighten the dim behind the dialog window, if it is hosted in one
            val restView = LocalView.current
            val dialogWindowProvider = restView.parent as? DialogWindowProvider
            dialogWindowProvider?.window?.setDimAmount(0.2f)
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall,
            )
        },
        text = {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        properties = properties,
    )
}
