/*
 * Maps a file to a MIME type by its extension, asking the platform's MimeTypeMap first and a small
 * built-in table second, and sorts MIME types into image or video by their prefix.
 */
package com.salesforce.android.smi.common.internal.util

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File

object MimeTypeResolver {
    private var appContext: Context? = null

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The type from the file's extension, or null when the extension is unknown.
     */
    fun resolveMimeType(file: File): String? {
        // Lowercased so that "PHOTO.JPG" matches as "jpg"; a name with no dot gets an empty
        // extension and so null.
        val extension = file.extension.lowercase()
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: FALLBACK[extension]
    }

    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    private val FALLBACK = mapOf(
        "png" to "image/png",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "gif" to "image/gif",
        "pdf" to "application/pdf",
        "txt" to "text/plain",
    )
}
