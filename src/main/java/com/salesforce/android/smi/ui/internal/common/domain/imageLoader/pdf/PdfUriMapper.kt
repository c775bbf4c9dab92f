package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import android.net.Uri
import coil3.map.Mapper
import coil3.request.Options

/**
 * Maps a Uri that points at a PDF document to its first page, so a PDF shows as its first page
 * wherever an image is expected. Other Uris are left to the loader's own mappers.
 */
class PdfUriMapper : Mapper<Uri, PdfPageReference> {

    override fun map(data: Uri, options: Options): PdfPageReference? {
        val mimeType = options.context.contentResolver.getType(data)
        val isPdf = mimeType == PDF_MIME_TYPE ||
            (mimeType == null && data.lastPathSegment?.endsWith(".pdf", ignoreCase = true) == true)
        return if (isPdf) PdfPageReference(data, 0) else null
    }

    companion object {
        private const val PDF_MIME_TYPE = "application/pdf"

        @JvmField
        val mapper = PdfUriMapper()
    }
}
