/*
 * Extends MaterialCheckBox so the box is drawn from its own drawables instead of tinted theme
 * colors, with an optional subtitle line under the label. Init reads the drawable ids, falling
 * back to DrawableIds defaults, then paints the current state, adds the subtitle and registers a
 * listener. After that, every checked-state change and every setEnabled call goes through
 * setCheckState, which picks the frame and the icon.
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
import app.resources.ids.DrawableIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import com.google.android.material.checkbox.MaterialCheckBox
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale

class FDCheckbox(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MaterialCheckBox(ContextThemeWrapper(context, StyleIds.checkboxTheme), attrs, defStyleAttr) {

    private var subtitle: String? = null
    private var subtitleAppearance: Int = 0
    private var subtitleColor: Int = 0
    private var uncheckedButton: Int = 0
    private var checkedButton: Int = 0
    private var disabledButton: Int = 0
    private var checkedIcon: Int = 0
    private var indeterminateIcon: Int = 0

    init {
        // Theme tinting is turned off and the icon tint list is cleared so the drawables keep
        // their own colors.
        isUseMaterialThemeColors = false

        buttonIconTintList = null

        val array = context.obtainStyledAttributes(attrs, StyleableIds.checkbox)
        try {
            subtitle = array.getString(StyleableIds.checkboxSubtitle)
            subtitleAppearance = array.getResourceId(StyleableIds.checkboxSubtitleAppearance, 0)
            // Stored as a color resource id; 0 means no subtitle color was given.
            subtitleColor = array.getResourceId(StyleableIds.checkboxSubtitleColor, 0)
            uncheckedButton =
                array.getResourceId(StyleableIds.checkboxUncheckedButton, DrawableIds.checkboxUnchecked)
            checkedButton = array.getResourceId(StyleableIds.checkboxCheckedButton, DrawableIds.checkboxChecked)
            disabledButton = array.getResourceId(StyleableIds.checkboxDisabledButton, DrawableIds.checkboxDisabled)
            checkedIcon = array.getResourceId(StyleableIds.checkboxCheckedIcon, DrawableIds.checkboxCheckmark)
            indeterminateIcon =
                array.getResourceId(StyleableIds.checkboxIndeterminateIcon, DrawableIds.checkboxIndeterminate)
        } finally {
            array.recycle()
        }

        // Paints the state that the superclass constructor set from XML, since the listener below
        // reacts only to later changes.
        setCheckState(checkedState)

        if (subtitle != null) {
            applySubtitle()
        }

        addOnCheckedStateChangedListener { _, state -> setCheckState(state) }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The TextView constructor calls this for android:enabled, before the drawable ids are read.
        if (uncheckedButton != 0) setCheckState(checkedState)
    }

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

        // The color is chosen once, when init runs: the subtitle color if the box is enabled and a
        // color was set, otherwise the label's current text color.
        spannable.setSpan(
            ForegroundColorSpan(
                if (isEnabled && subtitleColor != 0) ContextCompat.getColor(context, subtitleColor) else currentTextColor,
            ),
            labelSpan.length,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        text = spannable
    }

    /**
     * A disabled box uses disabledButton as its frame in every state, while the icon still follows
     * the state; for example, a disabled checked box shows the checkmark over the disabled frame.
     * A state other than these three leaves both drawables unchanged.
     */
    private fun setCheckState(state: Int) {

        // Unchecked clears the icon, so only the frame is drawn.
        if (state == STATE_UNCHECKED) {
            buttonIconDrawable = null
            buttonDrawable =
                AppCompatResources.getDrawable(context, if (isEnabled) uncheckedButton else disabledButton)
        } else if (state == STATE_CHECKED) {
            buttonIconDrawable = AppCompatResources.getDrawable(context, checkedIcon)
            buttonDrawable =
                AppCompatResources.getDrawable(context, if (isEnabled) checkedButton else disabledButton)
        } else if (state == STATE_INDETERMINATE) {
            // Indeterminate shares the checked frame and differs only in its icon.
            buttonIconDrawable = AppCompatResources.getDrawable(context, indeterminateIcon)
            buttonDrawable =
                AppCompatResources.getDrawable(context, if (isEnabled) checkedButton else disabledButton)
        }
    }
}
