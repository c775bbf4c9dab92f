/*
 * Decodes an SVG stream for Glide and sizes the document to the requested output. decode parses
 * the stream and, when the document has no view box, builds one from the document width and
 * height. It then scales the width and height so the box fits within outWidth by outHeight while
 * keeping its aspect ratio. Without usable bounds, it takes the requested size as it is. Parse
 * errors are rethrown as IOException.
 */
package app.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream
import kotlin.math.abs
import kotlin.math.absoluteValue

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Every stream is accepted, so parse failures only show up later, in decode.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    /**
     * Fits the bounds inside the request: 100×50 bounds asked at 200×200 give scales 2 and 4, so the
     * document width gets 200 and its height 100.
     */
    override fun decode(source: InputStream, outWidth: Int, outHeight: Int, options: Options): Resource<SVG> {
        return try {
            val svg = SVG.getFromInputStream(source)

            if (svg.documentViewBox == null) {
                val width = svg.documentWidth
                val height = svg.documentHeight

                // A side of -1 is one the document does not define; a view box is built only when
                // both sides are known.
                if (width != -1f && height != -1f) {
                    svg.setDocumentViewBox(0f, 0f, width, height)
                }
            }

            val bounds = svg.documentViewBox
            if (bounds != null && bounds.width() > 0f && bounds.height() > 0f) {
                // A non-positive requested side gives infinity, so minOf picks the other side's
                // scale: 100×50 bounds asked at 0×200 give scale 4 and a 400×200 document.
                val widthScale = if (outWidth > 0) {
                    outWidth.toFloat() / bounds.width()
                } else {
                    Float.POSITIVE_INFINITY
                }

                val heightScale = if (outHeight > 0) {
                    outHeight.toFloat() / bounds.height()
                } else {
                    Float.POSITIVE_INFINITY
                }

                // Use the smaller scale; fall back to 1.0f when neither dimension was requested.
                val scale = if (abs(widthScale) <= Float.MAX_VALUE || abs(heightScale) <= Float.MAX_VALUE) {
                    minOf(widthScale, heightScale)
                } else {
                    1.0f
                }

                // Only resize when the scale is finite and > 0f.
                if (scale.absoluteValue <= Float.MAX_VALUE && scale > 0f) {
                    svg.setDocumentWidth(bounds.width() * scale)
                    svg.setDocumentHeight(bounds.height() * scale)
                }
            } else if (outWidth > 0 && outHeight > 0) {
                svg.setDocumentWidth(outWidth.toFloat())
                svg.setDocumentHeight(outHeight.toFloat())
            }

            SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Only SVGParseException is converted; other exceptions propagate unchanged.
            throw IOException("Cannot load SVG from stream", e)
        }
    }

}
