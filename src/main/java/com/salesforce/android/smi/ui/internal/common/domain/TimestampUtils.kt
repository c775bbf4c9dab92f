package com.salesforce.android.smi.ui.internal.common.domain

internal object TimestampUtils {
    /** A timestamp the service set (milliseconds after the epoch). */
    fun isValidTimestamp(timestamp: Long): Boolean = timestamp > 0
}
