/*
 * Shows a dialog menu with three ways to add attachments: photo library, camera, or file picker.
 * Each choice is allowed only while some of five slots remain. The activity-result launchers are
 * registered on every composition, and the menu items only start them. Each picked or captured URI
 * is paired with its MIME type from the content resolver and passed to onAttachmentsUpdated from a
 * coroutine. The camera path runs in order: permission request, file URI creation stored in
 * cameraImageUri, then TakePicture, whose callback reads that URI back.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import smi.ui.theme.Dimens
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.common.component.CardMenu
import com.salesforce.android.smi.ui.internal.common.component.CardMenuItem
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.SupportedFileType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.createFileUri
import kotlinx.coroutines.launch

@Composable
internal fun BottomSheetMenu(
    isVisible: Boolean,
    attachmentCount: Int,
    onDismiss: () -> Unit,
    onAttachmentsUpdated: (List<Attachment>) -> Unit,
    showSnackBar: (String) -> Unit,
    dialogProperties: DialogProperties = DialogProperties(
        usePlatformDefaultWidth = false,
    ),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The count is clamped, so 3 attachments give 2 slots and 7 give 0.
    val remainingSlots = remainingAttachmentSlots(currentCount = attachmentCount)

    val fileLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments(),
    ) { uris ->
        scope.launch {
            // A cancelled picker delivers an empty list, so the callback then receives an empty
            // list.
            val attachments = uris.map { uri -> Attachment(uri, context.contentResolver.getType(uri)) }
            onAttachmentsUpdated(attachments)
        }
    }

    // The picker kind follows the free slots. With 1 slot the single-item picker is used. With 3
    // slots, for example, PickMultipleVisualMedia(3) caps the selection at 3. With 0 slots the
    // value is null.
    val photoLauncher = when (remainingSlots) {
        1 -> rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            scope.launch {
                val attachment = uri?.let { Attachment(it, context.contentResolver.getType(it)) }
                // listOfNotNull turns a cancelled pick (null uri) into an empty list rather than
                // skipping the callback.
                onAttachmentsUpdated(listOfNotNull(attachment))
            }
        }
        in 2..5 -> rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickMultipleVisualMedia(remainingSlots),
        ) { uris ->
            scope.launch {
                val attachments = uris.map { uri -> Attachment(uri, context.contentResolver.getType(uri)) }
                onAttachmentsUpdated(attachments)
            }
        }
        else -> null
    }

    // Kept in remembered state so the URI written before capture is still there when the
    // TakePicture result arrives in a later callback.
    var cameraImageUri by remember { mutableStateOf<Uri?>(null) }

    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) { success ->
        if (success) {
            scope.launch {
                val capturedAttachment = cameraImageUri?.let { uri -> Attachment(uri, context.contentResolver.getType(uri)) }
                onAttachmentsUpdated(listOfNotNull(capturedAttachment))
                // Cleared after reporting so a later callback cannot report the same photo again.
                cameraImageUri = null
            }
        }
    }

    // A denied permission does nothing, and no snackbar is shown.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            scope.launch {
                val uri = context.createFileUri()
                // A null result from createFileUri stops the flow silently, because TakePicture
                // needs a target URI to write into.
                if (uri != null) {
                    cameraImageUri = uri
                    cameraLauncher.launch(uri)
                }
            }
        }
    }

    // Only the dialog depends on visibility, and the launchers above stay registered either way.
    if (isVisible) {
        BottomDialogContainer(
            dialogProperties = dialogProperties,
            onDismiss = onDismiss,
        ) {
            // photoLauncher is null only at 0 slots, and that case goes to the snackbar instead.
            // So the safe call never drops a tap while slots remain. Only images are requested,
            // not video.
            CardMenuItem(
                textRes = StringIds.photoLibraryOption,
                leadingIcon = { Icon(Icons.Outlined.PhotoLibrary, contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    runOrReportAttachmentAction(
                        context = context,
                        remainingSlots = remainingSlots,
                        onShowSnackBar = showSnackBar,
                        action = {
                            photoLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        },
                    )
                    onDismiss()
                },
            )
            // The permission launcher is started first, and its callback chains into the capture
            // launcher.
            CardMenuItem(
                textRes = StringIds.cameraOption,
                leadingIcon = { Icon(Icons.Outlined.CameraAlt, contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    runOrReportAttachmentAction(
                        context = context,
                        remainingSlots = remainingSlots,
                        onShowSnackBar = showSnackBar,
                        action = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) },
                    )
                    onDismiss()
                },
            )
            // The document picker is limited to the MIME types listed in
            // SupportedFileType.allMimeTypes.
            CardMenuItem(
                textRes = StringIds.fileOption,
                leadingIcon = { Icon(Icons.Outlined.AttachFile, contentDescription = null) },
                trailingIcon = { Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null) },
                onClick = {
                    runOrReportAttachmentAction(
                        context = context,
                        remainingSlots = remainingSlots,
                        onShowSnackBar = showSnackBar,
                        action = { fileLauncher.launch(SupportedFileType.allMimeTypes) },
                    )
                    onDismiss()
                },
                hideDivider = true,
            )
        }
    }
}

/**
 * The remaining count is the maximum minus the current count, clamped into 0..max. For example, 5
 * − 3 = 2, and 5 − 8 = −3 becomes 0.
 */
private fun remainingAttachmentSlots(currentCount: Int, maxTotalAttachments: Int = 5): Int {
    val remaining = maxTotalAttachments - currentCount
    return remaining.coerceIn(0, maxTotalAttachments)
}

// Runs the action while attachment slots remain, otherwise reports the limit.
private fun runOrReportAttachmentAction(
    context: Context,
    remainingSlots: Int,
    onShowSnackBar: (String) -> Unit,
    action: () -> Unit,
) {
    // Because remainingSlots is already clamped to 0..5, only the value 0 reaches the snackbar
    // branch.
    if (remainingSlots in 1..5) {
        action.invoke()
    } else {
        onShowSnackBar.invoke(context.getString(StringIds.limitReached))
    }
}

@Composable
private fun BottomDialogContainer(
    dialogProperties: DialogProperties,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Dismissing through the dialog (back press or outside tap) calls the same onDismiss as the
    // menu items. Inside the dialog, the window dim is set to 0.2 when the view's parent provides
    // a dialog window.
    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(0.2f)
        // The menu cards are aligned to the bottom centre of a full-width, padded box.
        Box(modifier = Modifier.fillMaxWidth().padding(Dimens.Paddings.paddingMedium), contentAlignment = Alignment.BottomCenter) {
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingMedium)) {
                CardMenu(content = content)
                // A separate card holds one item whose only action is to dismiss the dialog.
                CardMenu {
                    CardMenuItem(
                        text = stringResource(StringIds.menuLabel),
                        onClick = onDismiss,
                        hideDivider = true,
                        textStyle = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        }
    }
}
