/*
 * Renders the chat feed's bottom input bar. It shows either a single call-to-action button, when
 * the chat state is one of the two MidSessionDorveNo states, or an active bar with a menu button,
 * a text field with attachments and a send button. Both are placed inside a shared container row.
 * The active bar keeps its own remembered text, menu flag and snapshot attachment list, and the
 * small top-level helpers change that state from the click and change lambdas. Sending passes the
 * text and the non-null attachment URIs to onSend, then clears both the text and the attachments.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.domain.extensions.empty
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.R.string as Strings
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

@Composable
internal fun ChatFeedInputBar(
    chatState: ChatFeedStateManager.ChatState,
    showMenuButton: Boolean,
    onSend: (String, List<Uri>) -> Unit,
    onMidSessionStart: () -> Unit,
    isMenuExpanded: Boolean = false,
    sendTypingEvent: () -> Unit,
    onSelectionChange: (String) -> Unit = {},
    attachments: List<Attachment?> = emptyList(),
) {
    // remember has no keys, so the state list is copied from attachments only on first composition
    // and later values of the parameter are ignored. Because it is a snapshot list, the add,
    // remove and clear helpers below trigger recomposition.
    val attachmentList = remember { attachments.toMutableStateList() }
    val isDorveNoRequired = chatState == ChatFeedStateManager.ChatState.MidSessionDorveNoRequired
    val isDorveNoSubmitted = chatState == ChatFeedStateManager.ChatState.MidSessionDorveNoSubmitted
    // Either mid-session state replaces the whole bar with the button and switches the container
    // background. Every other state shows the active bar.
    val isDorveNo = isDorveNoRequired || isDorveNoSubmitted
    InputBarContainer(
        isDorveNo = isDorveNo,
    ) {
        if (isDorveNo) {
            DorveNoRequiredButton(
                isSubmitted = isDorveNoSubmitted,
                onMidSessionStart = onMidSessionStart,
            )
        } else {
            ActiveChatInputBar(
                isMenuExpanded = isMenuExpanded,
                showMenuButton = showMenuButton,
                onSend = onSend,
                onTypingEvent = sendTypingEvent,
                attachments = attachmentList,
                onSelectionChange = onSelectionChange,
            )
        }
    }
}

@Composable
internal fun ChatFeedInputBarPlaceholder(
    showMenuButton: Boolean,
) {
    // isDorveNo defaults to false, so the placeholder gets the input bar background.
    InputBarContainer {
        // With isEnabled false the menu button, text field and send button are all disabled, so
        // the no-op callbacks and the plain empty list are never changed.
        ActiveChatInputBar(
            isEnabled = false,
            isMenuExpanded = false,
            showMenuButton = showMenuButton,
            onSend = { _, _ -> },
            onTypingEvent = {},
            attachments = ArrayList(),
        )
    }
}

/**
 * Full-width row that hosts the input bar content with the bar's background and traversal semantics.
 */
@Composable
private fun InputBarContainer(
    isDorveNo: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // The min height keeps the bar at least largeSize tall even when its content is shorter.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    if (isDorveNo) {
                        MaterialTheme.extendedTheme.dorveNo.dorvenoBackground
                    } else {
                        MaterialTheme.extendedTheme.common.inputBackground
                    },
                )
                .sizeIn(minHeight = Dimens.Sizes.largeSize)
                .semantics {
                    // Accessibility services treat the bar as one traversal group. Index 1f places
                    // it after siblings with the default index of 0.
                    isTraversalGroup = true
                    traversalIndex = 1f
                },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
