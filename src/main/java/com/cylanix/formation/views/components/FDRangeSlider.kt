package com.cylanix.formation.views.components

import android.content.Context
import android.os.Parcel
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
        get() = binding.slider

    /**
     * The slider's current values. New values are only applied while the slider already has values.
     */
    var values: List<Float>
        get() = binding.slider.values
        set(value) {
            // Writes are dropped while the slider has no values, so the initial values from the
            // array resource must be loaded first.
            if (values.isNotEmpty()) {
                binding.slider.values = value
            }
        }

    /**
     * The smallest value allowed to be selected when using the slider.
     */
    var valueFrom: Float
        get() = binding.slider.valueFrom
        set(value) {
            binding.slider.valueFrom = value
        }

    /**
     * The largest value allowed to be selected when using the slider.
     */
    var valueTo: Float
        get() = binding.slider.valueTo
        set(value) {
            binding.slider.valueTo = value
        }

    /**
     * The distance between adjacent values.
     */
    var stepSize: Float
        get() = binding.slider.stepSize
        set(value) {
            binding.slider.stepSize = value
        }

    /**
     * The minimum distance between the min and max values selected.
     */
    var minSeparation: Float
        get() = binding.slider.minSeparation
        set(value) {
            // Sets the separation in slider value units, not pixels.
            binding.slider.setMinSeparationValue(value)
        }

    /**
     * Text of the minimum label.
     */
    var minTextLabel: String?
        get() = binding.minLabel.text.toString()
        set(value) {
            binding.minLabel.text = value
        }

    /**
     * Text of the maximum label.
     */
    var maxTextLabel: String?
        get() = binding.headerTitle.text.toString()
        set(value) {
            // The maximum label is shown in titleView.
            binding.headerTitle.text = value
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
            // is absent and when there is no attribute set.
            isEnabled = attrs?.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android",
                "enabled",
                true,
            ) ?: true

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
        binding.slider.addOnChangeListener { slider, _, _ ->
            binding.maxLabel.text = "%.2f".format(slider.values[0])
            binding.headerSubtitle.text = "%.2f".format(slider.values[1])
        }
    }

    private fun applyTints() {
        binding.slider.apply {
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
        binding.headerSubtitle.setTextColor(ContextCompat.getColorStateList(getContext(), labelColorRes))
        binding.maxLabel.setTextColor(ContextCompat.getColorStateList(getContext(), labelColorRes))

        binding.headerTitle.setTextColor(ContextCompat.getColorStateList(getContext(), disabledLabelColorRes))
        binding.minLabel.setTextColor(ContextCompat.getColorStateList(getContext(), disabledLabelColorRes))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyEnabledState()
    }

    private fun applyEnabledState() {
        // Enabled state does not propagate to child views, so each child is set explicitly, at
        // construction and on every setEnabled.
        binding.slider.isEnabled = isEnabled
        binding.headerSubtitle.isEnabled = isEnabled
        binding.maxLabel.isEnabled = isEnabled
        binding.headerTitle.isEnabled = isEnabled
        binding.minLabel.isEnabled = isEnabled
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
        // Each item is read as a float, and an item that can't be read defaults to 0.0. Without a
        // values array the slider keeps its own initial value.
        if (valuesArrayRes == 0) return
        val typedArray = resources.obtainTypedArray(valuesArrayRes)

        binding.slider.values = List(typedArray.length()) { index ->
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
        binding.summaryContainer.visibility = toVisibility(shouldHide)
    }

    private fun setLabelTextVisibility(shouldHide: Boolean) {
        binding.minLabel.visibility = toVisibility(shouldHide)
        binding.headerTitle.visibility = toVisibility(shouldHide)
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

        private constructor(source: Parcel) : super(source) {
            values = source.createFloatArray()!!.toList()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloatArray(values.toFloatArray())
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
