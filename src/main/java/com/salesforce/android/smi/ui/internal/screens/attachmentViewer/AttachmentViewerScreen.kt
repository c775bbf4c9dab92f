/*
 * Shows file attachments in a full-screen, swipeable viewer. AttachmentViewerRoute builds a view
 * model from the navigation argument and the shared attachment list. It collects the view model's
 * selected index and assets and passes them to AttachmentViewerScreen once the list is non-empty.
 * The screen wraps a pager of PDF, image or placeholder pages in ImmersibleScreen and closes on
 * vertical drags. It shows an action bar for the current page outside immersive mode.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ImmersibleScreen
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentBottomActionBar
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentViewport
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.PdfPager
import androidx.core.net.toUri
import java.io.File
import app.messaging.StringIds
import smi.ui.theme.Dimens

/**
 * Every parameter after sharedViewModel has a default. By default, onClose navigates to the chat
 * feed with a null argument, and attachmentId is read from the back stack entry's "attachmentId"
 * argument, or null if that argument is absent.
 */
@Composable
internal fun AttachmentViewerRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: AttachmentViewerState,
    onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    onClose: () -> Unit = { globalState.navigate(ChatFeedDestination.ChatFeed(null)) },
    attachmentId: String? = backStackEntry.arguments?.getString("attachmentId"),
    attachmentViewerViewModel: AttachmentViewerViewModel =
        viewModel(
            factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and returns an
                // AttachmentViewerViewModel. viewModel() reuses an existing instance from the
                // current owner, so the factory runs only when none exists yet.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AttachmentViewerViewModel(
                        selectedAttachmentId = attachmentId,
                        attachments = sharedViewModel.attachments,
                    ) as T
                }
            },
        ),
) {
    val selectedIndex: State<Int> = attachmentViewerViewModel.selectedIndex.collectAsStateWithLifecycle()
    val assets: State<List<FileAsset>> =
        attachmentViewerViewModel.attachments.collectAsStateWithLifecycle()

    // Nothing is drawn while the list is empty, so the pager never starts with zero pages.
    if (assets.value.isNotEmpty()) {
        AttachmentViewerScreen(
            initialIndex = selectedIndex.value,
            attachmentList = assets.value,
            onClose = onClose,
            onNavigate = onNavigate,
        )
    }
}




@Composable
internal fun AttachmentViewerScreen(
    initialIndex: Int,
    attachmentList: List<FileAsset>,
    onClose: () -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
) {
    // rememberPagerState saves its state and reads initialPage only when the state is first
    // created, so a later selectedIndex change does not move the pager. For example, an
    // initialIndex of 2 opens on the third attachment.
    val pagerState = rememberPagerState(
        initialPage = initialIndex,
        initialPageOffsetFraction = 0f,
        pageCount = { attachmentList.count() },
    )
    val screenDescription = stringResource(
        StringIds.attachmentViewerDescription,
    )

    ImmersibleScreen(
        modifier = Modifier.semantics {
            contentDescription = screenDescription
        },
        titleRes = StringIds.attachmentViewerTitle,
        onClose = onClose,
        {
            // Keyed on onClose so that a new close callback yields a new handler. pointerInput,
            // keyed on both values, then restarts its gesture detection.
            val dragHandler = remember(onClose) { AttachmentDragHandler(onClose) }

            Column(
                modifier = Modifier
                    .pointerInput(onClose, dragHandler)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping a page toggles immersive mode, which hides or shows the action bar
                // below.
                this.AttachmentPager(
                    pagerState = pagerState,
                    attachments = attachmentList,
                    onClickFile = { toggleMode() },
                )

                if (!isInImmersiveMode) {
                    // getOrNull passes null when currentPage lies outside the list, for example
                    // page 3 of a two-item list.
                    AttachmentBottomActionBar(
                        asset = attachmentList.getOrNull(pagerState.currentPage),
                        onNavigate = onNavigate,
                        showSnackBar = showSnackBar,
                    )
                }
            }
        },
    )
}

@Composable
private fun ColumnScope.AttachmentPager(
    pagerState: PagerState,
    attachments: List<FileAsset>,
    onClickFile: () -> Unit,
) {
    // A single flag shared by all pages. It becomes false whenever a page last reported a zoom or
    // visible fraction other than exactly 1f, which disables swiping so that drags stay with that
    // page.
    var fullyVisible by remember {
        mutableStateOf(true)
    }

    // With reverseLayout, page 0 sits at the end where the pager would normally start, on the
    // right in a left-to-right layout, so swiping right reaches higher indices.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        userScrollEnabled = fullyVisible,
        reverseLayout = true,
    ) {
        val asset = attachments[it]
        // Assets without a url render as an empty page.
        asset.url?.let { uri ->
            when (asset) {
                is FileAsset.PdfAsset -> {
                    PdfPager(
                        file = File(uri.toUri().path ?: uri),
                        onVisibleFraction = { fullyVisible = (
                            it
                                ==
                                1f
                            ) },
                        onAction = onClickFile,
                        label = "${asset.mimeType} ${asset.id}",
                    )
                }

                is FileAsset.ImageAsset -> {
                    // Only a zoom of exactly 1f re-enables swiping. For example, a zoom of 1.5f
                    // locks the pager until the image returns to 1f.
                    AttachmentViewport(
                        attachment = uri,
                        onZoomChanged = { fullyVisible = (
                            it
                                ==
                                1f
                            ) },
                        onClick = onClickFile,
                        mimeType = asset.mimeType,
                    )
                }

                else -> {
                    // Any other asset type gets a padded, full-size viewport with no content and
                    // no-op handlers, so tapping it does not toggle immersive mode.
                    AttachmentViewport(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(Dimens.Paddings.paddingHuge),
                        mimeType = asset.mimeType,
                        attachment = null,
                        onZoomChanged = {},
                        onClick = {},
                    )
                }
            }
        }
    }
}
