package com.salesforce.android.smi.ui.internal.common.domain

import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date

/** Dates of the feed's date breaks. */
internal object DateFormatter {
    /** The day relative to today ("Today", "Yesterday", or the date for older days). */
    fun formatRelative(epochMillis: Long): String =
        DateUtils.getRelativeTimeSpanString(epochMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()

    /** The date and time as the device's locale shows them. */
    fun formatAbsolute(epochMillis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(epochMillis))
}
