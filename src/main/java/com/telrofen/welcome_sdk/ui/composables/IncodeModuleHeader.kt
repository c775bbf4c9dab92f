/*
 * Draws a fixed-height top bar from one Box that stacks a centered logo, then an optional action
 * button, then an optional back button, so later children draw over earlier ones. A null callback
 * leaves its button out, and a null logoRes falls back to the default header drawable. The height
 * is exposed read-only as incodeModuleHeaderHeight.
 */
package com.telrofen.welcome_sdk.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.HeaderActionButton
import com.telrofen.welcome_obf.HeaderBackButton
import com.telrofen.welcome_sdk.R

private val headerHeight = 64.dp

internal val incodeModuleHeaderHeight get() = headerHeight

@Composable
internal fun IncodeModuleHeader(
    modifier: Modifier = Modifier,
    semanticsValue: Float = Float.MAX_VALUE,
    onBack: (() -> Unit)?,
    onAction: (() -> Unit)? = null,
    @DrawableRes logoRes: Int? = null,
) {
    // With the Float.MAX_VALUE default, accessibility traversal reaches the header after siblings
    // that have smaller traversal indices.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(headerHeight)
            .semantics { traversalIndex = semanticsValue },
        contentAlignment = Alignment.Center,
    ) {
        // heightIn caps the logo at a dimension resource, and Fit scales it to stay within that
        // bound. The null description keeps it out of accessibility.
        Image(
            modifier = Modifier
                .heightIn(
                    max = dimensionResource(
                        R.dimen.onboard_sdk_internal_header_logo_max_height,
                    ),
                )
                .wrapContentWidth(),
            painter = painterResource(logoRes ?: R.drawable.onboard_sdk_logo_header),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        onAction?.let {
            HeaderActionButton(onClick = it)
        }
        onBack?.let {
            // The vertical padding leaves 24dp of the 64dp height: (64 - 24) / 2 = 20dp above and
            // below.
            HeaderBackButton(
                padding = PaddingValues(
                    horizontal = 12.dp,
                    vertical = (headerHeight - 24.dp) / 2f,
                ),
                onClick = it,
            )
        }
    }
}

/**
 * Gives only a back callback, so the action button is left out and the default logo shows.
 */
@Preview
@Composable
private fun PreviewIncodeModuleHeader() {
    IncodeModuleHeader(onBack = {})
}
