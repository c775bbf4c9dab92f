/*
 * Shows one image in a square container whose side comes from a styled size attribute. The init
 * block reads the size, the image resource from the standard android:src attribute and an optional
 * tint, then applies the image and the size once. The public members forward tint, enabled state
 * and image changes to the inner ImageView.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ImageRowBinding
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

/**
 * A scalable, tintable icon helper component
 */
class FDIcon(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : LinearLayout(
    ContextThemeWrapper(context, StyleIds.iconTheme), attrs, defStyle
) {

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, StyleIds.iconTheme), attrs, 0
    )

    private val binding = ImageRowBinding.inflate(LayoutInflater.from(context), this, true)

    private var iconSize: Float = 0f
    private var iconRes = 0
    private var iconTintRes = 0

    init {

        val stArr = context.obtainStyledAttributes(attrs, StyleableIds.icon)

        try {
            iconSize = stArr.getDimension(StyleableIds.iconSize, 0f)
            // Read from the raw attribute set rather than the TypedArray. 0 is used when there is
            // no attribute set or when src is not a resource reference.
            iconRes = attrs?.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "src", 0
            ) ?: 0
            iconTintRes = stArr.getResourceId(StyleableIds.iconTint, 0)
        } finally {
            stArr.recycle()
        }

        applyIconResource()
        applyIconSize()
    }

    /**
     * The imageview resource configuration
     */
    private fun applyIconResource() {
        // A missing resource is printed and skipped, so inflation continues with no image instead
        // of throwing.
        try {
            binding.iconImageRow.setImageResource(iconRes)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        // Without a tint attribute, the ImageView keeps whatever tint its layout or theme gives
        // it.
        if (iconTintRes != 0) {
            binding.iconImageRow.imageTintList = ContextCompat.getColorStateList(
                context, iconTintRes
            )
        }
    }

    /**
     * The size of the bounding container dimensions.
     */
    private fun applyIconSize() {
        binding.layoutImageRow.layoutParams.apply {
            // The size is truncated to whole pixels (24.6 becomes 24) and used for both sides;
            // with no size attribute, both sides become 0.
            width = iconSize.toInt()
            height = iconSize.toInt()

            // Reassigning the params makes the new size take effect.
            binding.layoutImageRow.layoutParams = this
        }
    }

    /**
     * ImageView.imageTintList delegate to expose imageView.imageTintList
     */
    var imageTintList: ColorStateList?
        get() = binding.iconImageRow.imageTintList
        set(imageTintList) {
            binding.iconImageRow.imageTintList = imageTintList
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwarded so state-dependent drawables or tints on the image follow the enabled state.
        binding.iconImageRow.isEnabled = enabled
    }

    /**
     * Sets ImageView imageDrawable to the value provided
     */
    fun setImageDrawable(drawable: Drawable?) {
        binding.iconImageRow.setImageDrawable(drawable)
    }

    /**
     * Sets ImageView imageResource to the value provided
     */
    fun setImageResource(drawableId: Int) {
        binding.iconImageRow.setImageResource(drawableId)
    }
}
