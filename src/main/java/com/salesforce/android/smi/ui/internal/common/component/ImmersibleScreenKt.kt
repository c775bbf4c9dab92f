/*
 * Shows one piece of content either inside a titled scaffold or as a full-screen dialog overlay,
 * switching between the two with a single local boolean. Both branches sit in fading
 * AnimatedVisibility blocks keyed to opposite values of that boolean, so only one stays visible
 * once the fade ends. Each branch builds its own ImmersibleScreenScope around the same content
 * lambda. Tapping the scaffold content opens the overlay, tapping or dismissing the overlay closes
 * it, and toggleMode flips either way.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.salesforce.android.smi.ui.internal.common.domain.extensions.setDialogDimAmount
import com.salesforce.android.smi.ui.internal.common.domain.extensions.subtleClickable
import smi.ui.theme.extendedTheme

/**
 * An immersible screen is a screen that can transition between full screen or shown as an overlay. This is done by
 * hiding the entire screen (content and Scaffold) and presenting the content.
 */
@Composable
internal fun ImmersibleScreen(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    onClose: () -> Unit,
    content: @Composable ImmersibleScreenScope.() -> Unit,
    visible: Boolean = false
) {
    // Keyed on visible, so a new value from the caller resets the mode, while local toggles
    // survive recomposition until then.
    var visibleState by remember(visible) { mutableStateOf(visible) }

    //  Default screen
    AnimatedVisibility(
        visible = visibleState.not(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Clicking anywhere in the content column switches to immersive mode, while back calls
        // onClose instead of toggling.
        DefaultScreen(
            modifier = modifier,
            title = stringResource(id = titleRes),
            onClick = { visibleState = true },
            onBack = onClose
        ) {
            // Here it is the scaffold's snack bar callback, so non-null messages are shown and
            // null ones are dropped.
            ImmersibleScreenScope(
                isInImmersiveMode = visibleState,
                toggleMode = { visibleState = visibleState.not() },
                showSnackBar = { message -> message?.let(it) }
            ).content()
        }
    }

    //  Immersive overlay
    AnimatedVisibility(
        visible = visibleState,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Any dismiss request, whether a tap on the box or a system dismiss, sets the mode back to
        // false, which fades the scaffold back in.
        ImmersiveDialog(
            modifier = modifier,
            onDismiss = { visibleState = false }
        ) {
            // The snack bar is not available in overlay mode
            ImmersibleScreenScope(
                isInImmersiveMode = visibleState,
                toggleMode = { visibleState = visibleState.not() },
                showSnackBar = {}
            ).content()
        }
    }
}

/**
 * Wraps content in ScreenScaffold and passes the scaffold's snack bar callback through to it.
 */
@Composable
private fun DefaultScreen(
    modifier: Modifier,
    title: String,
    onClick: () -> Unit,
    onBack: () -> Unit,
    content: @Composable (showSnackBar: (String) -> Unit) -> Unit
) {
    ScreenScaffold(
        title = title,
        onBack = onBack,
        containerColor = MaterialTheme.extendedTheme.common.imageViewerBackground
    ) { showSnackBar ->
        Column(
            modifier = modifier
                .subtleClickable(onClick)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content(showSnackBar)
        }
    }
}

/**
 * Runs as a dialog that ignores the platform default width and does not fit system windows, so the
 * box can fill the whole screen.
 */
@Composable
private fun ImmersiveDialog(
    modifier: Modifier,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Passes zero to the view's dim amount extension on every composition of the dialog
        // content.
        LocalView.current.setDialogDimAmount(0f)
        // The whole box is clickable, so a tap anywhere, including on centred content that does
        // not consume it, dismisses the overlay.
        Box(
            modifier = modifier
                .fillMaxSize()
                .subtleClickable(onDismiss),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
