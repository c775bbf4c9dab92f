/*
 * Draws a text tag whose default style comes from a themed context. It reads an icon, a stroke
 * flag, a background color and a text color from the layout attributes, then builds a per-instance
 * copy of the tag background drawable. When a text color is given, it is applied to both the text
 * and the compound icon tint. The icon is applied at construction and can be replaced later
 * through setCustomIcon.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import app.resources.ids.DrawableIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import com.google.android.material.textview.MaterialTextView
import androidx.appcompat.content.res.AppCompatResources
import dimens.DensityUtils

open class FDTag @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : MaterialTextView(

  ContextThemeWrapper(context, StyleIds.formationTag),

  attrs,

  defStyleAttr,
) {
  private var iconResId: Int = 0
  private var strokeWidth: Int = 0
  private var backgroundColor: Int = 0
  private var textColor: Int = 0

  init {
    context.obtainStyledAttributes(attrs, StyleableIds.fdTag).apply {
      try {
        iconResId = getResourceId(StyleableIds.fdTagIcon, 0)
        strokeWidth = getInt(StyleableIds.fdTagStroke, 0)
        backgroundColor = getInt(StyleableIds.fdTagBackgroundColor, 0)
        textColor = getInt(StyleableIds.fdTagTextColor, 0)
      } finally {
        recycle()
      }
    }
    applyBackground()
    if (iconResId != 0) applyIconDrawable(iconResId, 12)
    if (textColor != 0) setColors(textColor)
  }

  private fun applyBackground() {
    val gd = AppCompatResources.getDrawable(
      context,
      DrawableIds.tagBackground,
    ) as GradientDrawable
    // Mutating the drawable keeps color and stroke changes from reaching other views that share
    // the same drawable resource.
    gd.mutate()
    if (backgroundColor != 0) gd.setColor(backgroundColor)
    // A zero stroke attribute gives a zero-width border; any other value gives a border of
    // toPx(this, 1).
    if (strokeWidth != 0) {
      gd.setStroke(DensityUtils.toPx(this, 1), strokeWidth)
    } else {
      gd.setStroke(0, backgroundColor)
    }
    background = gd
  }

  internal fun setColors(color: Int) {
    setTextColor(color)
    // One color tints both the text and the compound drawables, so an icon always matches the
    // text.
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
  }

  internal fun setCustomIcon(
    @DrawableRes customIcon: Int,
  ) {
    applyIconDrawable(customIcon, 12)
  }
}
