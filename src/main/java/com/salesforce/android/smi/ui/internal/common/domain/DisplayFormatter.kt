package com.salesforce.android.smi.ui.internal.common.domain

/** The footer's value: its callers hand it an entry's timestamp, shown as the device's locale writes a time of day. */
internal object DisplayFormatter {
    fun format(epochMillis: Long): String = TimeFormatter.formatTimestamp(epochMillis)
}
