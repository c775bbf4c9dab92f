package com.salesforce.android.smi.ui.internal.common.domain

import android.text.format.DateUtils

/** Dates of the feed's date breaks. */
internal object DateFormatter {
    /** The day relative to today ("Today", "Yesterday", or the date for older days). */
    fun formatRelative(epochMillis: Long): String =
        DateUtils.getRelativeTimeSpanString(epochMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()

    /** The time of day, as the feed's entries show it (the date break above the entry shows its day). */
    fun formatAbsolute(epochMillis: Long): String = TimeFormatter.formatTimestamp(epochMillis)
}
