/*
 * Opens PDF content through Android's PdfRenderer, from a content Uri or a File, and renders a
 * single page into a bitmap-backed Drawable sized to fit a Coil Size. The public renderPdfPage
 * opens the renderer and then the page, and passes the page to the private overload. That overload
 * computes the target size, renders the page, closes it and rejects bitmaps that are too large;
 * the caller then closes the renderer. Failures to open are returned as null rather than thrown,
 * and failures to close are only logged.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import coil3.size.Dimension
import coil3.size.Size
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Decimal megabytes: an ARGB_8888 bitmap uses 4 bytes per pixel, so 2000x4000 pixels is 32,000,000
 * bytes, or 32 MB, which is over the default limit of 30.
 */
private val bytesPerMb = 10.0.pow(6.0)
private val bitmapConfig = Bitmap.Config.ARGB_8888
private val logger = Logger.getLogger("PdfRendererExt")

/**
 * Returns null when getFileUri yields no Uri for the file.
 */
fun Context.pageReferenceFromFile(file: File, index: Int) = getFileUri(file)?.let { uri ->
    PdfPageReference(uri, index)
}

fun Uri.pageReferenceFromUri(index: Int) = PdfPageReference(this, index)

/**
 * Returns null if the file cannot be opened as a PDF; otherwise the renderer is closed as soon as
 * the count has been read.
 */
fun File.getPageCount() = openRendererFromFile(this)?.let { renderer ->
    renderer.pageCount.also {
        closeRenderer(renderer)
    }
}

private fun Context.openRendererFromUri(uri: Uri) = try {
    // A null descriptor from the resolver skips the let and yields null; the inner catch closes
    // the descriptor before rethrowing, so a rejected file does not leave it open.
    contentResolver.openFileDescriptor(uri, "r")?.let {
        try {
            PdfRenderer(it)
        } catch (e: Exception) {
            it.close()
            throw e
        }
    }
} catch (e: Exception) {
    null
}

private fun openRendererFromFile(file: File) = try {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).let {
        try {
            PdfRenderer(it)
        } catch (e: Exception) {
            it.close()
            throw e
        }
    }
} catch (e: Exception) {
    null
}

private suspend fun Context.renderPdfPage(
    page: PdfRenderer.Page,
    requestedSize: Size,
    maxFileSize: Int = 30, // in MegaBytes
) = withContext(Dispatchers.IO) {
    try {
        // compute target thumbnail size (shrinks to fit aspect-ratio)
        val computedSize = computeTargetSize(requestedSize, page)

        // create intermediate bitmap to render into
        val computedWidth = computedSize.width.let { if (it is Dimension.Pixels) it.px else 0  }
        // A size of 0 makes createBitmap throw, for example when a page scales below one pixel,
        // and the outer catch turns that into null.
        val computedHeight = computedSize.height.let { if (it is Dimension.Pixels) it.px else 0  }
        val bitmap = Bitmap.createBitmap(computedWidth, computedHeight, bitmapConfig)

        runBlocking {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        }
        logger.log(Level.INFO, "Closed page: ${page.index}")
        // The page is closed on the success path before the size check; if a later step throws,
        // the catch closes it again, and closePageQuietly absorbs any error from that second
        // close.
        closePageQuietly(page)

        // extract file size and throw error if too big
        val bitmapSizeInMegabytes = bitmap.allocationByteCount / bytesPerMb
        logger.log(Level.INFO, "Bitmap fileSize: $bitmapSizeInMegabytes MB")
        logger.log(Level.INFO, "Bitmap resolution: ${bitmap.width}x${bitmap.height}")
        // The check runs after rendering, so an oversized bitmap has already been allocated when
        // it is rejected.
        if (bitmapSizeInMegabytes > maxFileSize) {
            throw Exception("Generated bitmap too large: $bitmapSizeInMegabytes MB")
        }

        // store bitmap as drawable
        resources.let { BitmapDrawable(it, bitmap) }
    } catch (e: Exception) {
        logger.log(Level.WARNING, e.message)
        closePageQuietly(page)
        null
    }
}

/**
 * Returns null when the Uri or the page index cannot be opened; once the renderer is open, it is
 * closed on every path.
 */
suspend fun Context.renderPdfPage(pdfPageReference: PdfPageReference, requestedSize: Size): Drawable? = withContext(Dispatchers.IO) {
    val renderer = openRendererFromUri(pdfPageReference.uri) ?: return@withContext null
    val page = openPageQuietly(renderer, pdfPageReference.index) ?: run {
        closeRenderer(renderer)
        return@withContext null
    }
    // The renderer is closed only after the page has been rendered and closed by the private
    // overload.
    return@withContext renderPdfPage(page, requestedSize).also { closeRenderer(renderer) }
}

private fun closePageQuietly(page: PdfRenderer.Page) {
    try {
        page.close()
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to close Page: ${e.message}")
    }
}

private fun closeRenderer(renderer: PdfRenderer) {
    try {
        renderer.close()
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to close PdfRenderer: ${e.message}")
    }
}

private fun openPageQuietly(renderer: PdfRenderer, index: Int) = try {
    // This is logged before openPage is attempted, so it appears even when the open fails.
    logger.log(Level.INFO, "Opened page: $index")
    renderer.openPage(index)
} catch (e: Exception) {
    logger.log(Level.WARNING, "Failed to open page: ${e.message}")
    null
}

/**
 * Example: for a 600x800 page and a 300x300 request, ratioW is 0.5 and ratioH is 0.375; the
 * smaller ratio gives 225x300, which keeps the aspect ratio.
 */
fun Context.computeTargetSize(requestedSize: Size, page: PdfRenderer.Page) = run {
    val requestedHeight = requestedSize.height
    val requestedWidth = requestedSize.width
    if (requestedHeight is Dimension.Pixels && requestedWidth is Dimension.Pixels) {
        // Compute the scaling ratio so the page fits the requested size.
        val ratioW = requestedWidth.px.toFloat() / page.width
        val ratioH = requestedHeight.px.toFloat() / page.height
        val ratio = min(ratioW, ratioH)
        Size((page.width * ratio).toInt(), (page.height * ratio).toInt())
    } else {
        if (requestedHeight is Dimension.Pixels) {
            // With only the height given, 400 for a 600x800 page gives a ratio of 0.5 and a size
            // of 300x400.
            val ratioH = requestedHeight.px.toFloat() / page.height
            Size((page.width * ratioH).toInt(), requestedHeight.px)
        } else if (requestedWidth is Dimension.Pixels) {
            val ratioW = requestedWidth.px.toFloat() / page.width
            Size(requestedWidth.px, (page.height * ratioW).toInt())
        } else { // neither height nor width is given in pixels
            // Set bitmap size to the actual screen height and compute width accordingly.
            val screenHeight = resources.displayMetrics.heightPixels
            val ratioH = screenHeight.toFloat() / page.height
            Size((page.width * ratioH).toInt(), screenHeight)
        }
    }
}
