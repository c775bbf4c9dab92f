/*
 * Selectable pill made of a card that holds an icon, a label and a badge, set up from styled
 * attributes and restyled by FDPillGroup through the internal setters. The selection lives in the
 * view's own isSelected flag: toggle flips it and reports the new value to the state listener, and
 * SavedState carries it across instance-state saves. Enabled state is pushed down to the inner
 * views, and click listeners go to the inner content layout.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import app.ui.binding.BadgeCardBinding
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class FDPill(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(ContextThemeWrapper(context, StyleIds.themePill), attrs, defStyleAttr) {

    /**
     * Called only from toggle; setting isSelected directly or restoring state does not call it.
     */
    private var onStateChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Kept so the label colours can be applied again after setLabelTextAppearance, and used in
     * init as the icon tint.
     */
    private var labelColors: ColorStateList? = null
    private val binding: BadgeCardBinding

    private var backgroundColors: ColorStateList?
        get() = binding.cardView.cardBackgroundColor
        set(colorStateList) {
            binding.cardView.setCardBackgroundColor(colorStateList)
        }

    var badgeText: String
        get() = binding.badgeView.text
        set(value) {
            binding.badgeView.setText(value)
        }

    var label: String
        get() = binding.textView.text.toString()
        set(value) {
            binding.textView.text = value
        }

    /**
     * Negative values hide the icon view; init passes -1 when the attribute is absent.
     */
    var icon: Int = -1
        set(value) {
            field = value
            if (value >= 0) {
                binding.iconView.setImageResource(value)
                binding.iconView.visibility = View.VISIBLE
            }
            else {
                binding.iconView.visibility = View.GONE
            }
        }

    constructor(context: Context, attrs: AttributeSet?) :
            this(ContextThemeWrapper(context, StyleIds.themePill), attrs, 0)

    init {
        val inflater = LayoutInflater.from(context)
        binding = BadgeCardBinding.inflate(inflater, this, true)

        context.obtainStyledAttributes(attrs, StyleableIds.fdPill).apply {
            try {
                label = getString(StyleableIds.fdPillLabel) ?: ""

                icon = getResourceId(StyleableIds.fdPillIcon, -1)

                badgeText = getString(StyleableIds.fdPillBadgeText) ?: ""

                backgroundColors = getColorStateList(StyleableIds.fdPillBackgroundColors)

                labelColors = getColorStateList(StyleableIds.fdPillLabelColors)
                // The icon is tinted with the same colour list as the label.
                binding.iconView.imageTintList = labelColors

                // The android:enabled value is read straight from the raw attributes. If attrs is
                // null, the pill starts enabled.
                isEnabled = attrs?.getAttributeBooleanValue(
                    "http://schemas.android.com/apk/res/android",
                    "enabled",
                    true
                ) ?: true
            } finally {
                recycle()
            }
        }
    }

    fun toggle() {
        // On a ViewGroup, isSelected is passed down to the children, so selected-state colour
        // lists on the card, label and badge take effect.
        isSelected = !isSelected
        onStateChangeListener?.invoke(isSelected)
    }

    /**
     * Only the pill itself saves and restores state. The inner views carry the same ids in every
     * pill, so leaving them out keeps one pill's child state from landing on another.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that this class did not write goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // The flag is restored directly rather than through toggle, so the state listener is not
        // called.
        isSelected = state.selected
    }

    override fun onSaveInstanceState() = SavedState(super.onSaveInstanceState(), isSelected)

    fun setBadgeLayout(leadingPadding: Int) {
        // The badge's layout params must be LinearLayout.LayoutParams or the cast throws; only the
        // left margin is set, and the other three are reset to 0.
        val badgeParams = binding.badgeView.layoutParams as LayoutParams
        badgeParams.setMargins(leadingPadding, 0, 0, 0)
        binding.badgeView.layoutParams = badgeParams
    }

    fun setContainerLayout(horizontalPadding: Int) {
        // The left and right content padding become horizontalPadding, while top and bottom keep
        // the card's current padding values.
        binding.cardView.setContentPadding(
            horizontalPadding,
            binding.cardView.paddingTop,
            horizontalPadding,
            binding.cardView.paddingBottom
        )
    }

    override fun setEnabled(enabled: Boolean) {
        binding.contentLayout.isEnabled = enabled
        binding.cardView.isEnabled = enabled
        binding.textView.isEnabled = enabled
        binding.badgeView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setIconLayout(trailingPadding: Int) {
        val childParams = binding.iconView.layoutParams as LayoutParams
        childParams.setMargins(0, 0, trailingPadding, 0)
        binding.iconView.layoutParams = childParams
    }

    internal fun setLabelTextAppearance(@StyleRes textAppearanceResId: Int) {
        // setTextAppearance can replace the text colour, so labelColors is applied again after it.
        binding.textView.setTextAppearance(textAppearanceResId)
        binding.textView.setTextColor(labelColors)
    }

    /**
     * Clicks land on the inner content layout, and the listener is never set on the pill view
     * itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }

    fun setOnPillStateChangeListener(l: (Boolean) -> Unit) {
        onStateChangeListener = l
    }

    /**
     * The background colours take effect at once through backgroundColors. The new labelColors
     * reach the label only on the next setLabelTextAppearance call, which is the order FDPillGroup
     * uses.
     */
    internal fun setStyle(@StyleRes pillColorsStyleResId: Int) {
        context.obtainStyledAttributes(pillColorsStyleResId, StyleableIds.fdPill).apply {
            try {
                backgroundColors = getColorStateList(StyleableIds.fdPillBackgroundColors)
                labelColors = getColorStateList(StyleableIds.fdPillLabelColors)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Adds the selected flag to the view state the superclass saves.
     */
    class SavedState : BaseSavedState {
        val selected: Boolean

        constructor(superState: Parcelable?, selected: Boolean) : super(superState) {
            this.selected = selected
        }

        private constructor(source: Parcel) : super(source) {
            selected = source.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Stored as 1 or 0 after the superclass data; the Parcel constructor reads it back in
            // the same order.
            out.writeInt(if (selected) 1 else 0)
        }

        companion object {
            /**
             * Parcelable requires this static CREATOR field to rebuild SavedState from a Parcel.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
