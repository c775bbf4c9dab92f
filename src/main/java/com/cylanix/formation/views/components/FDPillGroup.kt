/*
 * Horizontally scrolling row of pills that tracks which FDPill children are selected, in single or
 * multiple selection mode. Every addView overload sends children into the inflated inner
 * LinearLayout and then styles and wires them with configureChild, so a click on a pill calls
 * selectPill. selectPill changes both the pills' own isSelected flags through toggle and the
 * selectedPills list, then reports that list. After a state restore the list is rebuilt from the
 * pills, which restore their selection themselves.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.core.view.children
import app.ui.binding.ScrollRowBinding
import app.resources.ids.DimenIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class FDPillGroup(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HorizontalScrollView(ContextThemeWrapper(context, StyleIds.themePillGroup), attrs, defStyleAttr) {

    private var singleSelection: Boolean = false

    /**
     * Read only in single-selection mode, where true keeps the selected pill selected when it is
     * tapped again.
     */
    var selectionRequired = false
        set(value) {
            selectedPills.clear()
            field = value
        }

    /**
     * Holds pills in the order they were selected; addPill and removePill change a pill's
     * isSelected and its membership here together.
     */
    private var selectedPills = mutableListOf<FDPill>()
    private var onSelectionChangedListener: ((List<FDPill>) -> Unit)? = null
    @StyleRes private var pillStyleRes = 0
    @StyleRes private var labelStyleRes = 0
    @Dimension private var containerPaddingPx = 0
    @Dimension private var iconPaddingPx = 0
    @Dimension private var badgePaddingPx = 0

    private val binding: ScrollRowBinding

    private val linearLayout: LinearLayout
        get() = binding.layoutScrollRow

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(
            context,
            StyleIds.themePillGroup
        ), attrs, 0
    )

    init {
        singleSelection = true

        val inflater = LayoutInflater.from(context)
        // With attachToRoot, the inflater adds the inflated views through this class's addView
        // overrides while binding is still unassigned, so they must take the HorizontalScrollView
        // branch there.
        binding = ScrollRowBinding.inflate(inflater, this, true)

        context.obtainStyledAttributes(attrs, StyleableIds.fdPillGroup).apply {
            try {
                setSingleSelection(getBoolean(StyleableIds.fdPillGroupSingleSelection, true))
                selectionRequired = getBoolean(StyleableIds.fdPillGroupSelectionRequired, false)

                pillStyleRes = getResourceId(StyleableIds.fdPillGroupPillStyle, 0)
                labelStyleRes = getResourceId(StyleableIds.fdPillGroupLabelStyle, 0)

                // Dimensions come back as float pixels and are truncated, so 12.75 becomes 12.
                getDimension(StyleableIds.fdPillGroupContainerPadding, 0f).apply {
                    containerPaddingPx = toInt()
                }

                getDimension(StyleableIds.fdPillGroupIconPadding, 0f).apply {
                    iconPaddingPx = toInt()
                }

                getDimension(StyleableIds.fdPillGroupBadgePadding, 0f).apply {
                    badgePaddingPx = toInt()
                }

                // If attrs is null, the group starts enabled.
                isEnabled = attrs?.getAttributeBooleanValue(
                    "http://schemas.android.com/apk/res/android",
                    "enabled",
                    true
                ) ?: true
            } finally {
                recycle()
            }
        }

        applyPadding()
    }

    private fun MutableList<FDPill>.addPill(view: FDPill) {
        // toggle flips the pill's isSelected and fires the pill's own state listener before it
        // joins the list.
        view.toggle()
        add(view)
    }

    private fun View.configureChild() {
        if (this is FDPill) {
            // The pill routes this listener to its inner content layout; the pill itself, not the
            // clicked view, is passed to selectPill.
            setOnClickListener { view ->
                this.let { selectPill(it) }
            }

            // setStyle comes before setLabelTextAppearance so the label picks up the label colours
            // it just loaded.
            setStyle(pillStyleRes)
            setLabelTextAppearance(labelStyleRes)
            // The group's enabled state is copied when the pill is added, and again on setEnabled.
            isEnabled = this@FDPillGroup.isEnabled
            setIconLayout(iconPaddingPx)
            setBadgeLayout(badgePaddingPx)
            setContainerLayout(containerPaddingPx)
        }

        // Every child after the first gets pillSpacing as its start margin, so a third pill added
        // at the end, at index 2, is spaced from the second; a child at index 0 gets none.
        if (linearLayout.indexOfChild(this) > 0) {
            val spacingPx = this@FDPillGroup.context.resources.getDimensionPixelSize(DimenIds.pillSpacing)
            val layoutParams = this.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = spacingPx
            this.layoutParams = layoutParams
        }
    }

    private fun MutableList<FDPill>.removePill(view: FDPill) {
        view.toggle()
        remove(view)
    }

    private fun FDPillGroup.applyPadding() {
        // The same pillGroupPadding dimension is used for all four sides.
        val paddingVertical = context.resources.getDimensionPixelSize(DimenIds.pillGroupPadding)
        setPadding(paddingVertical, paddingVertical, paddingVertical, paddingVertical)
    }

    private fun MutableList<FDPill>.togglePill(view: FDPill) {
        // Multiple-selection path: a selected pill is deselected and dropped, and any other pill
        // is selected and appended.
        when (view.isSelected) {
            true -> removePill(view)
            else -> addPill(view)
        }
    }

    private fun MutableList<FDPill>.selectSinglePill(view: FDPill) {
        // The first tracked entry is treated as the current selection.
        val currentPill = selectedPills.firstOrNull()
        if (currentPill != null)
            removePill(currentPill)

        // Tapping the selected pill again leaves it deselected unless a selection is required.
        if (currentPill == view && (!selectionRequired || !singleSelection))
            return

        // With selectionRequired true, tapping the selected pill A deselects it above and selects
        // it again here, so A's own listener sees false and then true.
        addPill(view)
    }

    private fun setSelectedPills(selectedPills: MutableList<FDPill>) {
        this.selectedPills = selectedPills
        onSelectionChangedListener?.invoke(selectedPills)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Pill children follow the group, while other children keep their own enabled state.
        linearLayout.children.filterIsInstance<FDPill>().forEach { it.isEnabled = enabled }
    }

    /**
     * Pills restore their own selection after the group, so the tracked list is rebuilt from them.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        super.dispatchRestoreInstanceState(container)
        // The rebuilt list is in child order, from left to right.
        selectedPills = linearLayout.children.filterIsInstance<FDPill>().filter { it.isSelected }.toMutableList()
    }

    override fun addView(child: View) {
        // A HorizontalScrollView child goes to the scroll view itself; any other view goes into
        // the row, which needs binding to be assigned already. A HorizontalScrollView can hold
        // only one direct child, so pills cannot be added to it directly.
        if (child is HorizontalScrollView) {
            super.addView(child)
            return
        }
        linearLayout.addView(child)

        // The child is configured after it is added, because the spacing rule reads the child's
        // index in the row.
        child.configureChild()
    }

    fun selectPill(pill: FDPill) {
        if (singleSelection)
            selectedPills.selectSinglePill(pill)
        else
            selectedPills.togglePill(pill)

        // The listener gets the group's own list, not a copy, so it reflects later selections
        // until a state restore replaces the list.
        onSelectionChangedListener?.invoke(selectedPills)
    }

    fun setOnPillGroupChangedListener(l: ((List<FDPill>) -> Unit)) {
        onSelectionChangedListener = l
    }

    fun setSingleSelection(value: Boolean) {
        selectedPills.clear()
        this.singleSelection = value
    }

    override fun addView(child: View, index: Int) {
        if (child is HorizontalScrollView) {
            super.addView(child, index)
            return
        }
        linearLayout.addView(child, index)

        child.configureChild()
    }

    /**
     * Children declared inside the group in XML arrive through this overload, because the inflater
     * passes their layout params.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        if (child is HorizontalScrollView) {
            super.addView(child, params)
            return
        }
        linearLayout.addView(child, params)
        child.configureChild()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is HorizontalScrollView) {
            super.addView(child, index, params)
            return
        }
        linearLayout.addView(child, index, params)
        child.configureChild()
    }

}
