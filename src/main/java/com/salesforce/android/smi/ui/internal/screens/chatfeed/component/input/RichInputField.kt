/*
 * Renders the chat input box: a rounded, bordered, vertically scrollable column with optional
 * attachment previews above a multi-line text field. The scroll position is kept at the bottom in
 * two ways: a global layout listener registered through a DisposableEffect, and a LaunchedEffect
 * that reruns on each text change. Both paths call scrollToEndIfScrollable, which launches the
 * scroll in a coroutine scope remembered by the composable. The caller owns the text and the
 * attachment list, passing the current values in and receiving each edited string and each removed
 * attachment index back.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.view.ViewTreeObserver
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.R
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
internal fun RichInputField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    attachments: List<Attachment>,
    onValueChange: (String) -> Unit,
    onIndexRemoved: (Int) -> Unit,
) {
    // This state is shared by the column's verticalScroll and both scroll triggers, so they all
    // read and move the same position.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val viewTreeObserver = LocalView.current.viewTreeObserver
    // Keyed on the observer: if it changes, the old listener is removed through the returned
    // DisposableLayoutListener before a new one is added, and leaving composition removes it too.
    DisposableEffect(viewTreeObserver) {
        addLayoutListener(viewTreeObserver, scrollState, coroutineScope)
    }
    // Reruns on each new text value, so typing that makes the content taller pulls the view to the
    // bottom.
    LaunchedEffect(text) {
        scrollToEndIfScrollable(scrollState, coroutineScope)
    }
    // When the field is disabled, typed text is drawn transparent and so is hidden.
    val chatBarTextColor = if (enabled) {
        MaterialTheme.extendedTheme.common.inputText
    } else {
        Color.Transparent
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                Dimens.Strokes.thinStroke,
                MaterialTheme.extendedTheme.common.inputBorder,
                RoundedCornerShape(Dimens.Margins.marginLarge)
            )
            .background(
                MaterialTheme.extendedTheme.common.inputBackground,
                RoundedCornerShape(Dimens.Margins.marginLarge)
            )
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        if (attachments.isNotEmpty()) {
            InputFieldAttachments(attachments, onIndexRemoved)
        }
        TextField(
            value = text,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = chatBarTextColor
            ),
            placeholder = {
                Text(
                    text = stringResource(R.string.input_placeholder),
                    modifier = Modifier.then(
                        if (!enabled) {
                            // When disabled, the placeholder text itself is transparent through
                            // disabledPlaceholderColor, so only this filled rounded shape shows.
                            Modifier.background(
                                MaterialTheme.extendedTheme.common.buttonDisabledBackground,
                                RoundedCornerShape(Dimens.Margins.marginLarge)
                            )
                        } else {
                            Modifier
                        }
                    )
                )
            },
            singleLine = false,
            maxLines = 6,
            minLines = 1,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedPlaceholderColor = MaterialTheme.extendedTheme.common.inputPlaceholder,
                unfocusedPlaceholderColor = MaterialTheme.extendedTheme.common.inputPlaceholder,
                disabledPlaceholderColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
    }
}

// Scrolls to the end whenever the view's layout changes, e.g. when the keyboard opens.
private fun addLayoutListener(
    viewTreeObserver: ViewTreeObserver,
    scrollState: ScrollState,
    coroutineScope: CoroutineScope
): DisposableEffectResult {
    // This listener fires on every layout pass of the whole view tree, not only on layouts of this
    // composable.
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        scrollToEndIfScrollable(scrollState, coroutineScope)
    }

    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

    // Returns the same listener instance that was added, so dispose removes exactly that listener.
    return DisposableLayoutListener(viewTreeObserver, layoutListener)
}

private fun scrollToEndIfScrollable(
    scrollState: ScrollState,
    coroutineScope: CoroutineScope
) {
    // For example, with value 120 and maxValue 300, canScrollForward is true and the view scrolls
    // to 300; when it is already at 300, or the content fits and maxValue is 0, nothing is
    // launched.
    if (scrollState.canScrollForward) {
        coroutineScope.launch {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }
}
