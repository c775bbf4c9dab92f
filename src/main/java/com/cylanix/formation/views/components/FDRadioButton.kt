/*
 * Radio button whose label can gain a second line holding an uppercased subtitle with its own text
 * appearance and color. The constructor themes the context, clears material tinting, reads the
 * custom attributes, sets an optional button drawable and, only when a subtitle is given, rewrites
 * the text once through applySubtitle; later text or enabled changes do not reapply it.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import com.google.android.material.radiobutton.MaterialRadioButton
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale

/**
 * A custom radio button that can show an uppercase subtitle below its text.
 */
class FDRadioButton : MaterialRadioButton {

    /**
     * Delegates with defStyleAttr 0; the three-argument constructor wraps the context in the theme
     * again.
     */
    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.radioButtonTheme), attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(ContextThemeWrapper(context, StyleIds.radioButtonTheme), attrs, defStyleAttr) {
        // Material colors and the tint are cleared so the button drawable set below keeps its own
        // colors.
        isUseMaterialThemeColors = false
        buttonTintList = null

        // The typed array is recycled in finally even if a read throws.
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.FDRadioButton)
        try {
            buttonDrawableRes = attributes.getResourceId(StyleableIds.FDRadioButton_buttonDrawable, 0)
            subtitle = attributes.getString(StyleableIds.FDRadioButton_subtitle)
            subtitleAppearanceRes = attributes.getResourceId(StyleableIds.FDRadioButton_subtitleTextAppearance, 0)
            subtitleColorRes = attributes.getResourceId(StyleableIds.FDRadioButton_subtitleColor, 0)
        } finally {
            attributes.recycle()
        }

        // An id of 0 means the attribute was absent, so the inherited button drawable stays.
        if (buttonDrawableRes != 0) buttonDrawable = AppCompatResources.getDrawable(context, buttonDrawableRes)
        if (subtitle != null) {
            applySubtitle()
        }
    }

    /**
     * Property initializers run before the secondary constructor body, so the values assigned
     * there are kept.
     */
    private var buttonDrawableRes: Int = 0

    private var subtitle: String? = null
    private var subtitleAppearanceRes: Int = 0
    private var subtitleColorRes: Int = 0

    /**
     * Spans start at the label length, read before text is replaced, so they cover only the
     * newline and subtitle: "Card" plus "visa" gives "Card\nVISA", styled from 4 to 9.
     */
    private fun applySubtitle() {
        val label = text

        val subtitleUppercase: String? =
            subtitle?.let { subtitleText ->
                subtitleText.uppercase(Locale.getDefault())
            }
        val newText = label.toString() + "\n" + subtitleUppercase
        val spannableString = SpannableString(newText)
        spannableString.setSpan(
            TextAppearanceSpan(context, subtitleAppearanceRes),
            text.length,
            newText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )
        // Color is fixed now, using the resource when enabled and set, else the current text
        // color.
        spannableString.setSpan(
            ForegroundColorSpan(
                if (isEnabled && subtitleColorRes != 0)
                    ContextCompat.getColor(context, subtitleColorRes)
                else
                    currentTextColor,
            ),
            text.length,
            newText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )

        text = spannableString
    }
}
