package com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf

import android.net.Uri

/**
 * One page of a PDF document: what the image loader renders when a PDF page is shown as an image.
 */
data class PdfPageReference(val uri: Uri, val index: Int)
