/*
 * Builds a labelled, single-choice dropdown. A tap on the field row opens a ListPopupWindow
 * anchored to it and filled by a DropdownItemAdapter; a tap on an entry writes that string into
 * the field and closes the popup. The init block first reads every styled attribute, then builds
 * the adapter, wires the click toggle, and applies margins, text appearances, colours and the
 * enabled state, in an order each step relies on. The expanded flag is shared by open, dismiss and
 * the popup's dismiss listener, and decides whether the next tap opens or closes. Error text
 * overrides the normal and focused label and stroke colours, and only the selected string survives
 * a view state save and restore.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.binding.DropdownFieldBinding
import drawables.DropdownDrawables
import app.resources.ids.DimenIds
import app.resources.ids.LayoutIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

/**
 * A responsive and adaptive custom drop down field.
 */
class FDDropdownField(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : LinearLayout(
    ContextThemeWrapper(context, StyleIds.dropdownFieldTheme), attrs, defStyle
) {

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, StyleIds.dropdownFieldTheme), attrs, 0
    )

    /**
     * Last chosen entry, or null until something is picked or restored; it is what
     * onSaveInstanceState stores and getSelectedItem returns.
     */
    private var selectedItem: String? = null
    /**
     * Current entries. Popup item positions index into this list, so it must be the same list the
     * adapter was given.
     */
    private var items: List<String> = emptyList()
    private val binding: DropdownFieldBinding
    /**
     * Created during property initialisation, before init runs, using the view's themed context.
     * setUpAdapter attaches the adapter and dismiss listener; setupPopup sets everything else on
     * every open.
     */
    private val popupWindow = ListPopupWindow(context)
    /**
     * Read in init before setUpAdapter, which hands it to the adapter.
     */
    private var showCheckmarks = true

    /**
     * True while the popup is showing. The field's click listener reads it to choose between
     * opening and closing, and every close path resets it.
     */
    private var expanded = false

    /**
     * Fields ending in Res hold resource ids that are resolved later through ContextCompat or
     * TextViewCompat. activeTextColor, activeStrokeColor and the error colours hold colour ints
     * read with getInt and applied as they are.
     */
    private var labelStyleRes: Int = 0
    private var labelColorRes: Int = 0
    private var activeTextColor: Int = 0
    private var strokeColorRes: Int = 0
    private var activeStrokeColor: Int = 0

    private var errorStyleRes: Int = 0
    private var errorTextColor: Int = 0

    private var helperStyleRes: Int = 0
    private var helperColorRes: Int = 0

    private var errorLabelColor: Int = 0
    private var errorStrokeColor: Int = 0

    private var valueStyleRes: Int = 0
    private var valueColorRes: Int = 0

    private var hintColorRes: Int = 0
    private var iconTintRes: Int = 0

    /**
     * The padding values go to the content layout and the helper text. The item margins are handed
     * to the adapter as item padding, and fieldTopMargin becomes the value text's top margin.
     */
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0
    private var marginStart: Int = 0
    private var marginTop: Int = 0
    private var marginEnd: Int = 0
    private var marginBottom: Int = 0
    private var fieldTopMargin: Int = 0

    /**
     * Assigned by setUpAdapter during init. applyMargins, setDropdownItems and setSelectedItem all
     * use it, so none of them may run before setUpAdapter.
     */
    private lateinit var adapter: DropdownItemAdapter

    init {
        // Inflated first because the enabled-state assignment below calls the overridden
        // setEnabled, which reaches into the binding's children.
        binding = DropdownFieldBinding.inflate(LayoutInflater.from(context), this, true)
        val stArr = context.obtainStyledAttributes(attrs, StyleableIds.dropdownField)

        try {
            // set the base enabled state
            isEnabled =
                attrs?.getAttributeBooleanValue(
                    "http://schemas.android.com/apk/res/android", "enabled", true
                ) ?: true

            // Colours, styles and dimensions must be read here, before setErrorText runs further
            // down, because it paints with errorTextColor, errorStrokeColor, errorLabelColor,
            // strokeColorRes and labelColorRes.
            labelStyleRes = stArr.getResourceId(StyleableIds.dropdownFieldLabelAppearance, 0)
            labelColorRes = stArr.getResourceId(StyleableIds.dropdownFieldLabelColor, 0)
            activeTextColor = stArr.getInt(StyleableIds.dropdownFieldActiveLabelColor, 0)
            strokeColorRes = stArr.getResourceId(StyleableIds.dropdownFieldStrokeColor, 0)
            activeStrokeColor = stArr.getInt(StyleableIds.dropdownFieldActiveStrokeColor, 0)

            errorStyleRes = stArr.getResourceId(StyleableIds.dropdownFieldErrorAppearance, 0)
            errorTextColor = stArr.getInt(StyleableIds.dropdownFieldErrorTextColor, 0)

            helperStyleRes = stArr.getResourceId(StyleableIds.dropdownFieldHelperAppearance, 0)
            helperColorRes = stArr.getResourceId(StyleableIds.dropdownFieldHelperColor, 0)

            errorLabelColor = stArr.getInt(StyleableIds.dropdownFieldErrorLabelColor, 0)
            errorStrokeColor = stArr.getInt(StyleableIds.dropdownFieldErrorStrokeColor, 0)

            valueStyleRes = stArr.getResourceId(StyleableIds.dropdownFieldValueAppearance, 0)
            valueColorRes = stArr.getResourceId(StyleableIds.dropdownFieldValueColor, 0)
            hintColorRes = stArr.getResourceId(StyleableIds.dropdownFieldHintColor, 0)

            paddingTop = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldPaddingTop, 0)
            paddingBottom = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldPaddingBottom, 0)
            paddingStart = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldPaddingStart, 0)
            paddingEnd = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldPaddingEnd, 0)
            marginStart = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldItemMarginStart, 0)
            marginTop = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldItemMarginTop, 0)
            marginEnd = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldItemMarginEnd, 0)
            marginBottom = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldItemMarginBottom, 0)
            fieldTopMargin = stArr.getDimensionPixelSize(StyleableIds.dropdownFieldFieldTopMargin, 0)

            // Text values pass straight to the views. A missing attribute gives null, which hides
            // the error and the helper text.
            binding.constraintInputLabel.setText(stArr.getString(StyleableIds.dropdownFieldLabel))
            setErrorText(stArr.getString(StyleableIds.dropdownFieldError))
            binding.editTextText.setHint(stArr.getString(StyleableIds.dropdownFieldPlaceholder))
            setHelperMessageText(stArr.getString(StyleableIds.dropdownFieldHelperMessage))

            iconTintRes = stArr.getResourceId(StyleableIds.dropdownFieldIconTint, 0)

            // Defaults to true when the attribute is absent.
            showCheckmarks = stArr.getBoolean(StyleableIds.dropdownFieldShowCheckmarks, true)
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            stArr.recycle()
        }

        // setUpAdapter must come before applyMargins, which passes item padding to the adapter.
        // applyTextColors runs after setErrorText, so the label colour matches the error state
        // read from the attributes.
        setUpAdapter()
        setUpClickListener()
        applyMargins()
        applyTextAppearances()
        applyTextColors()
        updateEnabledState()
    }

    /**
     * Restores only this view's own state, not its children's. The inner views therefore get their
     * text back solely through setSelectedItem in onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Mirrors dispatchRestoreInstanceState: children are not frozen, and the SavedState from
     * onSaveInstanceState is the only state written for this field.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * A state that is not SavedState is passed to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Reapplies the selection to the text, the content description and the adapter. If the
        // items have not been set again by this point, items.indexOf returns -1, and that is the
        // position the adapter receives.
        setSelectedItem(state.selectedItem)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), selectedItem)
    }

    /**
     * Handles the view state persistence
     */
    class SavedState : BaseSavedState {

        /**
         * Only the selected string is persisted; the item list, error, label and helper text are
         * not.
         */
        val selectedItem: String?

        constructor(superState: Parcelable?, selectedItem: String?) : super(superState) {
            this.selectedItem = selectedItem
        }

        /**
         * Reads fields in the same order writeToParcel writes them: the superclass state first,
         * then the selected string.
         */
        private constructor(source: Parcel) : super(source) {
            selectedItem = source.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(selectedItem)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is how the Parcelable machinery
             * finds it.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * Allows developers to retrieve the currently selected item in the DropdownField
     * @return The currently selected item in DropdownField is returned.
     */
    fun getSelectedItem(): String? {
        return selectedItem
    }

    /**
     * Set a list of DropdownField items.
     *
     * @param items DropdownField items that needs to be displayed on the screen.
     */
    fun setDropdownItems(items: List<String>) {
        // Throws IllegalArgumentException for fewer than two entries and leaves the current items
        // unchanged. The current selection is not checked against the new list.
        require(items.size >= 2) {
            "Minimum of 2 items required for the dropdown"
        }
        this.items = items
        // Both references point at the same list, which keeps adapter positions and
        // items[position] in step.
        adapter.setItems(this.items)
    }

    /**
     * Sets up the adapter for the dropdownfield
     */
    private fun setUpAdapter() {
        // Starts with whatever items holds, which is the empty list during init, and with the
        // showCheckmarks value just read.
        adapter = DropdownItemAdapter(
            context = context,
            resource = LayoutIds.dropdownItem,
            items = items,
            useAltBackground = false,
            showCheckmarks = showCheckmarks
        )
        popupWindow.setAdapter(adapter)
        // Fires on every close, including a tap outside the modal popup, which does not go through
        // dismissPopup. It restores the down arrow and default colours and clears expanded so the
        // next tap opens again.
        popupWindow.setOnDismissListener { ->
            binding.constraintImage.setImageDrawable(
                AppCompatResources.getDrawable(context, DropdownDrawables.arrowDown)
            )
            applyDefaultStyle()
            expanded = false
        }
    }


    /**
     * Sets up the click listener for the dropDownfield
     */
    private fun setUpClickListener() {
        // The tap target is editText; the popup anchors to it and takes its width.
        binding.editText.setOnClickListener { view ->
            if (expanded) {
                dismissPopup()
            } else {
                setupPopup(view)
            }

        }
    }

    /**
     * Used to setup dropdownfield menu to which is anchored to the editText view
     */
    private fun setupPopup(editText: View) {
        // All popup settings are reapplied on each open, so the width tracks the anchor's current
        // measured width, for example 320 px if the row is laid out at 320 px.
        popupWindow.anchorView = editText
        // position indexes into items, the same list the adapter shows.
        popupWindow.setOnItemClickListener { _, _, position, _ ->
            setSelectedItem(items[position])
            dismissPopup()
        }
        // Modal makes the popup take focus and close on outside touches, which then runs the
        // dismiss listener.
        popupWindow.isModal = true
        popupWindow.width = editText.width
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background leaves the item layouts' own backgrounds visible.
        popupWindow.setBackgroundDrawable(
            AppCompatResources.getDrawable(context, android.R.color.transparent)
        )

        openPopup()
    }

    private fun dismissPopup() {
        // dismiss() also triggers the dismiss listener set in setUpAdapter, so the arrow, colours
        // and expanded flag are reset there as well as here.
        popupWindow.dismiss()
        binding.constraintImage.setImageDrawable(
            AppCompatResources.getDrawable(context, DropdownDrawables.arrowDown)
        )
        applyDefaultStyle()
        expanded = false
    }

    private fun applyFocusedStyle() {
        // While an error is shown, the error colours set by setErrorText stay. error reads the
        // error view's text, which is empty rather than null after clearing, hence the
        // isNullOrEmpty check.
        if (!error.isNullOrEmpty()) return

        binding.constraintInputLabel.setTextColor(activeTextColor)
        binding.editText.setStrokeColor(activeStrokeColor)
    }

    /**
     * Applies default styling unless an error is shown
     */
    private fun applyDefaultStyle() {
        // Same error guard as applyFocusedStyle, so closing the popup never overwrites error
        // colours.
        if (!error.isNullOrEmpty()) return

        binding.constraintInputLabel.setTextColor(
            ContextCompat.getColorStateList(
                context, labelColorRes
            )
        )
        binding.editText.setStrokeColor(
            ContextCompat.getColorStateList(
                context, strokeColorRes
            )
        )
    }

    /**
     * Applies text colors for all different cases
     */
    private fun applyTextColors() {
        // The label colour depends on the error state at the time; the value, hint, helper and
        // icon colours are set the same way in both cases.
        if (!error.isNullOrEmpty()) {
            binding.constraintInputLabel.setTextColor(errorLabelColor)
        } else {
            binding.constraintInputLabel.setTextColor(
                ContextCompat.getColorStateList(
                    context, labelColorRes
                )
            )

        }

        binding.editTextText.setTextColor(
            ContextCompat.getColorStateList(
                context, valueColorRes
            )
        )
        binding.editTextText.setHintTextColor(
            ContextCompat.getColorStateList(
                context, hintColorRes
            )
        )
        binding.helperTextView.setTextColor(
            ContextCompat.getColorStateList(
                context, helperColorRes
            )
        )
        // Tint for the arrow icon, which openPopup and dismissPopup swap between the up and down
        // drawables.
        binding.constraintImage.imageTintList =
            ContextCompat.getColorStateList(
                context, iconTintRes
            )
    }

    private fun applyMargins() {
        (binding.editTextText.layoutParams as ConstraintLayout.LayoutParams).apply {
            // editTextText's layout params are cast to ConstraintLayout.LayoutParams, so its
            // parent must be a ConstraintLayout. Reassigning the params makes the new margin take
            // effect.
            topMargin = fieldTopMargin
            binding.editTextText.layoutParams = this
        }

        // Horizontal padding is shared with the helper text below so the two line up; the helper's
        // top and bottom padding come from fixed dimensions instead.
        binding.constraintContentLayout.setPadding(
            paddingStart, paddingTop, paddingEnd, paddingBottom
        )

        // Helper text has its own padding that needs to be controlled separately.
        binding.helperTextView.setPadding(
            paddingStart,
            resources.getDimensionPixelSize(DimenIds.helperPaddingTop),
            paddingEnd,
            resources.getDimensionPixelSize(DimenIds.helperPaddingBottom)
        )

        // Applying the padding for menu items
        adapter.setItemPadding(
            left = marginStart,
            top = marginTop,
            right = marginEnd,
            bottom = marginBottom
        )
    }

    /**
     * Runs through the superclass first so that isEnabled, read by updateEnabledState, already
     * holds the new value.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateEnabledState()
    }

    /**
     * Applies the enabled state of the component to its child views.
     */
    private fun updateEnabledState() {
        // Runs from init and from setEnabled, copying the enabled state to each child.
        binding.editText.isEnabled = isEnabled
        binding.constraintInputLabel.isEnabled = isEnabled
        binding.editTextText.isEnabled = isEnabled
        binding.helperTextView.isEnabled = isEnabled
        binding.errorView.isEnabled = isEnabled
        binding.constraintImage.isEnabled = isEnabled
    }

    /**
     * Applies the default and custom text appearances to the views.
     */
    private fun applyTextAppearances() {
        // In init this runs before applyTextColors, so the colours set there take precedence over
        // colours in these styles for the views it covers.
        TextViewCompat.setTextAppearance(
            binding.editTextText, valueStyleRes
        )
        TextViewCompat.setTextAppearance(
            binding.constraintInputLabel, labelStyleRes
        )
        TextViewCompat.setTextAppearance(
            binding.errorView, errorStyleRes
        )
        TextViewCompat.setTextAppearance(
            binding.helperTextView, helperStyleRes
        )
    }


    /**
     * Method to open the popup menu
     */
    private fun openPopup() {
        // The arrow flips up and the focused colours apply only after show(). Setting expanded to
        // true is what makes the next tap close the popup.
        popupWindow.show()
        popupWindow.postShow()
        binding.constraintImage.setImageDrawable(
            AppCompatResources.getDrawable(context, DropdownDrawables.arrowUp)
        )
        applyFocusedStyle()
        expanded = true
    }


    /**
     * Set or clear the error text message of the [FDDropdownField].
     */
    var error: String?
        get() = binding.errorView.text?.toString()
        set(errorText) {
            // Setting routes through setErrorText, so assigning null or an empty string clears and
            // hides the error.
            setErrorText(errorText)
        }

    /**
     * Get or set the Label text of the [FDDropdownField].
     */
    var label: String?
        get() = binding.constraintInputLabel.text?.toString()
        set(label) = binding.constraintInputLabel.setText(label)


    /**
     * Get or set the Helper text of the [FDDropdownField].
     */
    var helperMessage: String?
        get() = binding.helperTextView.text?.toString()
        set(helperMessage) = setHelperMessageText(helperMessage)

    /**
     * Retrieves or allows users to set the Placeholder Text
     */
    var placeholder: String?
        get() = binding.editTextText.hint?.toString()
        set(placeholder) = binding.editTextText.setHint(placeholder)


    /**
     * Set or clear the error text message of the [FDDropdownField].
     */
    private fun setErrorText(errorText: String?) {
        // Empty and null both count as no error. A non-empty text shows the error view and paints
        // it, the stroke and the label with the error colours.
        if (!errorText.isNullOrEmpty()) {
            binding.errorView.text = errorText
            binding.errorView.isVisible = true
            binding.errorView.setTextColor(errorTextColor)
            binding.editText.setStrokeColor(errorStrokeColor)
            binding.constraintInputLabel.setTextColor(errorLabelColor)
        } else {
            // Clearing restores the resource-based stroke and label colours, not the active ones,
            // even if the popup is open.
            binding.errorView.text = null
            binding.errorView.isVisible = false

            binding.editText.setStrokeColor(
                ContextCompat.getColorStateList(
                    context, strokeColorRes
                )
            )

            binding.constraintInputLabel.setTextColor(
                ContextCompat.getColorStateList(
                    context, labelColorRes
                )
            )
        }
    }

    /**
     * Set the message displayed as the helper text of the [FDDropdownField].
     */
    private fun setHelperMessageText(helperText: String?) {
        with(binding.helperTextView) {
            text = helperText
            // Only null hides the helper; an empty string keeps the view visible but blank.
            isVisible = helperText != null
        }
    }

    private fun setSelectedItem(value: String?) {
        // The content description mirrors the value so accessibility services announce the chosen
        // entry.
        binding.editTextText.text = value
        binding.editTextText.contentDescription = value
        // indexOf gives -1 for null or for a value not in the current items, for example a
        // restored selection made before the list changed.
        adapter.setSelectedPosition(items.indexOf(value))
        selectedItem = value
    }
}
