package com.cylanix.formation.views.components

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.resources.ids.DimenIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import app.ui.binding.InputCardBinding

/**
 * Card-style text input built from an inflated layout. Some android: attributes are read straight
 * from the XML instead of through the styleable.
 */
class FDTextField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : FrameLayout(ContextThemeWrapper(context, StyleIds.formationTextField), attrs, defStyleAttr) {

  /**
   * Binding instance used to access and manipulate the layout elements.
   * This object provides direct references to the inflated layout's views.
   * It is initialized during the inflation process and allows safe manipulation
   * of the view hierarchy associated with the layout.
   */
  private val binding: InputCardBinding

  val editText: EditText
    get() = binding.inputField

  /**
   * Property to set or get the error state of the text input field.
   * Updates the error message display based on the provided value or hides the error if null.
   * The error message is displayed in the `titleView` with specific text color styling.
   */
  var error: String?
    get() = binding.inputTitle.text?.toString()
    set(value) = setErrorText(value)

  /**
   * Sets the helper text message of the input field.
   *
   * Setting it to `null` will hide the helper text view.
   */
  var helperMessage: String?
    get() = binding.inputHelper.text?.toString()
    set(value) = setHelperMessageText(value)

  /**
   * Property to get and set the label text of the text input field.
   * The label helps to describe the purpose of the input field
   * to the user. It is displayed on the counterView of the field.
   *
   * This is a nullable property, meaning it can either be set
   * to a non-null string or to null.
   */
  var label: String?
    get() = binding.inputCounter.text?.toString()
    set(value) {
      binding.inputCounter.text = value
    }

  var placeholder: String?
    get() = binding.inputField.hint?.toString()
    set(value) {
      binding.inputField.hint = value
    }

  var text: String?
    get() = binding.inputField.text?.toString()
    set(value) {
      binding.inputField.setText(value)
    }
  private var minLines: Int = 1
  private var maxLines: Int = Int.MAX_VALUE
  private var inputType: Int = InputType.TYPE_CLASS_TEXT
  private var showTrailingIcon: Boolean = false
  private var inputTextAppearance: Int = 0
  private var inputTextColorRes: Int = 0
  private var inputHintColorRes: Int = 0
  private var labelTextAppearance: Int = 0
  private var labelColorRes: Int = 0
  private var strokeColorRes: Int = 0
  private var errorTextAppearance: Int = 0
  private var errorTextColor: Int = 0
  private var labelErrorColor: Int = 0
  private var errorStrokeColor: Int = 0
  private var helperTextAppearance: Int = 0
  private var helperTextColorRes: Int = 0
  private var counterTextAppearance: Int = 0
  private var counterTextColorRes: Int = 0
  private var inputPaddingTop: Int = 0
  private var inputPaddingBottom: Int = 0
  private var inputPaddingStart: Int = 0
  private var inputPaddingEnd: Int = 0
  private var editTextTopMargin: Int = 0

