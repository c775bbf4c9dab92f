/*
 * Renders each markdown image link through the shared Coil loader. It returns a painter with
 * full-width, start-aligned, aspect-preserving layout for the markdown library to draw.
 */
package imageloader

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.mikepenz.markdown.model.ImageData
import com.mikepenz.markdown.model.ImageTransformer

object MarkdownImageTransformer : ImageTransformer {

    @Composable
    override fun transform(link: String): ImageData {
        val context = LocalContext.current
        // Size.ORIGINAL loads the image at full resolution without downsampling. The painter is
        // remembered across recompositions.
        val painter =
            rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(link)
                    .size(Size.ORIGINAL)
                    .build(),
                imageLoader = context.imageLoader(),
            )

        // The image fills the width and Fit scales it without cropping, anchoring it at the start.
        return ImageData(
            painter = painter,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.CenterStart,
            contentScale = ContentScale.Fit,
        )
    }
}
