/*
 * Renders a centered system message in the chat feed: a primary text, an optional secondary text,
 * then an optional trailing composable below them. SystemMessageTextEntry lays out the padded text
 * column and hands each string to SystemText, which sets a centered bodyLarge style through
 * LocalTextStyle for DefaultMarkdownRoot to render.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import markdown.DefaultMarkdownRoot
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme

@Composable
fun SystemMessageTextEntry(
    text: String,
    modifier: Modifier = Modifier,
    secondary: String? = null,
    padding: PaddingValues = PaddingValues(
        horizontal = Dimens.Paddings.paddingHuge,
        vertical = Dimens.Paddings.paddingMedium
    ),
    systemMessageContainerIconPlaceHolder: (@Composable () -> Unit)? = SystemMessageComposables.systemMessageLambda1,
) {
    // The outer column keeps the trailing slot outside the inner padding, so the padding applies
    // only around the texts.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(
                space = Dimens.Paddings.paddingMedium,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SystemText(text)

            // With no secondary text only one child is laid out, so spacedBy adds no gap.
            if (secondary != null) {
                SystemText(secondary)
            }
        }

        // Passing null for this parameter drops the trailing content.
        systemMessageContainerIconPlaceHolder?.invoke()
    }
}

@Composable
private fun SystemText(text: String) {
    // The color's alpha is forced to 1f, so secondaryText is drawn fully opaque whatever alpha the
    // theme gives it.
    CompositionLocalProvider(
        LocalTextStyle provides MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.extendedTheme.colors.secondaryText.copy(alpha = 1f),
            textAlign = TextAlign.Center
        )
    ) {
        DefaultMarkdownRoot(content = text)
    }
}
