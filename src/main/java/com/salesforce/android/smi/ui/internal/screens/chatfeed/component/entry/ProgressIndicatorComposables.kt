/*
 * Builds the pieces of a typing indicator for a lazy chat list. The avatar and bubble lambdas take
 * LazyItemScope as receiver, so they can only be invoked inside a lazy list item. The bubble shows
 * progressContentComposable, an animated ellipsis, as its content.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import smi.ui.theme.Dimens
import com.salesforce.android.smi.ui.internal.common.component.ParticipantLabel
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AnimatedEllipsis

internal object ProgressIndicatorComposables {
    val participantMoreComposable: @Composable (LazyItemScope.() -> Unit) = {
        ParticipantLabel.participantMoreAvatar()
    }
    val progressContentComposable: @Composable () -> Unit = {
        AnimatedEllipsis()
    }

    /**
     * The "TYPING_ANIMATION" test tag lets UI tests locate the indicator. isOutbound is always
     * false here, and the fixed entryId gives every indicator the same identity.
     */
    val progressIndicatorComposable: @Composable (LazyItemScope.() -> Unit) = {
        MessageBubble(
            modifier = Modifier
                .testTag("TYPING_ANIMATION")
                .padding(Dimens.Paddings.paddingSmall),
            isOutbound = false,
            entryId = "PROGRESS_INDICATOR",
            spacing = Dimens.gutter,
            content = progressContentComposable,
        )
    }
}
