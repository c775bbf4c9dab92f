/*
 * Shows a web-link system message by reusing RichLinkEntry as an inbound entry, passing entryId,
 * title and the possibly null uri straight through.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.runtime.Composable

@Composable
fun SystemMessageWebViewEntry(
    entryId: String,
    title: String,
    uri: Uri?,
) {
    RichLinkEntry(
        isOutbound = false,
        entryId = entryId,
        title = title,
        uri = uri,
    )
}
