/*
 * Renders a single-input form section as a focusable prompt label, an optional hint and a
 * vertically scrolling box that holds the input field. One scroll state is shared by a global
 * layout listener and the callback passed to FormSingleInput, and both jump the box to its end
 * whenever it can scroll further. The listener is registered in a DisposableEffect and removed
 * through LayoutListenerHandle. Each time the input id changes, focus is cleared and then, after
 * 100 ms, moved onto the prompt label. Sections other than SingleInputSection render nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import smi.ui.theme.Dimens
import form.components.FormSingleInput
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller's modifier is applied to the prompt Text rather than to the root Column, which is
 * what these lint checks report.
 */
@Suppress("ModifierMissing", "ModifierReused")
@Composable
internal fun FormMessageSection(
    modifier: Modifier = Modifier,
    section: InputSection,
    validationError: Input.ValidationError?
) {
    // Shared by the layout listener, the scrolling Box and the FormSingleInput callback, so all
    // three act on the same scroll position.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val viewTreeObserver = LocalView.current.viewTreeObserver
    // Keyed on the observer, so a new observer disposes the old registration before registering
    // the listener again.
    DisposableEffect(key1 = viewTreeObserver) {
        // Keep the form scrolled to the bottom whenever the layout changes
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Layout passes can be frequent, and this check skips launching a coroutine when the
            // box is already at its end.
            if (scrollState.canScrollForward) {
                // scrollTo suspends, so it runs in the composition-bound scope, which is cancelled
                // when this composable leaves.
                coroutineScope.launch {
                    scrollState.scrollTo(scrollState.maxValue)
                }
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Returning the handle lets Compose remove this exact listener on disposal or when the key
        // changes.
        LayoutListenerHandle(viewTreeObserver, listener)
    }

    // Remembered so the effect below requests focus on the same requester that is attached to the
    // prompt Text.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    (section as? InputSection.SingleInputSection)?.input?.let { input ->
        val accessPrompt = if (input.required == true) {
            stringResource(com.salesforce.android.smi.ui.R.string.ss_label_in_input_view, input.label.title)
        } else {
            input.label.title
        }
        // Required inputs get a separate accessibility wording, which is used below as the label's
        // state description.
        val focusPrompt = if (input.required == true) {
            stringResource(com.salesforce.android.smi.ui.R.string.ss_required_with_label_accessibility_prompt, input.label.title)
        } else {
            input.label.title
        }

        val inputId = input.id
        // Keyed on the input id, so focus moves only when a different input appears and not on
        // every recomposition.
        LaunchedEffect(inputId) {
            // force = true clears focus even from a node that would otherwise keep it.
            focusManager.clearFocus(force = true)
            // Gives the newly composed label a short interval before focus is requested on it.
            delay(100L)
            focusRequester.requestFocus()
        }

        val formSheetPadding = Dimens.Paddings.paddingSmall
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(formSheetPadding),
            horizontalAlignment = Alignment.Start
        ) {
            // Used as the content description, so screen readers announce this wrapped prompt
            // instead of the visible text.
            val inputPrompt = stringResource(
                com.salesforce.android.smi.ui.R.string.ss_form_input_prompt,
                accessPrompt
            )
            Text(
                text = accessPrompt,
                modifier = modifier
                    .semantics {
                        contentDescription = inputPrompt
                        stateDescription = focusPrompt
                    }
                    .focusRequester(focusRequester)
                    .focusable()
                    .fillMaxWidth()
                    .padding(Dimens.Paddings.paddingMedium),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyLarge
            )

            // The hint row is left out entirely when hintText is null.
            input.hintText?.let { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth().padding(Dimens.Paddings.paddingMedium),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // maxValue and canScrollForward in the scroll calls refer to this box, because it owns
            // scrollState.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.surface)
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopStart
            ) {
                FormSingleInput(input, validationError) {
                    if (scrollState.canScrollForward) {
                        coroutineScope.launch {
                            scrollState.scrollTo(scrollState.maxValue)
                        }
                    }
                }
            }
        }
    }
}
