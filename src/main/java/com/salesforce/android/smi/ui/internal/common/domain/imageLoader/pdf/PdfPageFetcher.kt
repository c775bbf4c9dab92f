/*
 * Renders one PDF page as an image for the coil3 image loader. Factory creates a PdfPageFetcher
 * for each request from a PdfPageReference and the request Options. fetch then hands the page and
 * the requested size to renderPdfPage on the request's context and wraps the drawable it gets
 * back.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult
import coil3.request.Options
import com.salesforce.android.smi.ui.internal.common.domain.extensions.renderPdfPage

/**
 * Renders one PDF page (a [PdfPageReference]) to a bitmap at the requested size.
 */
class PdfPageFetcher(
    private val data: PdfPageReference,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult? {
        // When renderPdfPage gives no drawable, fetch returns null instead of throwing.
        val drawable = options.context.renderPdfPage(data, options.size) ?: return null
        return ImageFetchResult(
            image = drawable.asImage(),
            isSampled = true,
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<PdfPageReference> {
        override fun create(data: PdfPageReference, options: Options, imageLoader: ImageLoader): Fetcher =
            PdfPageFetcher(data, options)
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
