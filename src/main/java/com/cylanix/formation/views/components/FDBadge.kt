/*
 * A text badge that switches between an enabled pair and a disabled pair of text and background
 * colors. Init reads the text and the color resource ids from styled attributes. Where the layout
 * sets no color, it uses colors resolved from theme attributes, and it reads android:textColor
 * through a separate lookup. setEnabled applies the matching pair through setColors. setText hides
 * the whole badge according to its text.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.ids.AttrIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import databinding.BadgeBinding
import utils.visibilityForText

class FDBadge(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(ContextThemeWrapper(context, StyleIds.badge), attrs, defStyleAttr) {
    private val binding = BadgeBinding.inflate(LayoutInflater.from(context), this, true)
    private var backgroundTintInt: Int = 0
    private var textColorInt: Int = 0
    private var bgColorDisabledInt: Int = 0
    private var textColorDisabledInt: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.FDBadge)
        try {
            setText(array.getString(StyleableIds.FDBadge_text).orEmpty())

            backgroundTintInt = array.getResourceId(
                StyleableIds.FDBadge_backgroundTint,
                getResColorIdFromAttr(AttrIds.badgeBackgroundColor)
            )

            textColorDisabledInt = array.getResourceId(
                StyleableIds.FDBadge_textColorDisabled,
                getResColorIdFromAttr(AttrIds.badgeTextColorDisabled)
            )

            bgColorDisabledInt = array.getResourceId(
                StyleableIds.FDBadge_backgroundTintDisabled,
                getResColorIdFromAttr(AttrIds.badgeBackgroundColorDisabled)
            )
        } finally {
            array.recycle()
        }

        // textColor is an android attribute, so it is read with its own one-entry array at index
        // 0.
        val textColorArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        try {
            val resId = textColorArray.getResourceId(0, 0)
            textColorInt = if (resId == 0) {
                // If dev did not set the textColor attr, we set it to default value
                getResColorIdFromAttr(AttrIds.badgeTextColor)
            } else {
                resId
            }
        } finally {
            textColorArray.recycle()
        }

        // This runs setEnabled, which already applies colors, so every color field must be read
        // before this point.
        isEnabled = attrs?.getAttributeBooleanValue(
            "http://schemas.android.com/apk/res/android",
            "enabled",
            true
        ) ?: true

        // Set colors base on enabled state
        setColors(isEnabled)
    }

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.badge), attrs, 0)

    /**
     * Resolves a theme attribute, following references, to the color resource id it points at.
     * Returns 0 when the theme does not define the attribute.
     */
    private fun getResColorIdFromAttr(attrId: Int): Int {
        val tv = TypedValue()
        if (context.theme.resolveAttribute(attrId, tv, true)) {
            return tv.resourceId
        }
        return 0
    }

    private fun setColors(enabled: Boolean) {
        setTextColor(
            if (enabled) {
                textColorInt
            } else {
                textColorDisabledInt
            }
        )

        setBackgroundTint(
            if (enabled) {
                backgroundTintInt
            } else {
                bgColorDisabledInt
            }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        binding.badge.isEnabled = enabled
        setColors(enabled)
        super.setEnabled(enabled)
    }

    /**
     * text is a plain String copy; badgeText returns the TextView's CharSequence as it is, keeping
     * any spans.
     */
    val text get() = binding.badge.text.toString()

    val badgeText get() = binding.badge.text

    fun setText(value: String) {
        binding.badge.text = value
        // Visibility is set on the badge view itself, so the whole badge follows its text.
        visibility = value.visibilityForText
    }

    /**
     * Both color setters ignore a 0 id and keep the current color. Colors set through them last
     * only until setEnabled applies the stored pair again.
     */
    fun setTextColor(colorResId: Int) {
        if (colorResId != 0) {
            binding.badge.setTextColor(ContextCompat.getColorStateList(context, colorResId))
        }
    }

    fun setBackgroundTint(colorResId: Int) {
        if (colorResId != 0) {
            binding.badge.backgroundTintList = ContextCompat.getColorStateList(context, colorResId)
        }
    }
}
