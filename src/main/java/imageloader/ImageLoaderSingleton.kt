package imageloader

import android.content.Context
import android.net.Uri
import android.os.Build
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.salesforce.android.smi.common.internal.util.f_2
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.PdfPageFetcher
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.a_2
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.pdf.b_2

object ImageLoaderSingleton : f_2<ImageLoader>({ context ->
    buildImageLoader(context)
})

private inline fun buildImageLoader(context: Context): ImageLoader {
    val loaderBuilder = ImageLoader.Builder(context)
    val componentsBuilder = ComponentRegistry.Builder()

    // AnimatedImageDecoder relies on ImageDecoder, available from API 28 (P). Older devices use
    // GifDecoder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        componentsBuilder.add(AnimatedImageDecoder.Factory())
    } else {
        componentsBuilder.add(GifDecoder.Factory())
    }

    // Adds a_2.a for Uri data and PdfPageFetcher.c for b_2 data to this loader's components.
    componentsBuilder.add(a_2.a, Uri::class)
        .add(PdfPageFetcher.c, b_2::class)
    loaderBuilder.components(componentsBuilder.build())
    return loaderBuilder.build()
}
