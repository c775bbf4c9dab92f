/*
 * Lays out a full-height screen column with an optional module header above, an optional progress
 * indicator below and the caller's content in a centered box between them. When padding is enabled
 * and exactly one of header or progress is shown, the box gets padding on the opposite side equal
 * to that element's height. The progress height is measured at layout time and written into state,
 * which feeds back into the content padding on the next frame.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onGloballyPositioned
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.composables.IncodeModuleHeader
import com.telrofen.welcome_sdk.ui.composables.incodeModuleHeaderHeight

@Composable
fun IncodeScreen(
    modifier: Modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
    title: String = "",
    onBackClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    showHeader: Boolean = false,
    showProgress: Boolean = false,
    topInsets: Boolean = true,
    bottomInsets: Boolean = true,
    isPaddingEnabled: Boolean = false,
    headerHeight: Float = Float.MAX_VALUE,
    headerIconRes: Int? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Last measured height of ScreenProgress, not of the header; it stays 0.dp until the first
    // layout pass, so the mirrored top padding starts at zero.
    var headerHeightDp by remember {
        mutableStateOf(0.dp)
    }
    // When only one of header or progress is shown, mirror its height on the opposite side
    val contentPadding by remember(
        isPaddingEnabled,
        showHeader,
        showProgress
    ) {
        // derivedStateOf reads headerHeightDp, so a new measurement updates the padding even
        // though remember only keys on the three flags.
        derivedStateOf {
            when {
                !isPaddingEnabled -> PaddingValues()
                // Showing both or neither needs no balancing, so no padding is applied.
                showHeader == showProgress -> PaddingValues()
                else -> {
                    // Example: no header, progress measured at 48.dp gives top 48.dp and bottom
                    // 0.dp; header without progress gives top 0.dp and bottom
                    // incodeModuleHeaderHeight.
                    PaddingValues(
                        top = if (showHeader) 0.dp else headerHeightDp,
                        bottom = if (!showProgress) incodeModuleHeaderHeight else 0.dp
                    )
                }
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                // The whole column is announced by title, so the empty default gives an empty
                // description.
                contentDescription = title
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (topInsets) {
            Spacer(Modifier.statusBarsPadding())
        }

        if (showHeader) {
            // headerHeight is passed unchanged as semanticsValue.
            IncodeModuleHeader(
                onBack = onBackClick,
                onAction = onActionClick,
                semanticsValue = headerHeight,
                logoRes = headerIconRes
            )
        }

        // weight(1f) gives the box all height left over by the spacers, header and progress.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(contentPadding),
            contentAlignment = Alignment.Center
        ) {
            content()
        }

        if (showProgress) {
            // Density is needed to turn the pixel size reported in the callback into dp.
            val density = LocalDensity.current
            ScreenProgress(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        headerHeightDp = with(density) { coordinates.size.height.toDp() }
                    }
                    .padding(bottom = 16.dp)
            )
        }

        if (bottomInsets) {
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