  init {

    // Must inflate before reading attributes, because the label, text, error, placeholder and
    // helper setters write into binding views.
    binding = InputCardBinding.inflate(LayoutInflater.from(this.context), this, true)

    this.context.obtainStyledAttributes(attrs, StyleableIds.fdTextField).apply {
      try {
        // Read directly from the AttributeSet, so only values written on the element itself apply.
        // When attrs is null, the defaults are 1 line minimum, no line limit and plain text.
        minLines = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "minLines", 1) ?: 1
        maxLines = attrs?.getAttributeIntValue(
          "http://schemas.android.com/apk/res/android",
          "maxLines",
          Int.MAX_VALUE,
        ) ?: Int.MAX_VALUE
        inputType = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT) ?: (InputType.TYPE_CLASS_TEXT)
        // Set before updateEnabledState, which copies this flag to every child view.
        isEnabled = attrs?.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled", true) ?: true
        showTrailingIcon = getBoolean(StyleableIds.fdTextFieldShowTrailingIcon, false)
        inputTextAppearance = getResourceId(StyleableIds.fdTextFieldInputTextAppearance, 0)
        inputTextColorRes = getResourceId(StyleableIds.fdTextFieldInputTextColor, 0)
        inputHintColorRes = getResourceId(StyleableIds.fdTextFieldInputHintColor, 0)
        labelTextAppearance = getResourceId(StyleableIds.fdTextFieldLabelTextAppearance, 0)
        labelColorRes = getResourceId(StyleableIds.fdTextFieldLabelColor, 0)
        strokeColorRes = getResourceId(StyleableIds.fdTextFieldStrokeColor, 0)
        errorTextAppearance = getResourceId(StyleableIds.fdTextFieldErrorTextAppearance, 0)
        errorTextColor = getInt(StyleableIds.fdTextFieldErrorTextColor, 0)
        labelErrorColor = getInt(StyleableIds.fdTextFieldLabelErrorColor, 0)
        errorStrokeColor = getInt(StyleableIds.fdTextFieldErrorStrokeColor, 0)
        helperTextAppearance = getResourceId(StyleableIds.fdTextFieldHelperTextAppearance, 0)
        helperTextColorRes = getResourceId(StyleableIds.fdTextFieldHelperTextColor, 0)
        counterTextAppearance = getResourceId(StyleableIds.fdTextFieldCounterTextAppearance, 0)
        counterTextColorRes = getResourceId(StyleableIds.fdTextFieldCounterTextColor, 0)
        inputPaddingTop = getDimensionPixelSize(StyleableIds.fdTextFieldInputPaddingTop, 0)
        inputPaddingBottom = getDimensionPixelSize(StyleableIds.fdTextFieldInputPaddingBottom, 0)
        inputPaddingStart = getDimensionPixelSize(StyleableIds.fdTextFieldInputPaddingStart, 0)
        inputPaddingEnd = getDimensionPixelSize(StyleableIds.fdTextFieldInputPaddingEnd, 0)
        editTextTopMargin = getDimensionPixelSize(StyleableIds.fdTextFieldEditTextTopMargin, 0)
        label = getString(StyleableIds.fdTextFieldLabel)
        text = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getString(0).also { recycle() } }
        // Error colors are read above before this call, because setErrorText uses them
        // immediately.
        error = getString(StyleableIds.fdTextFieldError)
        placeholder = getString(StyleableIds.fdTextFieldPlaceholder)
        helperMessage = getString(StyleableIds.fdTextFieldHelperMessage)
      } finally {
        recycle()
      }
    }

    // The field itself is focusable, but FOCUS_AFTER_DESCENDANTS lets the input field take focus
    // first.
    isFocusable = true
    isFocusableInTouchMode = true
    isClickable = true
    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    applyPadding()

    // Setup
    applyTints()
    // Runs after the error is set, so the label color reflects any error given in XML.
    applyTextColors()
    // Activated state mirrors input focus, so state-list drawables and colors can style the
    // focused look.
    binding.inputField.setOnFocusChangeListener { _, hasFocus ->
      isActivated = hasFocus
    }
    updateEnabledState()
    setupClickListeners()
  }

  /**
   * Makes a click on the card focus the input field and show the soft keyboard.
   */
  private fun setupClickListeners() {
    binding.cardView.setOnClickListener {
      binding.inputField.requestFocus()
      (ContextCompat.getSystemService(
        context,
        InputMethodManager::class.java,
      ) as InputMethodManager).showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  /**
   * Applies the configured top margin to the text field and the configured
   * paddings to the input container and the helper text view.
   */
  private fun applyPadding() {
    // Assumes the input field's parent is a LinearLayout; any other parent makes this cast throw.
    editText.layoutParams =
      (editText.layoutParams as LinearLayout.LayoutParams).apply {
        topMargin = editTextTopMargin
      }
    binding.inputContainer.setPadding(
      inputPaddingStart,
      inputPaddingTop,
      inputPaddingEnd,
      inputPaddingBottom,
    )
    // The helper text uses the same horizontal padding as the input container, so the two line up.
    binding.inputHelper.setPadding(
      inputPaddingStart,
      resources.getDimensionPixelSize(DimenIds.helperPaddingTop),
      inputPaddingEnd,
      resources.getDimensionPixelSize(DimenIds.helperPaddingBottom),
    )
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    updateEnabledState()
  }

  /**
   * Copies the view's enabled state to the card, counter, input field,
   * helper view, title view and error view, and shows the error view
   * when the trailing icon is enabled.
   */
  private fun updateEnabledState() {
    binding.cardView.isEnabled = this.isEnabled
    binding.inputCounter.isEnabled = this.isEnabled
    binding.inputField.isEnabled = this.isEnabled
    binding.inputHelper.isEnabled = this.isEnabled
    binding.inputTitle.isEnabled = this.isEnabled
    binding.inputError.isEnabled = this.isEnabled
    // The error view is only made visible here and never hidden by this method.
    if (showTrailingIcon) {
      binding.inputError.visibility = View.VISIBLE
    }
  }

  /**
   * Applies text appearance styles to the input field, label, error, helper
   * and counter text views, using the resource IDs from the style attributes.
   *
   * Also configures the input field properties such as minimum lines, maximum lines,
   * and input type based on the layout's attributes.
   */
  private fun applyTints() {
    // The mapping is counterView to label appearance, titleView to error appearance and errorView
    // to counter appearance. The setters and colors follow the same pairing.
    TextViewCompat.setTextAppearance(binding.inputField, inputTextAppearance)
    TextViewCompat.setTextAppearance(binding.inputCounter, labelTextAppearance)
    TextViewCompat.setTextAppearance(binding.inputTitle, errorTextAppearance)
    TextViewCompat.setTextAppearance(binding.inputHelper, helperTextAppearance)
    TextViewCompat.setTextAppearance(binding.inputError, counterTextAppearance)

    // The multi-line flag is added whenever maxLines > 1, including the Int.MAX_VALUE default.
    // Without android:maxLines the field is therefore multi-line, while maxLines=1 keeps the plain
    // input type. The lines are set after it, as turning multi-line on resets maxLines.
    binding.inputField.inputType =

      if (this.maxLines > 1) this.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
      else
        this.inputType
    binding.inputField.minLines = minLines
    binding.inputField.maxLines = this.maxLines
  }

  /**
   * Applies color configurations for the text components of the field.
   *
   * This function determines the text color for different UI elements (e.g., counter, input field,
   * hint, helper text, and error text) based on the current state and configured resources.
   * The label uses the error color while an error is shown.
   */
  private fun applyTextColors() {
    // The error text lives in titleView, so this checks whatever error is currently shown.
    if (this.error.isNullOrEmpty()) {
      binding.inputCounter.setTextColor(
        ContextCompat.getColorStateList(
          context,
          labelColorRes,
        ),
      )
    } else {
      binding.inputCounter.setTextColor(this.labelErrorColor)
    }
    binding.inputField.setTextColor(
      ContextCompat.getColorStateList(
        context,
        inputTextColorRes,
      ),
    )
    binding.inputField.setHintTextColor(
      ContextCompat.getColorStateList(
        context,
        inputHintColorRes,
      ),
    )
    binding.inputHelper.setTextColor(
      ContextCompat.getColorStateList(
        context,
        helperTextColorRes,
      ),
    )
    binding.inputError.setTextColor(
      ContextCompat.getColorStateList(
        context,
        counterTextColorRes,
      ),
    )
  }

  /**
   * Sets the error text for the input field and updates associated UI components.
   *
   * If the provided error string is not null and not empty, the error view is shown
   * with the given error message, error text color is applied, and visual colors
   * indicating the error state are applied to the card and counter views.
   *
   * Otherwise, the error view is hidden, the error text is cleared, and colors
   * are reset to their default state.
   *
   * @param error The error message to display, or null to clear the error state.
   */
  private fun setErrorText(error: String?) {
    // An empty string clears the error like null does. Afterwards the error getter returns an
    // empty string, because TextView stores null text as empty.
    if (error.isNullOrEmpty()) {
      binding.inputTitle.text = null
      binding.inputTitle.visibility = View.GONE
      binding.cardView.setStrokeColor(
        ContextCompat.getColorStateList(
          context,
          strokeColorRes,
        ),
      )
      binding.inputCounter.setTextColor(
        ContextCompat.getColorStateList(
          context,
          labelColorRes,
        ),
      )
    } else {
      binding.inputTitle.text = error
      binding.inputTitle.visibility = View.VISIBLE
      binding.inputTitle.setTextColor(errorTextColor)
      binding.cardView.setStrokeColor(errorStrokeColor)
      binding.inputCounter.setTextColor(labelErrorColor)
    }
  }

  /**
   * Updates the helper message displayed in the helper view.
   *
   * If the provided helper message is null, the helper view is hidden.
   * Otherwise, the helper view is made visible and updated with the new text.
   *
   * @param helperMessage The new helper message to display, or null to hide the helper view.
   */
  private fun setHelperMessageText(helperMessage: String?) {
    binding.inputHelper.apply {
      text = helperMessage
      // Only null hides the helper. An empty string keeps the view visible.
      this.visibility = if (helperMessage == null) {
        View.GONE
      } else {
        View.VISIBLE
      }
    }
  }

  override fun onSaveInstanceState(): Parcelable? {
    // Only the text is saved. Error, helper, label and placeholder come back from XML or caller
    // code.
    return SavedState(super.onSaveInstanceState(), this.text)
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state !is SavedState) {
      super.onRestoreInstanceState(state)
      return
    }
    super.onRestoreInstanceState(state.superState)
    this.text = state.savedText
  }

  /**
   * Children are not frozen individually, so the input field's own state is not restored. Its text
   * comes from SavedState instead.
   */
  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    dispatchFreezeSelfOnly(container)
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    dispatchThawSelfOnly(container)
  }

  class SavedState(
    superState: Parcelable?,
    val savedText: String?,
  ) : View.BaseSavedState(superState) {
    // BaseSavedState reads back the super state and its own fields, which super.writeToParcel
    // wrote first.
    private constructor(source: Parcel) : this(
      View.BaseSavedState(source, SavedState::class.java.classLoader).superState,
      source.readString(),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeString(savedText)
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
