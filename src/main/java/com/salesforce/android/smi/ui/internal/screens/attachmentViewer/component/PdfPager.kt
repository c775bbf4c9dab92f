package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getPageCount
import com.salesforce.android.smi.ui.internal.common.domain.extensions.pageReferenceFromFile
import java.io.File

/**
 * Compose PDF viewer widget.
 * Provides visibility details of the rendered pager widget by returning detail about the widget's visibility via callback
 *
 * @param modifier Modifier to apply to the Pager widget
 * @param file File to display
 * @param onVisibleFraction A callback providing details of which portion of the rendered pager
 * is visible on the screen
 */
@Composable
fun PdfPager(
    modifier: Modifier = Modifier,
    file: File,
    onVisibleFraction: (Float) -> Unit = {},
    onAction: () -> Unit = {},
    label: String? = null
) {
    // Tracks whether the user can scroll to the next page
    val allowScrolling = remember { mutableStateOf(true) }
    // A null page count is treated as zero, so nothing is composed for that file.
    val pageCount = file.getPageCount() ?: 0
    if (pageCount > 0) {
        // The pager reads its page count through this lambda and keeps its position across
        // recompositions.
        val pagerState = rememberPagerState { pageCount }

        // Paging is locked whenever the most recent page reports less than 1.0 visible, and
        // unlocked only when some page reports exactly 1.0. The label for page index 0 of "Doc"
        // becomes "Doc - 0".
        VerticalPager(
            pagerState,
            modifier = modifier.background(Color.Transparent),
            userScrollEnabled = allowScrolling.value
        ) { pageNumber ->
            PdfPage(
                file,
                pageNumber,
                onVisibleFraction = {
                    // If the widget is 100% visible, scrolling is allowed
                    allowScrolling.value = (it == 1.0f)
                    onVisibleFraction(it)
                },
                onAction = onAction,
                label = label?.let { "$it - $pageNumber" }
            )
        }
    }
}

@Composable
private fun PdfPage(
    file: File,
    pageNumber: Int,
    onVisibleFraction: (Float) -> Unit,
    onAction: () -> Unit,
    label: String?
) {
    val context = LocalContext.current

    // Each page gets its own reference built from the same file and the zero-based pager index.
    AttachmentViewport(
        modifier = Modifier.fillMaxWidth().semantics { label?.let { contentDescription = it } },
        attachment = context.pageReferenceFromFile(file, pageNumber),
        onZoomChanged = onVisibleFraction,
        onClick = onAction,
    )
}
