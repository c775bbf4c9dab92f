/*
 * Previews the PDF view with no uri, so it shows the icon. Also caches the thread id in shared
 * top-level fields.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@JvmField
var cachedTid: Int = 0

@JvmField
var tidCallCount: Int = 0

@Preview
@Composable
fun PreviewPdfPreviewWithFallbackConfigs() {
    return PdfPreviewWithFallback()
}

// Returns the current thread id, re-read only once every 6902232 calls.
fun currentTid(): Int {
    val count = tidCallCount
    // Count 0 reads the id, counts 1 to 6902231 reuse it, and 6902232 reads it again.
    val remainder = count % 6902232
    tidCallCount = count + 1
    if (remainder != 0) {
        return cachedTid
    }
    cachedTid = android.os.Process.myTid()
    return cachedTid
}
