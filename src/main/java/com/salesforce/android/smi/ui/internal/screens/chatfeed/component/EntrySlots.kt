package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * An entry of the feed in its slots: the time break above it, the message ([content]) and its footer
 * ([messageMetaData]), on the end side when [isOutbound] (the user's), else on the start side.
 */
@Composable
internal fun A(
    timeBreak: @Composable () -> Unit,
    messageMetaData: @Composable () -> Unit,
    content: @Composable () -> Unit,
    isOutbound: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isOutbound) Alignment.End else Alignment.Start,
    ) {
        timeBreak()
        content()
        messageMetaData()
    }
}
