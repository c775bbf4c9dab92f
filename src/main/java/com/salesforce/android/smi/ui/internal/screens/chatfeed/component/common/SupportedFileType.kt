/*
 * Groups the MIME types the chat feed accepts into file categories. It offers a flat array of all
 * of them and a lookup from a single type back to its category.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

internal enum class SupportedFileType(val value: List<String>) {
    CSV(
        listOf(
            "text/csv",
            "application/csv",
            "application/x-csv",
            "text/comma-separated-values",
            "text/x-comma-separated-values"
        )
    ),
    TEXT(listOf("text/plain")),
    EXCEL(
        listOf(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
    ),
    WORD(
        listOf(
            "application/msword",
            "application/doc",
            "application/ms-doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
    ),
    XML(listOf("application/xml", "text/xml")),
    PDF(listOf("application/pdf", "application/x-pdf"));

    companion object {
        /**
         * Extracts the mime types from the [SupportedFileType] and stores it.
         */
        internal val allMimeTypes: Array<String> = mutableListOf<String>().apply {
            SupportedFileType.values().forEach {
                addAll(it.value)
            }
        }.toTypedArray()

        /**
         * Matches only the exact string, case included, and returns null when no category lists
         * it; for example "text/xml" yields XML, while "TEXT/XML" yields null.
         */
        fun findByType(value: String): SupportedFileType? {
            return SupportedFileType.values().find { it.value.contains(value) }
        }
    }
}
