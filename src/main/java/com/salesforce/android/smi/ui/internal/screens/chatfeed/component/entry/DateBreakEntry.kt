/*
 * Draws a date divider inside a PageBreak. A provided text style applies to every Text here, and
 * optional leading content comes before the formatted timestamp.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.internal.common.domain.DateFormatter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.R
import smi.ui.theme.extendedTheme

@Composable
fun DateBreakEntry(
    epochMillis: Long,
    isRelative: Boolean = true,
    stringResId: Int? = null,
    leading: (@Composable () -> Unit)? = null,
) {
    PageBreak {
        // The style goes through LocalTextStyle so the label and the date both inherit it. Alpha
        // is forced to 1, so the secondary text colour draws fully opaque.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.extendedTheme.colors.secondaryText.copy(alpha = 1f),
            ),
        ) {
            if (leading != null) {
                leading.invoke()
                // Without a format resource the leading content is followed by the default label.
                if (stringResId == null) {
                    Text(stringResource(R.string.date_break_label))
                }
            }
            // isRelative defaults to true and picks which DateFormatter call turns epochMillis
            // into text.
            val relativeDateTime = if (isRelative) {
                DateFormatter.formatRelative(epochMillis)
            } else {
                DateFormatter.formatAbsolute(epochMillis)
            }
            // The formatted date is the single format argument of stringResId, so the resource
            // supplies the surrounding wording. Without one, the date is shown alone.
            val value = if (stringResId != null) {
                stringResource(
                    id = stringResId,
                    relativeDateTime,
                )
            } else {
                relativeDateTime
            }
            Text(
                text = value,
            )
        }
    }
}
