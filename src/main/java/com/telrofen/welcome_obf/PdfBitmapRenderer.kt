package com.telrofen.welcome_obf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri

/** Draws the first page of a picked PDF (the digital ID) for its preview. */
object PdfBitmapRenderer {

    /** The first page at [width] pixels wide, or null when the file can't be read as a PDF. */
    fun render(context: Context, uri: Uri, width: Int = 1080): Bitmap? = try {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                if (renderer.pageCount == 0) return@use null
                renderer.openPage(0).use { page ->
                    val height = (width.toFloat() * page.height / page.width).toInt().coerceAtLeast(1)
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                        it.eraseColor(Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        }
    } catch (e: Exception) {
        logging.Logger.d("PDF preview failed: %s", e.message)
        null
    }

    /** Why [uri] can't be previewed (not readable, not a PDF), or null when it can. */
    fun errorFor(context: Context, uri: Uri): String? = when {
        context.contentResolver.getType(uri)?.let { it != "application/pdf" } == true -> "The file is not a PDF"
        runCatching { context.contentResolver.openFileDescriptor(uri, "r")?.close() }.isFailure -> "The file can't be read"
        else -> null
    }
}
