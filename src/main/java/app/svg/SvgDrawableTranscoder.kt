package app.svg

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.e_2
import expo.modules.image.d_2

class SvgDrawableTranscoder(private val context: Context) :
    ResourceTranscoder<SVG, SvgPictureDrawable> {

    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<SvgPictureDrawable> {
        // The tint below must precede renderToPicture, because the picture records the drawing as
        // it stands then; an unset option yields null and skips tinting.
        val svg: SVG = toTranscode.get()

        // Calculate width/height
        val width = svg.g()?.width()?.toInt() ?: 512
        // A missing g() gives 512 for either side; toInt truncates, so 10.9 becomes 10.
        val height = svg.g()?.height()?.toInt() ?: 512

        // Optional: tint color from Glide options
        val tintColor = options.get(d_2.a.a()) as Int?
        tintColor?.let { e_2.b(svg, it) }

        // Convert SVG to Picture
        val picture = svg.renderToPicture()

        val drawable = SvgPictureDrawable(picture, width, height)

        // Wrap into a Glide resource
        return SimpleResource(drawable)
    }
}
