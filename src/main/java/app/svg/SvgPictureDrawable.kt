/*
 * A PictureDrawable that also carries an explicit width and height.
 */
package app.svg

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable

class SvgPictureDrawable(
    picture: Picture,
    val width: Int,
    val height: Int
) : PictureDrawable(picture)
