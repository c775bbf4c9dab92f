package com.cylanix.formation.views.util

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import databinding.LayoutColorSwatchBinding
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class ColorSwatch @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(ContextThemeWrapper(context, StyleIds.colorSwatchTheme), attrs, defStyleAttr) {
    private val binding: LayoutColorSwatchBinding =
        LayoutColorSwatchBinding.inflate(LayoutInflater.from(this.context), this, true)

    @ColorRes
    private val colorResId: Int

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.colorSwatch)
        try {
            // If the attribute is missing the id is 0, and ContextCompat.getColor below then
            // throws.
            colorResId = typedArray.getResourceId(StyleableIds.colorSwatchColor, 0)
            // Try to get the color resource name
            var colorName: String? = null
            if (attrs != null) {
                colorName = findColorResourceName(attrs)
            }

            // Set the color name in the text view
            setColorName(colorName)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading it or setting the
            // name throws.
            typedArray.recycle()
        }

        // Set the color
        val color = ContextCompat.getColor(context, colorResId)
        binding.colorSwatch.setBackgroundColor(color)

        // Format and show the HEX value
        binding.hexText.text = color.toHexString(HexFormat.UpperCase)
    }

    // Helper method to find the color resource name from attributes
    private fun findColorResourceName(attrs: AttributeSet): String? {
        try {
            val colorAttr = "color" // The attribute name we're interested in
            var colorRes = -1

            // Find the index of the color attribute
            for (i in 0..<attrs.attributeCount) {
                // Matches the bare attribute name "color", whatever its namespace.
                if (attrs.getAttributeName(i) == colorAttr) {
                    colorRes = i
                    break
                }
            }

            if (colorRes >= 0) {
                val value = attrs.getAttributeValue(colorRes)
                // A resolved reference reads as "@" plus the decimal id, so "@123" gives 123. A
                // literal such as "#FF0000" fails to parse and ends in null.
                val resourceId = value.substring(1).toInt()
                return resources.getResourceName(resourceId)
            }
        } catch (e: Exception) {
            // The value is not a resolvable resource reference
        }
        return null
    }

    // Set the color name in the text view
    private fun setColorName(colorName: String?) {
        if (colorName == null) {
            binding.colorName.visibility = GONE
            return
        }

        // Extract only the part after the last '/' character
        var formattedName = colorName.substringAfterLast("/")

        // Replace all underscores with spaces
        formattedName = formattedName.replace("_", " ")

        // A name like "pkg:color/brand_primary" shows as "brand primary".
        binding.colorName.text = formattedName
    }
}
