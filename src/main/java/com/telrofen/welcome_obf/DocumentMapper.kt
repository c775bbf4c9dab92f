/*
 * Reads a content URI's MIME type and display name through the context's ContentResolver.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.net.Uri

/** Reads a picked document: its display name and MIME type. */
class DocumentMapper(private val context: Context) {
    fun mimeType(uri: Uri): String? = context.contentResolver.getType(uri)

    /**
     * A null cursor, an empty cursor or a null name in the first row all fall back to the URI's
     * last path segment, which may itself be null.
     */
    fun displayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment
}
