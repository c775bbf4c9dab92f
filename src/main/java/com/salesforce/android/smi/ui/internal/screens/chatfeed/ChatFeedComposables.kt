package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.messaging.StringIds
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor
import smi.ui.theme.extendedTheme
import smi.ui.theme.icons

internal object ChatFeedComposables {
    /**
     * Created once, when the object loads, so every caller gets the same instance.
     * Draws the chat feed icon with a localized description, tinted from the theme's icon colors.
     */
    val chatFeedLambda: @Composable () -> Unit = {
        Icon(
            MaterialTheme.icons.optionsMenuIcon,
            stringResource(StringIds.chatFeedIconDescription),
            // The icon is read twice, once to draw and once so resolveTintFor can choose the tint for it.
            tint = resolveTintFor(MaterialTheme.extendedTheme.common.iconForeground, MaterialTheme.icons.optionsMenuIcon),
        )
    }
}
