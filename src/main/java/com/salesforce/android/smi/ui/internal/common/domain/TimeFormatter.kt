package com.salesforce.android.smi.ui.internal.common.domain

import java.text.DateFormat
import java.util.Date

/** Times of the feed's entries as the device's locale shows a short time of day. */
internal object TimeFormatter {
    fun formatTimestamp(timestamp: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
}
