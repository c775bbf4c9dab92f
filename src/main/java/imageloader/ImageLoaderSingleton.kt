/*
 * Builds the Coil ImageLoader handed out by ImageLoaderSingleton. It decodes animated images with
 * a decoder chosen by API level. It also resolves PDF Uris into page references that a dedicated
 * fetcher renders.
 */
package imageloader

import android.content.Context
import android.net.Uri
import android.os.Build
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageFetcher
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfUriMapper
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageReference

/**
 * The lambda passed to DeviceLoader is the factory that receives the context for buildImageLoader.
 */
object ImageLoaderSingleton : DeviceLoader<Context, ImageLoader>({ context ->
    buildImageLoader(context)
})

private fun buildImageLoader(context: Context): ImageLoader {
    val loaderBuilder = ImageLoader.Builder(context)
    val componentsBuilder = ComponentRegistry.Builder()

    // From API 28, AnimatedImageDecoder uses the platform ImageDecoder. Older devices fall back to
    // GifDecoder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        componentsBuilder.add(AnimatedImageDecoder.Factory())
    } else {
        componentsBuilder.add(GifDecoder.Factory())
    }

    // Adds PdfUriMapper.mapper for Uri data and PdfPageFetcher.factory for PdfPageReference data to this loader's components.
    componentsBuilder.add(PdfUriMapper.mapper, Uri::class)
        .add(PdfPageFetcher.factory, PdfPageReference::class)
    // The registry must be built and attached before build(), or the loader gets only Coil's
    // default components.
    loaderBuilder.components(componentsBuilder.build())
    return loaderBuilder.build()
}
