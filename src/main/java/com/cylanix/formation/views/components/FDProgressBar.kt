/*
 * Progress bar whose progress drawable comes from a style enum, a custom drawable or a shared
 * disabled drawable, and which reports its progress to accessibility services as a percentage
 * string. init reads the attributes, picks the first drawable, installs an accessibility delegate
 * and then sets initialized. The style setter, setEnabled and the setProgress overloads refresh
 * the drawable or the description only after that flag is set.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.resources.ids.DrawableIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class FDProgressBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ProgressBar(ContextThemeWrapper(context, StyleIds.themeProgressBar), attrs, defStyleAttr) {

    /**
     * Progress 42 gives "42%"; while the bar is disabled there is no state description.
     */
    private val accessibilityStateDescription
        get() = if (isEnabled) "$progress%" else null

    var style = FDProgressBarStyle.WARNING
        set(value) {
            field = value
            // Choosing a style discards any custom drawable, so updateDrawable falls back to the
            // style's drawable.
            customDrawableResId = 0
            if (initialized)
                updateDrawable()
        }

    /**
     * Calls that arrive before init finishes skip the drawable and description updates.
     */
    private var initialized = false

    private var customDrawableResId = 0

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(
            context,
            StyleIds.themeProgressBar
        ), attrs, 0
    )

    init {
        context.obtainStyledAttributes(attrs, StyleableIds.fdProgressBar).apply {
            try {
                // Defaults to the enabled state the superclass constructor has already set.
                isEnabled = getBoolean(StyleableIds.fdProgressBarEnabled, isEnabled)
                val progressBarStyle = if (hasValue(StyleableIds.fdProgressBarStyle)) {
                    // An ordinal outside the enum gives null, so a value of 7 is treated like a
                    // missing style and the drawable attribute is used instead.
                    FDProgressBarStyle.fromOrdinal(
                        getInt(
                            StyleableIds.fdProgressBarStyle,
                            -1
                        )
                    )
                } else {
                    null
                }

                val progressDrawableResId = getResourceId(StyleableIds.fdProgressBarDrawable, 0)

                if (progressBarStyle != null)
                    // The style setter also zeroes customDrawableResId, so a style attribute wins
                    // over a drawable attribute.
                    style = progressBarStyle
                else
                    customDrawableResId = progressDrawableResId

                // Same priority as updateDrawable: disabled first, then the style, then a non-zero
                // custom drawable, and otherwise the default WARNING style.
                val drawableResId = when {
                    !isEnabled -> DrawableIds.progressDisabled
                    progressBarStyle != null -> progressBarStyle.drawableRes
                    progressDrawableResId == 0 -> style.drawableRes
                    else -> progressDrawableResId
                }

                progressDrawable = AppCompatResources.getDrawable(context, drawableResId)
            } finally {
                recycle()
            }
        }

        // The delegate reports the disabled state and the current percentage each time the node
        // info is built.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (!isEnabled)
                    info.setEnabled(false)
                info.stateDescription = accessibilityStateDescription
            }
        })
        ViewCompat.setImportantForAccessibility(
            this,
            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        ViewCompat.setStateDescription(this, accessibilityStateDescription)

        initialized = true
    }

    private fun updateDrawable() {
        val drawableResId = if (!isEnabled)
            DrawableIds.progressDisabled
        else if (customDrawableResId != 0)
            customDrawableResId
        else
            style.drawableRes

        progressDrawable = AppCompatResources.getDrawable(context, drawableResId)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only a fixed pixel width is adjusted; MATCH_PARENT, WRAP_CONTENT and 0 are not positive,
        // so they keep the superclass result.
        if (layoutParams.width <= 0)
            return

        // Restrict width for fixed-width layouts to their parent bounds.
        val parent = parent as? ViewGroup ?: return
        val parentContentWidth = parent.measuredWidth - parent.paddingLeft - parent.paddingRight
        // A width of 400 in a parent measured at 360 with 16 px padding on each side becomes 328;
        // a parent content width of 0 or less leaves the width unchanged.
        if (parentContentWidth in 1 until measuredWidth)
            setMeasuredDimension(parentContentWidth, measuredHeight)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (initialized) {
            updateDrawable()
            ViewCompat.setStateDescription(this, accessibilityStateDescription)
        }
    }

    /**
     * Both overloads refresh the description so it follows every progress change after init.
     */
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        if (initialized)
            ViewCompat.setStateDescription(this, accessibilityStateDescription)
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        super.setProgress(progress, animate)
        if (initialized)
            ViewCompat.setStateDescription(this, accessibilityStateDescription)
    }

}
