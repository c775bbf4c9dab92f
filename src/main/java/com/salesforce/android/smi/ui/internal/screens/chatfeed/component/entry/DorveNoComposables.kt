/*
 * Provides two public composable lambdas, an icon and a title text, that can be passed directly as
 * slot content, plus a private lambda wrapping DorveNoBubbleEntry. The icon sits centered in a
 * full-height box. The text takes its color and type style from the theme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.messaging.StringIds
import androidx.compose.ui.res.stringResource
import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor

internal object DorveNoComposables {
    /**
     * fillMaxHeight comes before padding, so the box first takes the parent's full height and the
     * large padding then insets the icon inside that area, with Alignment.Center keeping it
     * vertically centered.
     */
    val iconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(Dimens.Paddings.paddingLarge),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            // resolveTintFor receives the same painter that is drawn, so changing the icon means
            // changing both references together.
            Icon(
                MaterialTheme.icons.dorveNoCardIcon,
                contentDescription = null,
                tint = resolveTintFor(
                    tint = MaterialTheme.extendedTheme.common.iconForeground,
                    painter = MaterialTheme.icons.dorveNoCardIcon,
                ),
            )
        }
    }

    /**
     * The width is capped at Dimens.Sizes.huge, so a long localized title wraps onto further lines
     * instead of widening the entry.
     */
    val textLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.dorveNoTitle),
            modifier = Modifier.widthIn(max = Dimens.Sizes.huge),
            color = MaterialTheme.extendedTheme.colors.primaryText,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Being private, this lambda can be referenced only from inside this object.
     */
    private val dividerLambda: @Composable () -> Unit = {
        DorveNoBubbleEntry()
    }
}