private fun DorveNoRequiredButton(
    isSubmitted: Boolean,
    onMidSessionStart: () -> Unit,
) {
    // buttonClicked is only ever set from isSubmitted, and the OR keeps it true. Once isSubmitted
    // has been seen, the button stays disabled for as long as this composable remains in
    // composition.
    var buttonClicked by remember { mutableStateOf(false) }
    // Once the pre-chat form has been submitted the button stays disabled.
    buttonClicked = buttonClicked || isSubmitted

    Row(modifier = Modifier.padding(Dimens.Paddings.paddingLarge)) {
        // Enabled colours come from the extended theme's call-to-action colours, while the
        // disabled colours are taken from the Material 3 default button colours.
        ActionButton(
            text = stringResource(Strings.dorveNoButton),
            colors =
                ButtonColors(
                    containerColor = MaterialTheme.extendedTheme.common.ctaButtons,
                    contentColor = MaterialTheme.extendedTheme.common.ctaButtonsText,
                    disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                    disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
                ),
            textStyle = MaterialTheme.typography.titleMedium,
            enabled = !buttonClicked,
            onClick = onMidSessionStart,
        )
    }
}

@Composable
private fun ActiveChatInputBar(
    isEnabled: Boolean = true,
    isMenuExpanded: Boolean,
    showMenuButton: Boolean,
    onSend: (String, List<Uri>) -> Unit,
    onTypingEvent: () -> Unit,
    attachments: MutableList<Attachment?>,
    onSelectionChange: (String) -> Unit = {},
) {
    // The parameter only seeds this state. After that, the menu opens and closes through
    // expandMenu and collapseMenu, and later values of isMenuExpanded have no effect.
    val isMenuExpandedState = remember { mutableStateOf(isMenuExpanded) }
    // The typed text starts empty and survives recomposition, but it resets if the bar leaves
    // composition.
    val inputTextState = remember { mutableStateOf(String.empty()) }

    Row(
        modifier = Modifier.padding(vertical = Dimens.Paddings.paddingMedium),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom,
    ) {
        if (showMenuButton) {
            IconButton(
                onClick = { expandMenu(isMenuExpandedState) },
                modifier = Modifier.padding(vertical = Dimens.Paddings.paddingSmall),
                enabled = isEnabled,
            ) {
                // Only the circular background switches to iconDisabled. The tint below is always
                // resolved from iconForeground, whether or not the bar is enabled.
                val iconBackground =
                    if (isEnabled) {
                        MaterialTheme.extendedTheme.common.iconForeground
                    } else {
                        MaterialTheme.extendedTheme.common.iconDisabled
                    }
                val painter = MaterialTheme.icons.addIcon
                val tint = resolveTintFor(MaterialTheme.extendedTheme.common.iconForeground, MaterialTheme.icons.addIcon)
                Icon(
                    painter = painter,
                    contentDescription = stringResource(Strings.menuButtonDescription),
                    modifier =
                        Modifier
                            .size(Dimens.IconSizes.mediumSize)
                            .background(iconBackground, CircleShape)
                            .padding(Dimens.Paddings.paddingSmall),
                    tint = tint,
                )
            }
        }

        // weight(1f) gives the field all the width left between the two buttons. Its start padding
        // is smaller when the menu button sits before it.
        val inputFieldModifier =
            Modifier
                .weight(1f)
                .padding(start = if (showMenuButton) Dimens.Paddings.paddingSmall else Dimens.Paddings.paddingMedium)

        val textValue: String = getInputText(inputTextState)
        val onTextChange: (String) -> Unit =
            { text: String -> onInputTextChanged(onTypingEvent, inputTextState, text) }
        // RichInputField receives only the non-null entries, so its index is mapped back to a raw
        // position before removal. For example, with [A, null, B], removing field index 1 (B)
        // picks the pair (2, B) and removes raw index 2. An index past the non-null count throws
        // IndexOutOfBoundsException.
        val removeAttachmentLambda: (Int) -> Unit = { index: Int ->
            removeAttachment(attachments = attachments, index = attachments.withIndex().filter { it.value != null }[index].index)
        }
        RichInputField(
            modifier = inputFieldModifier,
            enabled = isEnabled,
            text = textValue,
            attachments = attachments.filterNotNull(),
            onValueChange = onTextChange,
            onIndexRemoved = removeAttachmentLambda,
        )

        val isSendVisible: Boolean
        // A list holding only null entries does not enable send on its own. sendMessage then passes
        // an empty URI list, e.g. [null] plus "hi" sends ("hi", []).
        if (isEnabled && (getInputText(inputTextState).isNotEmpty() || attachments.any { it != null })) {
            isSendVisible = true
        } else {
            isSendVisible = false
        }

        // Clicks reach sendMessage only when isSendVisible is true, and the icon colour follows
        // the same flag.
        IconButton(
            onClick = { sendMessage(onSend, attachments, inputTextState) },
            modifier = Modifier.padding(vertical = Dimens.Paddings.paddingSmall),
            enabled = isSendVisible,
        ) {
            val iconColor =
                if (isSendVisible) {
                    MaterialTheme.extendedTheme.common.iconForeground
                } else {
                    MaterialTheme.extendedTheme.common.iconDisabled
                }
            val painter = MaterialTheme.icons.sendIcon
            val tint = resolveTintFor(iconColor, MaterialTheme.icons.sendIcon)
            Icon(
                painter = painter,
                contentDescription = stringResource(Strings.sendButtonDescription),
                modifier = Modifier.size(Dimens.IconSizes.mediumSize),
                tint = tint,
            )
        }

        val menuExpanded: Boolean = isMenuExpandedState.value
        // This is the raw list size, so null entries are counted too: [null, A] reports 2 even
        // though the field shows one attachment.
        val hasAttachments: Int = attachments.size
        val collapseMenu: () -> Unit = { collapseMenu(isMenuExpandedState) }
        // New entries are appended unchanged, including nulls. Nulls stay hidden from the field
        // but still count in attachmentCount.
        val addAttachments: (List<Attachment?>) -> Unit = { newAttachments ->
            addAttachments(attachments = attachments, newAttachments = newAttachments)
        }
        BottomSheetMenu(
            isVisible = menuExpanded,
            attachmentCount = hasAttachments,
            onDismiss = collapseMenu,
            onAttachmentsUpdated = addAttachments,
            showSnackBar = onSelectionChange,
        )
    }
}

