/*
 * Draws a full-width row of three icon actions under an attachment: go back to the chat feed, save
 * the file to device media, and share it. Save and share read the asset's file, and when the asset
 * or its file is null they only log a message. Saving first passes through a permission gate, and
 * denial or success is reported through the caller's snackbar lambda.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import smi.ui.theme.Dimens
import com.salesforce.android.smi.ui.internal.common.domain.extensions.file
import app.messaging.StringIds
import kotlinx.coroutines.launch
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Used by both the save and share paths to log an asset that has no file.
 */
private val logger = Logger.getLogger("AttachmentViewerRoute")

@Composable
internal fun AttachmentBottomActionBar(
    asset: FileAsset?,
    onNavigate: (ChatFeedDestination) -> Unit,
    showSnackBar: (String) -> Unit
) {
    val context = LocalContext.current
    // The scope is tied to this composition, so a save still running when the bar leaves
    // composition is cancelled along with its snackbar.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.Paddings.paddingHuge, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Navigates to the chat feed with the asset's parentEntryId, or null when no asset is
        // shown.
        IconButton(
            content = {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            },
            onClick = {
                onNavigate(ChatFeedDestination.ChatFeed(asset?.parentEntryId))
            }
        )

        // Both strings are resolved here during composition because stringResource is composable
        // and cannot be called inside the click callbacks below.
        val saveFilePermissionDeniedSnackbarMessage = stringResource(StringIds.permissionDenied)
        val downloadSuccessString = stringResource(StringIds.downloadSuccess)
        SaveFileButton(
            content = {
                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
            },
            onDenied = {
                showSnackBar(saveFilePermissionDeniedSnackbarMessage)
            },
            onSave = {
                asset?.file?.let {
                    scope.launch {
                        context.saveMedia(it)
                        // Runs only after saveMedia returns normally; if it throws, the coroutine
                        // ends before any success message.
                        showSnackBar(downloadSuccessString)
                    }
                } ?: logger.log(Level.INFO, "Cannot save file with entryId: ${asset?.id} to media storage")
            }
        )
        IconButton(
            content = {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            },
            onClick = {
                asset?.file?.let {
                    // Unlike saving, sharing runs directly on click, with no permission gate and
                    // no coroutine.
                    context.shareFile(it)
                } ?: logger.log(Level.INFO, "Cannot share file with entryId: ${(asset)?.id}")
            }
        )
    }
}

/**
 * The button's click calls requestPermission rather than onSave, so saving only happens through
 * the gate's onGranted and refusal goes to onDenied. Below API 29 the gate checks
 * WRITE_EXTERNAL_STORAGE; from API 29 it is given null.
 */
@Composable
private fun SaveFileButton(
    onDenied: () -> Unit,
    onSave: () -> Unit,
    content: @Composable () -> Unit
) {
    // Writing to shared storage needs no permission from Android 10 on
    PermissionGate(
        permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) null else
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        onDenied = onDenied,
        onGranted = onSave,
        content = { IconButton(onClick = requestPermission, content = content) }
    )
}
