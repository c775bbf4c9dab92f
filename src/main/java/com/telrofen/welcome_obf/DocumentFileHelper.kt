package com.telrofen.welcome_obf

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** Facts about a picked document (content URI). */
object DocumentFileHelper {
    /** The file name the provider shows, or [default] when it has none. */
    fun queryDisplayName(resolver: ContentResolver, uri: Uri, default: String): String =
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: default
}
