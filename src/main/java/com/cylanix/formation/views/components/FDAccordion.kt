/*
 * An expandable section view built on ExpandCollapseLayout, with a heading, a content area and a
 * footer. The init block inflates the layout and reads every styled attribute into fields; the
 * apply steps then push those fields into the inflated views. Tapping the heading flips expanded.
 * Its setter animates the content, swaps the trailing icon between expandedIcon and collapsedIcon,
 * notifies the state listener and updates the accessibility pane title. Children added after
 * inflation go into the content container, and SavedState carries expanded across instance state
 * saves.
 */
package com.cylanix.formation.views.components

import androidx.viewbinding.ViewBinding
import utils.visibilityForResource
import utils.visibilityForText
import app.resources.ids.StringIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import databinding.AccordionBinding
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

class FDAccordion(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ExpandCollapseLayout(ContextThemeWrapper(context, StyleIds.accordion), attrs, defStyleAttr) {
    private var contentPadding: Float = 0f
    private var accordionStateListener: ((Boolean) -> Unit)? = null
    private var outerBackground: Int = 0
    private var outerPadding: Float = 0f
    private var headingBackground: Int = 0
    private var headingPaddingStart: Float = 0f
    private var headingPaddingEnd: Float = 0f
    private var headingPaddingTop: Float = 0f
    private var headingPaddingBottom: Float = 0f
    private var leadingIconEndMargin: Float = 0f
    private var labelAppearance: Int = 0
    private var labelColor: Int = 0
    private var subtextAppearance: Int = 0
    private var subtextColor: Int = 0
    private var trailingIconTint: Int = 0
    private var trailingIconStartMargin: Float = 0f
    private var trailingIconEndMargin: Float = 0f
    private var collapsedIcon: Int = 0
    private var expandedIcon: Int = 0
    var leadingIconTint: Int = 0
        set(value) {
            // A 0 id is skipped, so the previous tint stays in place.
            if (value != 0) {
                binding.leadingIcon.imageTintList = ContextCompat.getColorStateList(context, value)
            }
            field = value
        }
    var leadingIcon: Int = 0
        set(value) {
            binding.leadingIcon.setImageResource(value)
            binding.leadingIcon.visibility = value.visibilityForResource
            field = value
        }
    private var initiallyExpanded: Boolean = false
    var expanded: Boolean = false
        set(value) {
            // Setting the same value again does nothing, so the listener, icon and title change
            // only on a real state change.
            if (field != value) {
                if (animationReady) {
                    val container = binding.contentContainer
                    // animateExpansion gets the state before the change, because field is only
                    // updated further down.
                    animateExpansion(container, field)
                } else {
                    // This branch runs when animationReady was cleared, as applyContentPadding
                    // does for the initial expansion. The content is shown at once without
                    // animation, and animation is armed again for later toggles.
                    binding.contentContainer.visibility = View.VISIBLE
                    animationReady = true
                }

                // The listener runs before field is stored, so reading expanded inside it still
                // returns the previous value.
                accordionStateListener?.invoke(value)

                setTrailingIcon(value)
                field = value
                // Runs after field is stored because it reads expanded.
                applyHeadingDescription()
            }
        }
    /**
     * Set by the subtext's global layout listener. Once it is true, setSubtext animates the
     * subtext instead of switching its visibility.
     */
    private var textLaidOut: Boolean = false
    private var animationReady: Boolean = false

    /**
     * Stays null while AccordionBinding.inflate attaches the layout. The addView overrides
     * therefore send that layout root to the accordion itself, and only later children go into
     * contentContainer.
     */
    private var _binding: AccordionBinding? = null
    private val binding get() = _binding!!

    /**
     * label and subtext are read back as plain strings, so any spans are dropped.
     */
    val label: String get() = binding.label.text.toString()
    val subtext: String get() = binding.subtext.text.toString()

    init {
        // Set so that later toggles animate; applyContentPadding clears it only for the initial
        // expansion.
        animationReady = true

        // Must come before the attribute reads, because setLabel, setSubtext and the icon setters
        // write into binding.
        _binding = AccordionBinding.inflate(LayoutInflater.from(context), this, true)

        val array = context.obtainStyledAttributes(attrs, StyleableIds.FDAccordion)
        try {
            setLabel(array.getString(StyleableIds.FDAccordion_label).orEmpty())
            setSubtext(array.getString(StyleableIds.FDAccordion_subtext).orEmpty())
            contentPadding = array.getDimension(StyleableIds.FDAccordion_contentPadding, 0f)
            leadingIcon = array.getResourceId(
                StyleableIds.FDAccordion_leadingIcon,
                0
            )
            leadingIconTint = array.getResourceId(
                StyleableIds.FDAccordion_leadingIconTint,
                0
            )
            // Read from the android namespace rather than the styleable array. With no
            // AttributeSet the accordion starts enabled.
            isEnabled = attrs?.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/android",
                "enabled",
                true
            ) ?: true

            outerBackground = array.getResourceId(StyleableIds.FDAccordion_outerBackground, 0)
            outerPadding = array.getDimension(StyleableIds.FDAccordion_outerPadding, 0f)
            headingBackground = array.getResourceId(StyleableIds.FDAccordion_headingBackground, 0)
            headingPaddingStart = array.getDimension(StyleableIds.FDAccordion_headingPaddingStart, 0f)
            headingPaddingEnd = array.getDimension(StyleableIds.FDAccordion_headingPaddingEnd, 0f)
            headingPaddingTop = array.getDimension(StyleableIds.FDAccordion_headingPaddingTop, 0f)
            headingPaddingBottom = array.getDimension(StyleableIds.FDAccordion_headingPaddingBottom, 0f)
            leadingIconEndMargin = array.getDimension(StyleableIds.FDAccordion_leadingIconEndMargin, 0f)
            labelAppearance = array.getResourceId(StyleableIds.FDAccordion_labelAppearance, 0)
            labelColor = array.getResourceId(StyleableIds.FDAccordion_labelColor, 0)
            subtextAppearance = array.getResourceId(StyleableIds.FDAccordion_subtextAppearance, 0)
            subtextColor = array.getResourceId(StyleableIds.FDAccordion_subtextColor, 0)
            trailingIconEndMargin = array.getDimension(StyleableIds.FDAccordion_trailingIconEndMargin, 0f)
            trailingIconStartMargin = array.getDimension(StyleableIds.FDAccordion_trailingIconStartMargin, 0f)
            collapsedIcon = array.getResourceId(StyleableIds.FDAccordion_collapsedIcon, 0)
            expandedIcon = array.getResourceId(StyleableIds.FDAccordion_expandedIcon, 0)
            trailingIconTint = array.getResourceId(StyleableIds.FDAccordion_trailingIconTint, 0)
            initiallyExpanded = array.getBoolean(StyleableIds.FDAccordion_initiallyExpanded, false)
        } finally {
            array.recycle()
        }

        // The apply steps run after the typed array is read, since each uses fields filled above.
        // applyContentPadding must run before applyTrailingIconLayout so the trailing icon matches
        // an initial expansion.
        applyOuterStyle()
        configureHeading()
        applyContentPadding()
        applyLeadingIconLayout()
        applyTrailingIconLayout()
        applyLabelStyles()
        applyHeadingDescription()
    }

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.accordion), attrs, 0)

    /**
     * Empties the heading so a custom header can replace it. The click listener on
     * headingContainer is kept, so the custom header still toggles expansion.
     */
    private fun clearHeading() {
        binding.headingContainer.removeAllViews()

        // Remove any added padding from setting the background
        binding.headingContainer.setPadding(0, 0, 0, 0)
        binding.headingContainer.background = null
    }

    private fun applyHeadingDescription() {
        // The pane title on the heading announces the current state, taken from string resources.
        val description = if (expanded) context.getString(StringIds.accordionExpanded) else context.getString(StringIds.accordionCollapsed)

        ViewCompat.setAccessibilityPaneTitle(binding.headingContainer, description)
    }

    private fun applyContentPadding() {
        // The content container takes the accordion's own gravity.
        binding.contentContainer.gravity = gravity
        binding.contentContainer.setPadding(
            contentPadding.toInt(),
            contentPadding.toInt(),
            contentPadding.toInt(),
            contentPadding.toInt()
        )

        if (initiallyExpanded) {
            animationReady = false
            expanded = true
        }
    }

    private fun configureHeading() {
        binding.headingContainer.setOnClickListener {
            expanded = !expanded
        }

        binding.headingContainer.setBackgroundResource(headingBackground)
        binding.headingContainer.setPadding(
            headingPaddingStart.toInt(),
            headingPaddingTop.toInt(),
            headingPaddingEnd.toInt(),
            headingPaddingBottom.toInt()
        )
    }

    private fun applyLeadingIconLayout() {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, leadingIconEndMargin.toInt(), 0)
        binding.leadingIcon.layoutParams = layoutParams
    }

    private fun applyOuterStyle() {
        binding.accordionContainer.setBackgroundResource(outerBackground)
        binding.accordionContainer.setPadding(
            outerPadding.toInt(),
            outerPadding.toInt(),
            outerPadding.toInt(),
            outerPadding.toInt()
        )
    }

    private fun applyLabelStyles() {
        // The color is set after the appearance so it overrides any color that appearance carries.
        TextViewCompat.setTextAppearance(binding.label, labelAppearance)
        binding.label.setTextColor(
            ContextCompat.getColorStateList(context, labelColor)
        )

        TextViewCompat.setTextAppearance(binding.subtext, subtextAppearance)
        binding.subtext.setTextColor(
            ContextCompat.getColorStateList(context, subtextColor)
        )

        // The listener stays registered, so textLaidOut becomes true on the first layout pass and
        // stays true.
        binding.subtext.viewTreeObserver.addOnGlobalLayoutListener {
            textLaidOut = true
        }
    }

    private fun applyTrailingIconLayout() {
        // Width 0 with weight 1 gives the trailing icon's slot whatever space is left over in a
        // LinearLayout parent.
        val layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        layoutParams.setMargins(trailingIconStartMargin.toInt(), 0, trailingIconEndMargin.toInt(), 0)
        binding.trailingIcon.layoutParams = layoutParams

        // expanded may already be true here from applyContentPadding, so the icon matches the
        // initial state.
        setTrailingIcon(expanded)
        binding.trailingIcon.imageTintList = ContextCompat.getColorStateList(context, trailingIconTint)
    }

    private fun setTrailingIcon(expanded: Boolean) {
        binding.trailingIcon.setImageResource(
            if (expanded) expandedIcon else collapsedIcon
        )
    }

    /**
     * Once binding exists, each addView overload puts children into contentContainer, so children
     * declared in XML become content. Before that, calls reach the base layout.
     */
    override fun addView(child: View) {
        _binding?.let { binding.contentContainer.addView(child) }
            ?: super.addView(child)
    }

    override fun addView(child: View, index: Int) {
        _binding?.let { binding.contentContainer.addView(child, index) }
            ?: super.addView(child, index)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        _binding?.let { binding.contentContainer.addView(child, params) }
            ?: super.addView(child, params)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        _binding?.let { binding.contentContainer.addView(child, index, params) }
            ?: super.addView(child, index, params)
    }

    /**
     * Restores through the expanded setter, so the listener, trailing icon and pane title all
     * update. A state of any other type goes to the base class unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            expanded = (state).expanded
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()
        return SavedState(superState, expanded)
    }

    /**
     * View calls this when this view or an ancestor changes visibility. Hiding any ancestor with
     * GONE therefore also collapses the accordion, while INVISIBLE leaves it expanded.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.GONE && expanded) {
            expanded = false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.headingContainer.isEnabled = enabled
        binding.accordionContainer.isEnabled = enabled

        // Turning clickability off stops the heading from toggling expansion while the accordion
        // is disabled.
        binding.headingContainer.isClickable = enabled
        binding.label.isEnabled = enabled
        binding.subtext.isEnabled = enabled
        binding.trailingIcon.isEnabled = enabled

        // The leading icon is dimmed to 20% alpha instead of receiving an enabled state.
        binding.leadingIcon.alpha = if (enabled) 1.0f else 0.2f
    }

    /**
     * Both footer overloads replace any previous footer, so at most one footer view is held. Both
     * header overloads first clear the default heading.
     */
    fun setFooterView(footerBinding: ViewBinding) {
        binding.footerContainer.removeAllViews()
        binding.footerContainer.addView(footerBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setHeaderView(headerBinding: ViewBinding) {
        clearHeading()
        binding.headingContainer.addView(headerBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setFooterView(footerView: View) {
        binding.footerContainer.removeAllViews()
        binding.footerContainer.addView(footerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setHeaderView(headerView: View) {
        clearHeading()
        binding.headingContainer.addView(headerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setLabel(value: String) {
        binding.label.text = value
        binding.label.visibility = value.visibilityForText
    }

    /**
     * With initiallyExpanded, the state change happened in init before any listener existed. A
     * listener set afterwards is therefore called straight away with the current value.
     */
    fun setOnAccordionStateChangeListener(l: (Boolean) -> Unit) {
        accordionStateListener = l

        if (initiallyExpanded) {
            l.invoke(expanded)
        }
    }

    fun setSubtext(value: String) {
        binding.subtext.text = value
        // Once layout has happened, animateExpansion is told whether the new text is empty. Before
        // that, visibility is switched directly without animation.
        if (textLaidOut) {
            animateExpansion(binding.subtext, value.isEmpty())
        } else {
            binding.subtext.visibility = value.visibilityForText
        }
    }

    /**
     * setSubtext runs first on the plain string for its visibility logic. The spannable then
     * replaces the text so its spans are kept.
     */
    fun setSubtextSpannable(subtextSpan: Spannable) {
        setSubtext(subtextSpan.toString())
        binding.subtext.text = subtextSpan
    }

    /**
     * Carries the expanded flag across state saves, written as the int 1 or 0 after the base
     * state.
     */
    class SavedState : BaseSavedState {
        val expanded: Boolean

        constructor(
            superState: Parcelable?,
            expanded: Boolean
        ) : super(
            superState
        ) {
            this.expanded = expanded
        }

        private constructor(source: Parcel) : super(source) {
            expanded = source.readInt() != 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (expanded) 1 else 0)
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
