/*
 * A focusable LinearLayout that inflates a label and a value text view and presents them to
 * accessibility as one content description. Init takes the label and value text, their colors and
 * their text appearances from attributes. The public text setters update the views and rebuild the
 * description, while the color setters only recolor the views.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import app.ui.binding.DataChunkBinding

class FDDataChunk(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(ContextThemeWrapper(context, StyleIds.dataChunkTheme), attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout before init runs, because the property setters and init
     * all use binding.
     */
    private val binding = DataChunkBinding.inflate(LayoutInflater.from(context), this, true)
    var labelText: String? = null
        set(value) {
            field = value
            binding.label.text = value
            updateContentDescription()
        }

    private var labelDescription: String? = null

    var valueText: String? = null
        set(value) {
            field = value
            binding.value.text = value
            updateContentDescription()
        }

    private var valueDescription: String? = null

    var labelTextColor: Int = 0
        set(value) {
            field = value
            binding.label.setTextColor(field)
        }

    var valueTextColor: Int = 0
        set(value) {
            field = value
            binding.value.setTextColor(field)
        }

    private var labelTextAppearance: Int = 0
    private var valueTextAppearance: Int = 0

    init {
        // Lets accessibility services focus the layout itself and read the description built
        // below.
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        val array = context.obtainStyledAttributes(attrs, StyleableIds.dataChunk)
        try {
            val dataChunkGravity = array.getInt(StyleableIds.dataChunkGravity, 0)
            // Only the attribute value 1 right-aligns the container; any other value keeps the
            // container's default gravity.
            if (dataChunkGravity == RIGHT_ALIGNMENT) binding.container.gravity = Gravity.RIGHT

            // Appearances are applied first so that setTextColors can fall back to the colors
            // those appearances set.
            setTextAppearances(array)
            setTextValues(array)
            setTextColors(array)
        } finally {
            array.recycle()
        }

        updateContentDescription()
    }

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.dataChunkTheme), attrs, 0)

    // Reads as "value, label", falling back to whichever of the two is set
    private fun updateContentDescription() {
        // The private description fields, when set, take the place of the shown texts. For
        // example, value "42" with label "Steps" gives "42, Steps", and with neither set the
        // description is null.
        val valueDescText =
            valueDescription ?: valueText

        val labelDescText =
            labelDescription ?: labelText

        val description = when {
            valueDescText != null && labelDescText != null -> "$valueDescText, $labelDescText"
            valueDescText != null -> valueDescText
            else -> labelDescText
        }

        contentDescription = description
    }

    private fun setTextAppearances(typedArray: TypedArray) {
        labelTextAppearance = typedArray.getResourceId(StyleableIds.dataChunkLabelTextAppearance, 0)
        TextViewCompat.setTextAppearance(binding.label, labelTextAppearance)

        valueTextAppearance = typedArray.getResourceId(StyleableIds.dataChunkValueTextAppearance, 0)
        TextViewCompat.setTextAppearance(binding.value, valueTextAppearance)
    }

    private fun setTextColors(typedArray: TypedArray) {
        // Without the attribute, each view keeps its current color, which the setter then applies
        // again.
        valueTextColor = typedArray.getInt(StyleableIds.dataChunkValueTextColor, binding.value.currentTextColor)

        labelTextColor = typedArray.getInt(StyleableIds.dataChunkLabelTextColor, binding.label.currentTextColor)
    }

    private fun setTextValues(typedArray: TypedArray) {
        // Assigning through the setters updates both the views and the description; a missing
        // attribute gives null, which clears that view's text.
        labelText = typedArray.getString(StyleableIds.dataChunkLabelText)
        valueText = typedArray.getString(StyleableIds.dataChunkValueText)
    }

    companion object {
        private const val RIGHT_ALIGNMENT = 1
    }
}
