package com.cylanix.formation.views.components

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import dimens.DensityUtils
import androidx.appcompat.content.res.AppCompatResources

/**
 * Applies an icon drawable to the start of a TextView
 *
 * @receiver The TextView to apply the drawable to
 * @param iconRes Resource ID of the icon drawable
 * @param iconSize Size of the icon in dp
 * @param padding Optional padding around the icon in dp (defaults to 4dp)
 */
fun TextView.applyIconDrawable(@DrawableRes iconRes: Int, iconSize: Int, padding: Int = 4) {
    // Get the icon drawable from resources
    val icon = AppCompatResources.getDrawable(context, iconRes)!!

    // Convert size to pixels using DensityUtils
    val sizePx = DensityUtils.toPx(this, iconSize)

    // Create a bitmap from the drawable with specified dimensions
    val bitmap = createBitmap(sizePx, sizePx)
    // The icon is drawn into a square bitmap of sizePx, so the compound drawable's intrinsic size
    // is that square whatever the icon's own size.
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw; a drawable's default bounds are empty and it would draw
    // nothing.
    icon.setBounds(0, 0, sizePx, sizePx)
    icon.draw(canvas)

    // Create a new drawable from the bitmap
    val drawable: Drawable = bitmap.toDrawable(resources)

    // Set the drawable as the compound drawable at the start
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

    // Add padding around the drawable - convert to pixels
    compoundDrawablePadding = DensityUtils.toPx(this, padding)

    // Center the drawable vertically with the text
    gravity = Gravity.CENTER_VERTICAL
}
