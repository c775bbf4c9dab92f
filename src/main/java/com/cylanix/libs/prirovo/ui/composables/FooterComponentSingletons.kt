/*
 * Stores composable lambdas for the footer's loading placeholder as properties of a single object,
 * so every use refers to the same lambda instance.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.cylanix.libs.prirovo.ui.composables.utils.withLoading
import theme.AppTheme

object FooterComponentSingletons {
    /**
     * The card placeholder is a full-width row drawn with the loading modifier in the placeholder
     * background color. It holds one circle of size 40 in that same color.
     */
    val footerCardContentLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .withLoading(AppTheme.colors.placeholderBackground)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Circle(
                color = AppTheme.colors.placeholderBackground,
                size = 40,
            )
        }
    }

    /**
     * Wraps FooterComponentLoading so it can be passed where a no-argument composable is expected.
     */
    val footerPreviewLambda: @Composable () -> Unit = {
        FooterComponentLoading()
    }
}
