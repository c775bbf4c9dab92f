package com.salesforce.android.smi.common.internal.util

import java.util.UUID

object UuidParser {
    /**
     * Null or a string that is not a UUID gives null.
     */
    fun parse(value: String?): UUID? = value?.let {
        try {
            UUID.fromString(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
