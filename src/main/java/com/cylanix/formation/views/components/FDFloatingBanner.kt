/*
 * Turns the fixed banner into a floating card. After the superclass init has built the content,
 * this init reads a stroke colour, gives the card a 1-unit stroke and a corner radius taken from a
 * dimension, and hides the action area whenever action text was set.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resources.ids.DimenIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import dimens.DensityUtils

class FDFloatingBanner(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : FDFixedBanner(
    ContextThemeWrapper(context, StyleIds.floatingBannerTheme), attrs, defStyle
) {

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, StyleIds.floatingBannerTheme), attrs, 0
    )

    private var strokeColorRes = 0

    init {
        // Runs after the superclass init, so actionText is already read and the action view
        // already built when hideActionView checks it.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.floatingBanner)
        try {
            strokeColorRes = typedArray.getResourceId(StyleableIds.floatingBannerStrokeColor, 0)
        } finally {
            typedArray.recycle()
        }

        applyCardStyle()
        hideActionView()
    }

    /**
     * For some component states the action view should not be
     * rendered.
     */
    private fun hideActionView() {
        if (actionText != null) binding.textContainer.isVisible = false
    }

    /**
     * Application level card style
     */
    private fun applyCardStyle() {
        binding.fdcard.strokeWidth = DensityUtils.toPx(this, 1)
        binding.fdcard.setStrokeColor(ContextCompat.getColor(context, strokeColorRes))

        // Dividing pixels by density gives dp, and toInt drops any fraction: 33 px at density 2.75
        // gives 12, and so does 34 px. The result is then passed to DensityUtils.toPx.
        val value = context.resources.getDimensionPixelSize(DimenIds.floatingBannerCornerRadius) /
                context.resources.displayMetrics.density
        binding.fdcard.radius = DensityUtils.toPx(this, value.toInt()).toFloat()
    }
}
