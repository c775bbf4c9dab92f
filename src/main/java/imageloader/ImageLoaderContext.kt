/*
 * Gives any Context the shared loader from ImageLoaderSingleton.
 */
package imageloader

import android.content.Context
import coil3.ImageLoader

fun Context.imageLoader(): ImageLoader = ImageLoaderSingleton.get(this)
