/*
 * Builds a Material 3 screen layout with a top app bar (a one-line heading title, an optional back
 * button and caller-supplied actions), a snackbar host and a centered content area. The
 * string-resource overload resolves the title and delegates to the String overload. The actions
 * slot and the content slot each receive a showSnackBar callback. Every call goes through
 * handleSnackBar, which cancels the previous snackbar job before launching a new one. The returned
 * job is kept in remembered state so the next call can cancel it. A tap anywhere in the scaffold
 * clears focus.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.messaging.StringIds
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * Screen scaffold whose title is given as a string resource.
 */
@Composable
internal fun ScreenScaffold(
    @StringRes titleId: Int,
    onBack: () -> Unit,
    navIcon: Painter? = MaterialTheme.icons.arrowBackIcon,
    actions: @Composable RowScope.(showSnackBar: (String) -> Unit) -> Unit = {},
    containerColor: Color = MaterialTheme.extendedTheme.common.navigationBackground,
    content: @Composable (showSnackBar: (String) -> Unit) -> Unit,
) = ScreenScaffold(
    title = stringResource(titleId),
    onBack = onBack,
    navIcon = navIcon,
    actions = actions,
    containerColor = containerColor,
    content = content,
)

/**
 * Screen scaffold with a raw String title, a back navigation icon and a snackbar host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenScaffold(
    title: String,
    onBack: () -> Unit,
    navIcon: Painter? = MaterialTheme.icons.arrowBackIcon,
    actions: @Composable RowScope.(showSnackBar: (String) -> Unit) -> Unit = {},
    containerColor: Color = MaterialTheme.extendedTheme.common.navigationBackground,
    content: @Composable (showSnackBar: (String) -> Unit) -> Unit,
) {
    // Remembered so the same host state survives recomposition; the SnackbarHost slot and every
    // showSnackBar call share this one instance.
    val snackBarHostState = remember { SnackbarHostState() }
    // Scope tied to this composable's time in composition, so snackbar jobs launched in it are
    // cancelled when the scaffold leaves composition.
    val scope = rememberCoroutineScope()
    // Holds the most recently launched snackbar job so the next showSnackBar call, from either
    // slot, can cancel it. It is null until the first snackbar is requested.
    var snackBarJob by remember { mutableStateOf<Job?>(null) }

    // clears focus on user tap anywhere within the parent
    val focusManager = LocalFocusManager.current
    // With the constant key Unit, the gesture block is never restarted by recomposition and keeps
    // the focusManager captured when it started.
    val handler = Modifier.pointerInput(Unit) {
        detectTapGestures(
            onTap = {
                focusManager.clearFocus()
            },
        )
    }

    // The tap modifier sits on the Scaffold itself, so taps on the bar, the content background or
    // empty space all clear focus, for example taking focus away from a text field.
    Scaffold(
        modifier = handler,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        modifier = Modifier.semantics { heading() },
                        color = MaterialTheme.extendedTheme.common.navigationText,
                        style = MaterialTheme.typography.titleLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    if (navIcon != null) {
                        // When navIcon is null, the navigation slot stays empty, so no back button
                        // is shown and onBack is never called from this bar.
                        IconButton(onClick = onBack) {
                            Icon(
                                painter = navIcon,
                                contentDescription = stringResource(StringIds.leadingActionDescription),
                                tint = resolveTintFor(MaterialTheme.extendedTheme.common.navigationIcon, navIcon),
                            )
                        }
                    }
                },
                actions = {
                    actions { snackBarText ->
                        snackBarJob = handleSnackBar(snackBarText, snackBarHostState, scope, snackBarJob)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.extendedTheme.common.navigationBackground,
                ),
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
        containerColor = containerColor,
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .consumeWindowInsets(paddingValues)
                    .padding(paddingValues)
                    .imePadding()
                    .windowInsetsPadding(WindowInsets.safeDrawing),
                contentAlignment = Alignment.Center,
            ) {
                // The Box around this call first consumes the scaffold's padding, so the following
                // imePadding and safeDrawing padding add only the part of those insets not already
                // covered by the bars, instead of counting them twice.
                content { snackBarText ->
                    snackBarJob = handleSnackBar(snackBarText, snackBarHostState, scope, snackBarJob)
                }
            }
        },
    )
}

/**
 * Shows a SnackBar with the provided text. If a previous job is running, it is canceled so only
 * one snackbar is shown at a time, the most up to date one.
 * @return the published job, so that it can be canceled later if another text is used.
 */
private fun handleSnackBar(
    text: String,
    snackBarHostState: SnackbarHostState,
    scope: CoroutineScope,
    currentJob: Job?,
): Job {
    // Cancelling the earlier job interrupts its suspended showSnackbar, which dismisses that
    // snackbar. A quick second call therefore replaces the first message instead of queueing
    // behind it. On the first call currentJob is null and nothing is cancelled.
    currentJob?.cancel()
    // Launching instead of suspending lets showSnackBar be called from ordinary non-suspending
    // click handlers. The caller must store the returned job, or the next call cannot cancel it.
    return scope.launch {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the job stays
        // active for as long as the message is shown.
        snackBarHostState.showSnackbar(text)
    }
}
