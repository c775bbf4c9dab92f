package com.cylanix.formation.views.components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import app.ui.binding.RangeSliderBinding
import com.google.android.material.slider.RangeSlider

/**
 * A view that allows the user to select a range from within a set of values,
 * using a minimum and maximum handle.
 */
class FDRangeSlider(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(ContextThemeWrapper(context, StyleIds.rangeSliderTheme), attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.rangeSliderTheme), attrs, 0)

    /**
     * @return The [RangeSlider] within this view.
     */
    val rangeSlider: RangeSlider
        get() = binding.rangeSlider

    /**
     * The slider's current values. New values are only applied while the slider already has values.
     */
    var values: List<Float>
        get() = binding.rangeSlider.values
        set(value) {
            // Writes are dropped while the slider has no values, so the initial values from the
            // array resource must be loaded first.
            if (values.isNotEmpty()) {
                binding.rangeSlider.values = value
            }
        }

    /**
     * The smallest value allowed to be selected when using the slider.
     */
    var valueFrom: Float
        get() = binding.rangeSlider.valueFrom
        set(value) {
            binding.rangeSlider.valueFrom = value
        }

    /**
     * The largest value allowed to be selected when using the slider.
     */
    var valueTo: Float
        get() = binding.rangeSlider.valueTo
        set(value) {
            binding.rangeSlider.valueTo = value
        }

    /**
     * The distance between adjacent values.
     */
    var stepSize: Float
        get() = binding.rangeSlider.stepSize
        set(value) {
            binding.rangeSlider.stepSize = value
        }

    /**
     * The minimum distance between the min and max values selected.
     */
    var minSeparation: Float
        get() = binding.rangeSlider.minSeparation
        set(value) {
            // Sets the separation in slider value units, not pixels.
            binding.rangeSlider.setMinSeparationValue(value)
        }

    /**
     * Text of the minimum label.
     */
    var minTextLabel: String?
        get() = binding.minValue.text.toString()
        set(value) {
            binding.minValue.text = value
        }

    /**
     * Text of the maximum label.
     */
    var maxTextLabel: String?
        get() = binding.titleView.text.toString()
        set(value) {
            // The maximum label is shown in titleView.
            binding.titleView.text = value
        }

    /**
     * Whether the minimum and maximum labels are hidden.
     */
    var hideLabelText: Boolean = false
        set(value) {
            // The field is stored before visibility is applied so the getter already reflects the
            // new value.
            field = value
            setLabelTextVisibility(value)
        }

    /**
     * Whether the footer holding all the text of the view is hidden.
     */
    var hideAllText: Boolean = false
        set(value) {
            field = value
            setAllTextVisibility(value)
        }

    private val binding: RangeSliderBinding
    private val valuesArrayRes: Int
    private val trackInactiveTintRes: Int
    private val trackActiveTintRes: Int
    private val thumbTintRes: Int
    private val labelColorRes: Int
    private val disabledLabelColorRes: Int

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated before the attributes are read, because the property setters used below forward
        // straight to the binding.
        binding = RangeSliderBinding.inflate(inflater, this, true)

        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.FDRangeSlider)
        try {
            valuesArrayRes = attributes.getResourceId(StyleableIds.FDRangeSlider_values, 0)
            valueFrom = attributes.getFloat(StyleableIds.FDRangeSlider_valueFrom, 0.0f)
            valueTo = attributes.getFloat(StyleableIds.FDRangeSlider_valueTo, 0.0f)
            stepSize = attributes.getFloat(StyleableIds.FDRangeSlider_stepSize, 0.0f)
            minSeparation = attributes.getFloat(StyleableIds.FDRangeSlider_minSeparation, 0.0f)
            trackInactiveTintRes = attributes.getResourceId(StyleableIds.FDRangeSlider_trackInactiveTint, 0)
            trackActiveTintRes = attributes.getResourceId(StyleableIds.FDRangeSlider_trackActiveTint, 0)
            thumbTintRes = attributes.getResourceId(StyleableIds.FDRangeSlider_thumbTint, 0)
            labelColorRes = attributes.getResourceId(StyleableIds.FDRangeSlider_labelColor, 0)
            disabledLabelColorRes = attributes.getResourceId(StyleableIds.FDRangeSlider_disabledLabelColor, 0)
            // Read from the raw android:enabled attribute. It defaults to true when the attribute
            // is absent and is false when there is no attribute set.
            isEnabled = attrs?.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android",
                "enabled",
                true,
            ) ?: false

            minTextLabel = attributes.getString(StyleableIds.FDRangeSlider_minTextLabel)
            maxTextLabel = attributes.getString(StyleableIds.FDRangeSlider_maxTextLabel)
            // These setters already apply visibility; applyTextVisibility repeats it after the
            // other setup.
            hideLabelText = attributes.getBoolean(StyleableIds.FDRangeSlider_hideLabelText, false)
            hideAllText = attributes.getBoolean(StyleableIds.FDRangeSlider_hideAllText, false)
        } finally {
            attributes.recycle()
        }

        bindChangeListener()
        loadInitialValues()
        applyEnabledState()
        applyTints()
        applyTextVisibility()
    }

    private fun bindChangeListener() {
        binding.rangeSlider.addOnChangeListener { slider, _, _ ->
            binding.maxValue.text = "%.2f".format(slider.values[0])
            binding.subtitleView.text = "%.2f".format(slider.values[1])
        }
    }

    private fun applyTints() {
        binding.rangeSlider.apply {
            // A tint is replaced only when a color state list comes back; otherwise the themed
            // tint stays.
            ContextCompat.getColorStateList(getContext(), trackActiveTintRes)?.let {
                trackActiveTintList = it
            }
            ContextCompat.getColorStateList(getContext(), trackInactiveTintRes)?.let {
                trackInactiveTintList = it
            }
            ContextCompat.getColorStateList(getContext(), thumbTintRes)?.let {
                thumbTintList = it
            }
        }
        // Both groups get color state lists, so the enabled flags set on each view select the
        // matching color.
        binding.subtitleView.setTextColor(ContextCompat.getColorStateList(getContext(), labelColorRes))
        binding.maxValue.setTextColor(ContextCompat.getColorStateList(getContext(), labelColorRes))

        binding.titleView.setTextColor(ContextCompat.getColorStateList(getContext(), disabledLabelColorRes))
        binding.minValue.setTextColor(ContextCompat.getColorStateList(getContext(), disabledLabelColorRes))
    }

    private fun applyEnabledState() {
        // Enabled state does not propagate to child views, so each child is set explicitly, once,
        // at construction.
        binding.rangeSlider.isEnabled = isEnabled
        binding.subtitleView.isEnabled = isEnabled
        binding.maxValue.isEnabled = isEnabled
        binding.titleView.isEnabled = isEnabled
        binding.minValue.isEnabled = isEnabled
    }

    private fun applyTextVisibility() {
        // Hiding all text hides the whole footer and takes precedence over hiding only the labels.
        if (hideAllText) {
            setAllTextVisibility(true)
        } else if (hideLabelText) {
            setLabelTextVisibility(true)
        }
    }

    private fun loadInitialValues() {
        // Each item is read as a float, and an item that can't be read defaults to 0.0.
        val typedArray = resources.obtainTypedArray(valuesArrayRes)

        binding.rangeSlider.values = List(typedArray.length()) { index ->
            typedArray.getFloat(index, 0.0f)
        }

        typedArray.recycle()
    }

    /**
     * Convenience function to return a Boolean to a Visibility value.
     *
     * @param shouldHide - Whether to hide the view.
     *
     * @return View.VISIBLE if shouldHide is false, View.Gone if it is true.
     */
    private fun toVisibility(shouldHide: Boolean) =
        if (shouldHide) {
            View.GONE
        } else {
            View.VISIBLE
        }

    private fun setAllTextVisibility(shouldHide: Boolean) {
        binding.footer.visibility = toVisibility(shouldHide)
    }

    private fun setLabelTextVisibility(shouldHide: Boolean) {
        binding.minValue.visibility = toVisibility(shouldHide)
        binding.titleView.visibility = toVisibility(shouldHide)
    }

    // State saving: only this view's own state is frozen and thawed, not its children's.
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Only this view freezes and thaws its state; the children's own state is skipped and the
        // slider values travel in SavedState. This keeps instances that share child ids from
        // restoring each other's state.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            // Goes through the values setter, so it applies only if the slider already has values.
            values = state.values
        }
    }

    override fun onSaveInstanceState(): Parcelable? =
        SavedState(super.onSaveInstanceState(), values)

    /**
     * [android.view.View.BaseSavedState] extension to save current value of FDRangeSlider.
     */
    class SavedState : View.BaseSavedState {
        val values: List<Float>

        constructor(superState: Parcelable?, values: List<Float>) : super(superState) {
            this.values = values
        }
    }
}
