/*
 * Shows a fetched chat transcript as a paged PDF and lets the user save or share it.
 * TranscriptViewerRoute builds the view model, starts the transcript fetch once, and passes the
 * collected Result<File> to TranscriptViewerScreen with save and share callbacks. The screen owns
 * the leave-dialog flag. Both the system back button and the top-bar back toggle that flag, and
 * the viewer is replaced by the dialog while it is set. TranscriptViewer chooses what to draw from
 * the Result: a spinner while loading, the pager with save and share buttons on success, and a
 * failure message on Empty or Error.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.PermissionGate
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.extensions.saveMedia
import com.salesforce.android.smi.ui.internal.common.domain.extensions.shareFile
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import com.salesforce.android.smi.ui.internal.common.component.LoadingSpinner
import kotlinx.coroutines.launch
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import java.io.File

@Composable
internal fun TranscriptViewerRoute(
    globalState: SMIGlobalState,
    onBack: () -> Unit = { globalState.navigate(ChatFeedDestination.OptionsDestination) },
    viewModel: TranscriptViewerViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a TranscriptViewerViewModel, so the
            // unchecked cast holds only because viewModel() asks for that type. viewModel() calls
            // the factory only when no instance exists yet for the current owner.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TranscriptViewerViewModel(globalState) as T
        },
    ),
) {
    val context = LocalContext.current
    // This scope is tied to the route's composition, so a save started from it is cancelled if the
    // route leaves composition.
    val scope = rememberCoroutineScope()
    // Collection pauses while the lifecycle is below STARTED, so new transcript states reach the
    // screen only while it is visible.
    val transcriptState = viewModel.transcriptState.collectAsStateWithLifecycle()
    // The same resolved title goes to the fetch and is also used as the pager label through
    // subject.
    val title = stringResource(R.string.smi_transcript_viewer_title)

    // Keyed on Unit, the fetch runs once when the route enters composition, not on each
    // recomposition. It runs again only if the route is removed and composed anew.
    LaunchedEffect(Unit) {
        viewModel.retrieveTranscript(context, title)
    }

    TranscriptViewerScreen(
        transcript = transcriptState.value,
        subject = title,
        onBack = onBack,
        saveFile = { file ->
            scope.launch {
                // The save runs in the remembered scope because the click handler that invokes
                // saveFile cannot suspend.
                context.saveMedia(file)
            }
        },
        shareFile = context::shareFile,
    )
}

@Composable
internal fun TranscriptViewerScreen(
    transcript: Result<File>,
    subject: String = stringResource(R.string.smi_transcript_viewer_title),
    onBack: () -> Unit,
    saveFile: (File) -> Unit,
    shareFile: (File, String) -> Unit,
) {
    // Plain remember keeps the flag across recompositions but not across activity recreation, so a
    // rotation closes the dialog.
    var showLeaveDialog by remember { mutableStateOf(false) }
    val title = stringResource(R.string.smi_transcript_viewer_title)
    val shareText = stringResource(R.string.smi_transcript_viewer_share_text)
    // This handler is always enabled, so system back never leaves directly. The first press opens
    // the dialog and a second press while it shows closes it again. Only the dialog's leave action
    // reaches onBack.
    BackHandler(enabled = true) { showLeaveDialog = !showLeaveDialog }

    ScreenScaffold(
        title = title,
        onBack = {
            showLeaveDialog = !showLeaveDialog
        },
        containerColor = MaterialTheme.extendedTheme.transcript.background,
    ) { showSnackBar ->
        LaunchedEffect(transcript.data) {
            // Keyed on transcript.data, the share sheet opens by itself each time a new file
            // arrives, for example once when Loading turns into Success. While data is null the
            // effect does nothing.
            transcript.data?.let { shareFile(it, shareText) }
        }
        // The dialog replaces the viewer rather than overlaying it, so the pager leaves
        // composition while the dialog is up and is rebuilt on cancel.
        when (showLeaveDialog) {
            true -> {
                TranscriptLeaveScreenDialog(
                    onLeave = onBack,
                    onCancel = { showLeaveDialog = false },
                )
            }
            false -> {
                TranscriptViewer(
                    title = title,
                    result = transcript,
                    subject = subject,
                    shareText = shareText,
                    saveFile = saveFile,
                    shareFile = shareFile,
                    showSnackBar = showSnackBar,
                )
            }
        }
    }
}

@Composable
private fun TranscriptLeaveScreenDialog(
    onLeave: () -> Unit,
    onCancel: () -> Unit,
) {
    // The dialog takes its colors from the transcript theme so it matches the viewer's background
    // and text.
    val theme = MaterialTheme.extendedTheme.transcript

    LeaveScreenDialog(
        text = LeaveScreenDialogText(
            title = stringResource(R.string.smi_common_leave_this_screen_title),
            subTitle = stringResource(R.string.smi_common_leave_this_screen_message),
            cancelText = stringResource(R.string.smi_common_cancel_button_content),
            leaveText = stringResource(R.string.smi_common_leave_button_content),
        ),
        colors = LeaveScreenDialogColors(
            background = theme.background,
            content = theme.text,
            leaveButtonBorder = theme.buttonLeaveBorder,
            leaveButton = theme.buttonLeave,
            leaveButtonText = theme.buttonLeaveText,
            cancelButton = theme.buttonCancel,
            cancelButtonText = theme.buttonCancelText,
            cancelButtonBorder = theme.buttonCancelBorder,
        ),
        onConfirm = onLeave,
        onClose = onCancel,
    )
}

@Composable
private fun TranscriptViewer(
    title: String,
    result: Result<File>,
    subject: String,
    shareText: String,
    saveFile: (File) -> Unit,
    shareFile: (File, String) -> Unit,
    showSnackBar: (String) -> Unit,
) {
    // Loading centers the spinner vertically, Success stacks the pager and button row from the
    // top, and Empty or Error pushes the message to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .semantics(mergeDescendants = false) { paneTitle = title },
        verticalArrangement = when (result) {
            is Result.Loading -> Arrangement.Center
            is Result.Success -> Arrangement.Top
            else -> Arrangement.Bottom
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (result) {
            Result.Loading -> {
                // This string is resolved here because the semantics lambda below is not
                // composable and cannot call stringResource.
                val contentDescription = stringResource(R.string.smi_progress_bar_loading)
                val theme = MaterialTheme.extendedTheme.transcript
                LoadingSpinner(
                    modifier = Modifier
                        .padding(Dimens.Paddings.paddingLarge)
                        .semantics(mergeDescendants = false) { this.contentDescription = contentDescription },
                    color = theme.progressIndicator,
                    trackColor = theme.progressIndicatorBackground,
                )
            }
            is Result.Success -> {
                // weight(1f) gives the pager all height the button row does not need, which keeps
                // the row at the bottom edge.
                PdfPager(
                    modifier = Modifier.weight(1f),
                    file = result.data,
                    label = subject,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.extendedTheme.common.navigationBackground),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val saveFailedMessage = stringResource(R.string.smi_transcript_save_failed)
                    val saveSuccessMessage = stringResource(R.string.smi_transcript_save_success)
                    // onGranted hands the file to saveFile and then shows the success snackbar.
                    // onDenied shows the failure snackbar and saves nothing. With a null
                    // permission, as on Android 10 and later, no runtime request is involved.
                    PermissionGate(
                        // Writing to shared storage needs no permission from Android 10 on
                        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            null
                        } else {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        onDenied = {
                            showSnackBar(saveFailedMessage)
                        },
                        onGranted = {
                            saveFile(result.data)
                            showSnackBar(saveSuccessMessage)
                        },
                        content = { IconButton(onClick = requestPermission) { Icon(imageVector = Icons.Default.Done, contentDescription = null) } },
                    )
                    // The manual share reuses the same text as the automatic share that fired when
                    // the file loaded.
                    IconButton(onClick = { shareFile(result.data, shareText) }) {
                        Icon(imageVector = Icons.Default.Share, contentDescription = null)
                    }
                }
            }

            // Empty and Error show one shared failure message, and the error's details are not
            // displayed.
            Result.Empty, is Result.Error -> {
                Text(
                    text = stringResource(R.string.smi_transcript_failed),
                    color = MaterialTheme.extendedTheme.transcript.text,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
