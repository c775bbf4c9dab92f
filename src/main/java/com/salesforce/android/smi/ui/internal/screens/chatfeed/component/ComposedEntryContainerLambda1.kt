/*
 * Draws the localized chat message placeholder string as a Material 3 Text, padded left and right
 * by the theme's small padding, with no vertical padding.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.messaging.StringIds
import res.getString
import smi.ui.theme.Dimens

internal object ComposedEntryContainerLambda1 {
    @Composable
    fun Content() {
        Text(
            text = getString(StringIds.CHAT_MSG_PLACEHOLDER),
            modifier = Modifier.padding(
                horizontal = Dimens.Paddings.paddingSmall
            )
        )
    }
}
