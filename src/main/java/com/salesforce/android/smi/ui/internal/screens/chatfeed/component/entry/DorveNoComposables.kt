package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.x
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.messaging.StringIds
import res.StringResources
import smi.ui.theme.Dimens
import theme.colors
import theme.icons
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor

/**
 * Each lambda is a val of an object, so it is created once and the same instance is reused on
 * every call site.
 */
internal object DorveNoComposables {
    val iconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .d()
                .m(Dimens.Paddings.paddingLarge),
            contentAlignment = Alignment.e(),
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                MaterialTheme.icons.dorveNo,
                contentDescription = null,
                tint = resolveTintFor(
                    color = MaterialTheme.colors.icon.dorveNoTint,
                    icon = MaterialTheme.icons.dorveNo,
                ),
            )
        }
    }

    val textLambda: @Composable () -> Unit = {
        Text(
            text = StringResources.get(StringIds.dorveNoTitle),
            modifier = Modifier.x(max = Dimens.Sizes.huge),
            color = MaterialTheme.colors.entry.primaryText,
            style = MaterialTheme.typography.b(),
        )
    }

    private val dividerLambda: @Composable () -> Unit = {
        DorveNoBubbleEntry()
    }
}
