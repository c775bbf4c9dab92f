/*
 * Stores a row-scoped lambda that draws the verify-contact error link text, kept as a single
 * shared instance.
 */
package com.cylanix.libs.prirovo.ui.composables

import com.cylanix.libs.prirovo.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

object VerifyContactDetailsSingletons {
    /**
     * The title comes from string resources and is centered in the theme's link color and regular
     * link typography. The lambda itself adds no click handling.
     */
    val verifyContactTextButtonLambda: @Composable RowScope.() -> Unit = {
        val title = stringResource(R.string.verify_contact_details_verify_contact_error_link_text)
        val irrelevantTextStyle = AppTheme.typography.links.regular
        Text(
            text = title,
            color = AppTheme.colors.linkText,
            textAlign = TextAlign.Center,
            style = irrelevantTextStyle
        )
    }
}
