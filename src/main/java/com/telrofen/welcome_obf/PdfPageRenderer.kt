/*
 * Produces a Bitmap of one PDF page from a content Uri. renderFirstPage gets a ContentResolver
 * from the Context and renders page 0 on Dispatchers.IO. renderWithDispatcher takes the resolver
 * and dispatcher directly, and the parity of a counter picks page 0 or 1. Both end in renderPage,
 * which opens the file descriptor, wraps it in PdfRenderer, checks the page index, scales the page
 * down to fit and renders it. renderPage returns null for a null Uri, an out-of-range page, a null
 * descriptor or any caught Exception.
 */
package com.telrofen.welcome_obf

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Renders one page of a PDF into a bitmap no larger than 1024px on either side.
object PdfPageRenderer {
    private var evenState: Int = 0
    private var oddState: Int = 1
    private var renderEvenState: Int = 0
    private var renderOddState: Int = 1

    /**
     * Gets the resolver from the context and always asks renderPage for page 0.
     */
    private suspend fun renderFromContext(context_: Context, uri_: Uri?, pageIndex_: Int, dispatcher_: CoroutineDispatcher): Bitmap? {
        oddState = (evenState + 115) % 128
        val contentResolver_: ContentResolver = context_.getContentResolver()
        val bitmap_: Bitmap? = renderPage(contentResolver_, uri_, 0, dispatcher_)
        oddState = (evenState + 17) % 128
        return bitmap_
    }

    private suspend fun renderPage(resolver_: ContentResolver, uri_: Uri?, pageNumber_: Int, dispatcher_: CoroutineDispatcher): Bitmap? {
        // A null Uri returns null without switching to the dispatcher.
        if (uri_ == null) {
            val state_ = evenState + 87
            oddState = state_ % 128
            if (state_ % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }
        // The block runs on dispatcher_, and its value, a bitmap or null, becomes bitmap_.
        val bitmap_: Bitmap? = withContext(dispatcher_) {
            renderEvenState = (renderOddState + 121) % 128
            try {
                // The nested use blocks close the page, the renderer and the descriptor, in that
                // order, even when an exception is thrown; a null descriptor makes the whole chain
                // yield null.
                resolver_.openFileDescriptor(uri_, "")?.use { pfd_: ParcelFileDescriptor ->
                    PdfRenderer(pfd_).use { renderer_: PdfRenderer ->
                        val inRange_ = if (pageNumber_ >= 0) {
                            renderOddState = (renderEvenState + 57) % 128
                            pageNumber_ < renderer_.pageCount
                        } else false
                        // openPage is called only for 0 <= index < pageCount; any other index
                        // yields null.
                        if (inRange_)
                            // For a 2048x1536 page the ratios are 0.5 and about 0.667, so min_ is
                            // 0.5 and the bitmap is 1024x768. A 600x800 page caps at 1, so its
                            // size is kept.
                            renderer_.openPage(pageNumber_).use { page_: PdfRenderer.Page ->
                                val min_ = minOf(
                                    1f,
                                    minOf(
                                        1024f / page_.width,
                                        1024f / page_.height
                                    )
                                )
                                // coerceAtLeast(1) keeps each side at least 1 after truncation,
                                // because createBitmap rejects zero sizes.
                                Bitmap.createBitmap(
                                    (page_.width * min_)
                                        .toInt()
                                        .coerceAtLeast(1),
                                    (page_.height * min_)
                                        .toInt()
                                        .coerceAtLeast(1),
                                    Bitmap.Config.ARGB_8888
                                ).apply {
                                    // A scaling Matrix is passed only when the page is shrunk;
                                    // render draws into this bitmap, and apply then returns it.
                                    page_.render(
                                        this, null,
                                        if (min_ < 1f)
                                            Matrix()
                                                .apply { setScale(min_, min_) }
                                        else {
                                            renderEvenState = (renderOddState + 11) % 128
                                            null
                                        },
                                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                    )
                                }
                            }
                        else {
                            val state_ = renderEvenState + 73
                            renderOddState = state_ % 128
                            if (state_ % 2 == 0) {
                                throw ArithmeticException("/ by zero")
                            }
                            null
                        }
                    }
                }
            } catch (e_: Exception) {
                // Any Exception is logged through Timber and turned into a null result.
                timber.log.Timber.e(e_)
                null
            }
        }
        val state_ = evenState + 87
        oddState = state_ % 128
        if (state_ % 2 == 0) {
            throw NullPointerException()
        }
        return bitmap_
    }

    /**
     * Renders page 0 on Dispatchers.IO through renderFromContext.
     */
    suspend fun renderFirstPage(context_: Context, uri_: Uri?): Bitmap? {
        evenState = (oddState + 53) % 128
        val bitmap_: Bitmap? = renderFromContext(context_, uri_, 0, Dispatchers.IO)
        val state_ = evenState + 55
        oddState = state_ % 128
        if (state_ % 2 == 0) {
            throw NullPointerException()
        }
        return bitmap_
    }

    suspend fun renderWithDispatcher(resolver_: ContentResolver, uri_: Uri?, dispatcher_: CoroutineDispatcher): Bitmap? {
        // With evenState 0, state is 119, which is odd, so page 0 is rendered; an even state would
        // request page 1.
        val state_ = evenState + 119
        oddState = state_ % 128
        return renderPage(resolver_, uri_, if (state_ % 2 == 0) 1 else 0, dispatcher_)
    }
}
