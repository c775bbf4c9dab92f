/*
 * Extends MaterialButton with a themed context and extra attributes: an optional subtitle drawn
 * under the label in its own text appearance, one left or right icon, and top and bottom padding
 * used with the subtitle. Init reads these attributes once, rewrites the text, then sets the icon.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import com.google.android.material.button.MaterialButton
import java.util.Locale

open class FDButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MaterialButton(ContextThemeWrapper(context, StyleIds.buttonTheme), attrs, defStyleAttr) {

    private var subtitle: String? = null
    private var subtitleAppearance: Int = 0
    private var iconLeft: Int = 0
    private var iconRight: Int = 0
    /**
     * These fields shadow View's paddingTop and paddingBottom within the class, which is why init
     * calls getPaddingTop() and getPaddingBottom() to get the view's own values as defaults.
     */
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.button)
        try {
            subtitle = array.getString(StyleableIds.buttonSubtitle)
            subtitleAppearance = array.getResourceId(StyleableIds.buttonSubtitleAppearance, 0)
            iconLeft = array.getResourceId(StyleableIds.buttonIconLeft, 0)
            iconRight = array.getResourceId(StyleableIds.buttonIconRight, 0)
            paddingTop = array.getDimensionPixelSize(StyleableIds.buttonPaddingTop, getPaddingTop())
            paddingBottom = array.getDimensionPixelSize(StyleableIds.buttonPaddingBottom, getPaddingBottom())
        } finally {
            array.recycle()
        }

        if (subtitle != null) {
            applySubtitle()
        }

        // Setting both icon attributes fails during inflation, since the button shows only one
        // icon with one gravity.
        if (iconLeft != 0 && iconRight != 0) {
            throw IllegalStateException("Button cannot have both attributes iconLeft and iconRight")
        }

        when {
            iconLeft != 0 -> applyIcon(iconLeft, ICON_GRAVITY_START)
            iconRight != 0 -> applyIcon(iconRight, ICON_GRAVITY_END)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds on the label that the superclass constructor set; for example, label "Pay" with
     * subtitle "now" becomes "Pay\nNOW", with the span covering indices 3 to 7, which are the
     * newline and the subtitle.
     */
    private fun applySubtitle() {
        val labelSpan = this.text
        val subtitleSpan = subtitle?.uppercase(Locale.getDefault())
        val spannable = SpannableString("$labelSpan\n$subtitleSpan")

        spannable.setSpan(
            TextAppearanceSpan(context, subtitleAppearance),
            labelSpan.length,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        text = spannable

        // Left and right keep the view's own padding, while top and bottom come from the
        // attributes.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    private fun applyIcon(iconRes: Int, gravity: Int) {
        iconGravity = gravity
        icon = ContextCompat.getDrawable(context, iconRes)
    }
}
