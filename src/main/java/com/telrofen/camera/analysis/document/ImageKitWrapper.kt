/*
 * Each open method hands the bitmap straight to the matching ImageProcessingKit call and returns
 * its float unchanged, so a subclass can replace either measurement.
 */
package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import com.telrofen.recogkit.ImageProcessingKit

/**
 * The image-processing calls the document stages use.
 */
open class ImageKitWrapper {
    open fun getCenterBrightnessLevel(bitmap: Bitmap): Float = ImageProcessingKit.getCenterBrightnessLevel(bitmap)

    open fun getBlurrinessLevel(bitmap: Bitmap): Float = ImageProcessingKit.getBlurrinessLevel(bitmap)
}
