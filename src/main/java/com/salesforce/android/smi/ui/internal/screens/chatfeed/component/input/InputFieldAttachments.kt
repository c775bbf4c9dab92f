/*
 * Shows the attachments waiting to be sent as a horizontal scrolling row, and lets the user remove
 * any one of them. The caller owns the list: a tap on an item's cancel badge only reports that
 * item's index through onIndexRemoved, and the row redraws when the caller passes a new list. One
 * flag is shared between the remove handler and the scroll effect, so that a shrink caused by a
 * removal keeps the current scroll position. Each item also gets a traversal index equal to its
 * list position, so screen readers visit the items in list order.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import com.salesforce.android.smi.common.internal.util.MimeTypeResolver
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToTop
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import app.messaging.StringIds
import smi.ui.theme.Dimens.Paddings
import smi.ui.theme.Dimens.Sizes
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

/**
 * Display chat attachments
 */
@Composable
internal fun InputFieldAttachments(
    attachments: List<Attachment?>,
    onIndexRemoved: (Int) -> Unit,
) {
    // The scroll state is shared by the LazyRow below and by the effect that scrolls it back to
    // the start.
    val scrollState = rememberLazyListState()
    // This starts as true, so the first run of the effect scrolls to the start. It stays false
    // only from a removal tap until the next change in list size.
    val didAddAttachment = remember { mutableStateOf(true) }
    // Scroll to the start when the number of attachments changes, except right after a removal.
    LaunchedEffect(attachments.size) {
        // Example: with 3 attachments, tapping remove on index 1 sets the flag to false. The
        // caller then passes 2 items, and the effect runs again for size 2. It skips the scroll
        // and sets the flag back to true.
        if (didAddAttachment.value) {
            scrollState.scrollToTop()
        }
        // Resetting the flag here means that one removal skips only one scroll. If a removal tap
        // leaves the size unchanged, the effect does not run again. The flag then stays false
        // until the next size change, and that change does not scroll.
        didAddAttachment.value = true
    }
    LazyRow(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true
                liveRegion = LiveRegionMode.Polite
                testTag = "INPUT_FIELD_ATTACHMENTS_TEST_TAG"
            }
            .padding(
                start = Paddings.paddingMedium,
                top = Paddings.paddingMedium,
                end = Paddings.paddingMedium,
                bottom = Paddings.paddingSmall
            ),
        state = scrollState,
        reverseLayout = false,
    ) {
        // Items are keyed only by their position. The index given to onIndexRemoved is the
        // position in the list as currently shown, and the items after a removed one shift down by
        // one.
        items(attachments.size) { index ->
            Box(
                modifier = Modifier
                    .sizeIn(maxHeight = Sizes.xxLargeSize),
                contentAlignment = Alignment.TopEnd
            ) {
                val attachment = attachments[index]
                // An item that is null, or has a null mimeType, produces an empty box with no
                // badge and no preview.
                if (attachment?.mimeType != null) {
                    BadgedBox(
                        badge = {
                            Badge(
                                modifier = Modifier.size(Sizes.smallSize),
                                containerColor = MaterialTheme.extendedTheme.common.iconBackgroundSecondary,
                                contentColor = MaterialTheme.extendedTheme.common.iconForeground,
                            ) {
                                // The flag is cleared before the callback is invoked. The size
                                // change that follows then finds it false and does not scroll.
                                IconButton(
                                    onClick = {
                                        didAddAttachment.value = false
                                        onIndexRemoved(index)
                                    }
                                ) {
                                    Icon(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .semantics(mergeDescendants = false) {
                                                // The cancel icon, the badged box and the preview
                                                // all use the same traversal index, so each item's
                                                // parts stay together in the reading order.
                                                traversalIndex = index.toFloat()
                                            },
                                        painter = MaterialTheme.icons.cancelIcon,
                                        contentDescription = stringResource(StringIds.removeAttachment)
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .padding(Paddings.paddingMedium)
                            .semantics(mergeDescendants = false) {
                                // Giving the badged box the item's position orders the items among
                                // themselves inside the traversal group set on the row.
                                traversalIndex = index.toFloat()
                            }
                    ) {
                        // Images and videos get a rendered preview, any other file type an icon.
                        if (!MimeTypeResolver.isImage(attachment.mimeType) &&
                            !MimeTypeResolver.isVideo(attachment.mimeType)
                        ) {
                            // For a file that is neither an image nor a video, the mimeType string
                            // is used as the icon's content description, so that is what a screen
                            // reader reads out.
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .semantics(mergeDescendants = false) {
                                        traversalIndex = index.toFloat()
                                    }
                            ) {
                                Icon(
                                    MaterialTheme.icons.fileIcon,
                                    contentDescription = attachment.mimeType,
                                    modifier = Modifier.size(Sizes.xLargeSize),
                                )
                            }
                        } else {
                            Card {
                                // The attachment's uri is the model for the preview.
                                // ContentScale.Fit keeps the whole image or video frame visible
                                // within the item's maximum height.
                                AttachmentRendering(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .semantics(mergeDescendants = false) {
                                            traversalIndex = index.toFloat()
                                        },
                                    model = attachment.uri,
                                    contentScale = ContentScale.Fit,
                                    contentDescription = stringResource(StringIds.attachment)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
