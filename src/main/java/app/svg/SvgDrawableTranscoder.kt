package app.svg

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.applyTintColor
import expo.modules.image.CustomOptions

class SvgDrawableTranscoder(private val context: Context) :
    ResourceTranscoder<SVG, SvgPictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<SvgPictureDrawable> {
        // The tint below must precede renderToPicture, because the picture records the drawing as
        // it stands then; an unset option yields null and skips tinting.
        val svg: SVG = toTranscode.get()

        // Calculate width/height
        val width = svg.documentViewBox?.width()?.toInt() ?: 512
        // A missing view box gives 512 for either side; toInt truncates, so 10.9 becomes 10.
        val height = svg.documentViewBox?.height()?.toInt() ?: 512

        // Optional: tint color from Glide options
        val tintColor = options.get(CustomOptions.tintColor) as Int?
        tintColor?.let { applyTintColor(svg, it) }

        // Convert SVG to Picture
        val picture = svg.renderToPicture()

        val drawable = SvgPictureDrawable(picture, width, height)

        // Wrap into a Glide resource
        return SimpleResource(drawable)
    }
}