/**
 * Reading state.value here, during composition, subscribes the caller to later text changes.
 */
private fun getInputText(state: MutableState<String>): String {
    return state.value
}

/**
 * Writing the value schedules recomposition of every composable that read it.
 */
private fun setInputText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun expandMenu(state: MutableState<Boolean>) {
    state.value = true
}

/**
 * The text is stored before the typing event fires. Every change, deletions and clears from the
 * field included, sends one typing event.
 */
private fun onInputTextChanged(
    onTypingEvent: () -> Unit,
    state: MutableState<String>,
    text: String,
) {
    setInputText(state, text)
    onTypingEvent()
}

/**
 * index must be a raw list position, which the lambda in ActiveChatInputBar computes.
 */
private fun removeAttachment(attachments: MutableList<Attachment?>, index: Int) {
    attachments.removeAt(index)
}

/**
 * The text and URIs are read before anything is cleared. For example, "hi" with [A, null] calls
 * onSend("hi", [A's uri]) and then leaves empty text and an empty list.
 */
private fun sendMessage(
    onSend: (String, List<Uri>) -> Unit,
    attachments: MutableList<Attachment?>,
    state: MutableState<String>,
) {
    val text = getInputText(state)
    // mapNotNull builds a new list, so the clear below does not empty the list already passed to
    // onSend.
    val uris: List<Uri> = attachments.mapNotNull { it?.uri }.toList()
    onSend(text, uris)
    // Clearing only after onSend means the callback always sees the values the user sent. Both
    // writes then recompose the bar, which disables send.
    setInputText(state, String.empty())
    attachments.clear()
}

/**
 * Only the local flag changes, and BottomSheetMenu hides on the next recomposition.
 */
private fun collapseMenu(state: MutableState<Boolean>) {
    state.value = false
}

/**
 * Nothing is deduplicated, so adding the same attachment twice keeps both copies.
 */
private fun addAttachments(attachments: MutableList<Attachment?>, newAttachments: List<Attachment?>) {
    attachments.addAll(newAttachments)
}
