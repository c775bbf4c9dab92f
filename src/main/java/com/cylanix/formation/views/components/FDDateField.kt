/*
 * Provides a date entry field that formats typed digits into the device locale's short date
 * pattern and flags invalid dates with an error. The constructor derives the pattern, separator
 * and placeholder, inflates the bound layout and reads styled attributes. It then applies layout,
 * appearances, colors and enabled state before attaching listeners. Each edit passes through the
 * text listener, which rejects non-digits, adds or trims separators and writes the result back
 * through setCurrentlyDisplayedString. That write fires the listener again, and this second pass,
 * now equal to displayedString, sets or clears the error; the date picker and state restore feed
 * text into the same path.
 */
package com.cylanix.formation.views.components

import android.app.DatePickerDialog
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import databinding.FaceStage
import app.resources.ids.StringIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date field that allows users to input a date delimited by the locale's date separator.
 *
 * Supports mm/dd/yyyy, dd/mm/yyyy and similar.
 */
class FDDateField : FrameLayout {

	/**
	 * Last text the listener accepted; an edit that adds a non-digit is reverted to it, and
	 * comparing lengths against it tells typing from deleting.
	 */
	private var displayedString: String = ""
	private val datePattern: String
	private val separator: Char
	/**
	 * Pattern with the separator removed, used by isValidDate; for "MM/dd/yyyy" it is "MMddyyyy".
	 */
	private val unseparatedPattern: String
	/**
	 * Hint text, the pattern upper-cased, e.g. "MM/DD/YYYY".
	 */
	private val placeholderPattern: String
	private var contentDescription: String = ""

	private val binding: FaceStage

	/**
	 * Style values read in the constructor default to 0; most are resource ids resolved through
	 * ContextCompat when applied, and the paddings and margin are pixel sizes.
	 */
	private var editTextAppearance: Int = 0
	private var editTextColor: Int = 0
	private var labelAppearance: Int = 0
	private var labelColor: Int = 0
	private var iconTint: Int = 0
	private var hintColor: Int = 0
	private var helperAppearance: Int = 0
	private var helperColor: Int = 0
	private var errorAppearance: Int = 0
	private var errorColor: Int = 0
	private var errorLabelColor: Int = 0
	private var strokeColor: Int = 0
	private var errorStrokeColor: Int = 0
	private var paddingTop: Int = 0
	private var paddingBottom: Int = 0
	private var paddingLeft: Int = 0
	private var paddingRight: Int = 0
	private var topMargin: Int = 0

	var showPlaceholder: Boolean = false
		set(value) {
			// When shown, the hint is the upper-cased pattern and the container's content
			// description becomes the label followed by the spaced letters, e.g. "M M D D Y Y Y
			// Y"; hiding clears only the hint.
			if (value) {
				binding.editText.hint = placeholderPattern
				binding.container.contentDescription = label + " " + buildPlaceholder(placeholderPattern)
			} else {
				binding.editText.hint = ""
			}
			field = value
		}
	/**
	 * Reading gives an empty string, not null, after the error is cleared, since the setter sets
	 * the text view's text to null.
	 */
	var error: String?
		set(value) = setErrorText(value)
		get() = binding.errorText.text.toString()
	var helperMessage: String?
		set(value) = setHelperMessageText(value)
		get() = binding.helperText.text?.toString()
	var label: String?
		set(value) {
			// A null label falls back to the default label string resource.
			val text = value ?: resources.getString(StringIds.dateFieldLabel)
			binding.labelText.text = text
		}
		get() = binding.labelText.text.toString()
	val editText: EditText
		get() = binding.editText

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
		super(ContextThemeWrapper(context, StyleIds.dateFieldTheme), attrs, defStyleAttr) {

		// Example: a short pattern "M/d/yy" normalizes to "MM/dd/yyyy". The cast requires the
		// default date instance to be a SimpleDateFormat.
		this.datePattern = (DateFormat.getDateInstance(DateFormat.SHORT) as SimpleDateFormat)
			.toPattern().normalizePattern()

		// The first non-letter becomes the separator, '/' in that example; a pattern without one
		// would make first throw.
		this.separator = this.datePattern.first { !it.isLetter() }

		this.unseparatedPattern = this.datePattern.replace(this.separator.toString(), "")
		this.placeholderPattern = this.datePattern.uppercase(Locale.ROOT)

		// Inflated before the attributes are read, because the property setters below write
		// straight into the bound views.
		this.binding = FaceStage.inflate(LayoutInflater.from(context), this, true)

		val array = context.obtainStyledAttributes(attrs, StyleableIds.dateField)
		try {
			// android:enabled is read from the raw attribute set, since the styled array covers
			// only this field's own attributes; it defaults to true, also when attrs is null.
			this.isEnabled = attrs?.getAttributeBooleanValue(
				"http://schemas.android.com/apk/res/android",
				"enabled",
				true,
			) ?: true
			this.editTextAppearance = array.getResourceId(StyleableIds.dateFieldEditTextAppearance, 0)
			this.editTextColor = array.getResourceId(StyleableIds.dateFieldEditTextColor, 0)
			this.labelAppearance = array.getResourceId(StyleableIds.dateFieldLabelAppearance, 0)
			this.labelColor = array.getResourceId(StyleableIds.dateFieldLabelColor, 0)
			this.iconTint = array.getResourceId(StyleableIds.dateFieldIconTint, 0)
			// The placeholder shows when the attribute is absent.
			this.showPlaceholder = array.getBoolean(StyleableIds.dateFieldShowPlaceholder, true)
			this.hintColor = array.getResourceId(StyleableIds.dateFieldHintColor, 0)
			this.helperAppearance = array.getResourceId(StyleableIds.dateFieldHelperAppearance, 0)
			this.helperColor = array.getResourceId(StyleableIds.dateFieldHelperColor, 0)
			this.helperMessage = array.getString(StyleableIds.dateFieldHelperMessage)
			this.errorAppearance = array.getResourceId(StyleableIds.dateFieldErrorAppearance, 0)
			// These three error colors use getInt, so they hold color values rather than resource
			// ids and are passed directly to setTextColor and setStrokeColor.
			this.errorColor = array.getInt(StyleableIds.dateFieldErrorColor, 0)
			this.errorLabelColor = array.getInt(StyleableIds.dateFieldErrorLabelColor, 0)
			this.strokeColor = array.getResourceId(StyleableIds.dateFieldStrokeColor, 0)
			this.errorStrokeColor = array.getInt(StyleableIds.dateFieldErrorStrokeColor, 0)
			this.paddingTop = array.getDimensionPixelSize(StyleableIds.dateFieldPaddingTop, 0)
			this.paddingBottom = array.getDimensionPixelSize(StyleableIds.dateFieldPaddingBottom, 0)
			this.paddingLeft = array.getDimensionPixelSize(StyleableIds.dateFieldPaddingLeft, 0)
			this.paddingRight = array.getDimensionPixelSize(StyleableIds.dateFieldPaddingRight, 0)
			this.topMargin = array.getDimensionPixelSize(StyleableIds.dateFieldTopMargin, 0)
			// The text listeners are attached at the end of the constructor, so this initial text
			// is not reformatted; it is taken as the displayed string as it stands.
			this.binding.editText.setText(
				context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getString(0).also { recycle() } },
			)
			this.displayedString = this.binding.editText.text.toString()
			this.label = array.getString(StyleableIds.dateFieldLabel)
			this.error = array.getString(StyleableIds.dateFieldError)
			this.contentDescription = (
				array.getString(StyleableIds.dateFieldIconDescription)
					?: array.resources.getString(StringIds.dateIconDescription)
			)
		} finally {
			array.recycle()
		}

		// The frame itself can take focus and clicks, while FOCUS_AFTER_DESCENDANTS lets the edit
		// text take focus first.
		this.isFocusable = true
		this.isFocusableInTouchMode = true
		this.isClickable = true
		this.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
		this.binding.icon.contentDescription = this.contentDescription

		this.applyLayout()
		this.applyTextAppearances()
		this.applyColors()
		this.applyEnabledState()
		this.bindFocusClick()
		this.bindPickerClick()
		this.bindTextListeners()
	}

	/**
	 * Wraps the context in the field's theme and delegates with no default style attribute.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(
		ContextThemeWrapper(context, StyleIds.dateFieldTheme),
		attrs,
		0,
	)

	/*
	 * Widens every month, day and year segment of the pattern to a fixed width (MM, dd, yyyy)
	 */
	private fun String.normalizePattern(): String {
		// Example: "d.M.yy" becomes "dd.MM.yyyy"; a text month such as "MMM" also becomes "MM".
		var pattern = Regex("M+").replace(this, "MM")
		pattern = Regex("d+").replace(pattern, "dd")
		pattern = Regex("y+").replace(pattern, "yyyy")
		return pattern
	}

	private fun buildPlaceholder(placeholderText: String): String {
		// Keeps only the upper-case pattern letters, so "MM/DD/YYYY" becomes "MMDDYYYY", then "M M
		// D D Y Y Y Y".
		return placeholderText.replace(Regex("[^MDY]"), "").withSpaces()
	}

	/* Add spaces in-between provided string
	 *
	 * ex: MDY -> M D Y
	 */
	private fun String.withSpaces(): String {
		var modifiedText = ""
		for ((index, char) in this.withIndex()) {
			// A space follows each character except the last, so there is no trailing space.
			modifiedText += "$char${if (index < this.length - 1) " " else ""}"
		}

		return modifiedText
	}

	private fun insertSeparators(input: String): String {
		/*
		 * Adds separator to provided input according to
		 * datePattern. If datePattern contains two separators, then
		 * separator will be inserted when:
		 *
		 *  1.  current input reaches length of first numerical segment
		 *  2.  current input reached length of first & second numerical segment
		 */

		val firstNumbersEndIndex = datePattern.split(separator)[0].length
		// For "MM/dd/yyyy": firstSeparatorIndex is 2, secondSeparatorIndex 3 and
		// secondNumbersEndIndex 5, all counted in the separated string.
		val firstSeparatorIndex = firstNumbersEndIndex
		val secondSeparatorIndex = firstSeparatorIndex + separator.toString().length
		val secondNumbersEndIndex = secondSeparatorIndex + datePattern.split(separator)[1].length

		val inputStringBuilder = StringBuilder(input)

		// Example: digits "123" get a separator at 2, giving "12/3"; exactly "12" gives "12/", so
		// the separator appears as soon as the first segment is full.
		if (inputStringBuilder.length >= firstNumbersEndIndex && !inputStringBuilder.contains(separator)) {
			inputStringBuilder.insert(firstNumbersEndIndex, separator)
		}

		// Example: "12345" is "12/345" by now; its length 6 reaches 5 and "34" at 3 to 5 holds no
		// separator, so one goes in at 5, giving "12/34/5".
		if (inputStringBuilder.length >= secondNumbersEndIndex) {
			val secondSegment = inputStringBuilder.substring(
				secondSeparatorIndex,
				secondNumbersEndIndex,
			)

			if (!secondSegment.contains(separator)) {
				inputStringBuilder.insert(secondNumbersEndIndex, separator)
			}
		}

		return inputStringBuilder.toString()
	}

	private fun applyColors() {
		// The label takes the error label color while an error is shown, otherwise its normal
		// color list.
		if (!error.isNullOrEmpty()) {
			binding.labelText.setTextColor(errorLabelColor)
		} else {
			binding.labelText.setTextColor(ContextCompat.getColorStateList(context, labelColor))
		}
		binding.editText.setTextColor(ContextCompat.getColorStateList(context, editTextColor))
		binding.icon.imageTintList = ContextCompat.getColorStateList(context, iconTint)
		binding.editText.setHintTextColor(ContextCompat.getColorStateList(context, hintColor))
		binding.helperText.setTextColor(ContextCompat.getColorStateList(context, helperColor))
	}

	private fun applyLayout() {
		// The edit text must sit in a ConstraintLayout, since its params are cast to that type.
		binding.editText.updateLayoutParams<ConstraintLayout.LayoutParams> {
			this.topMargin = this@FDDateField.topMargin
		}

		binding.container.setPadding(
			paddingLeft,
			paddingTop,
			paddingRight,
			paddingBottom,
		)
	}

	/**
	 * Enabling a ViewGroup does not pass the state to its children, so applyEnabledState copies it
	 * to each bound view.
	 */
	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		applyEnabledState()
	}

	private fun applyEnabledState() {
		binding.fieldBox.isEnabled = isEnabled
		binding.container.isEnabled = isEnabled
		binding.labelText.isEnabled = isEnabled
		binding.editText.isEnabled = isEnabled
		binding.datePickerButton.isEnabled = isEnabled
		binding.icon.isEnabled = isEnabled
		binding.errorText.isEnabled = isEnabled
		binding.helperText.isEnabled = isEnabled
	}

	private fun applyTextAppearances() {
		TextViewCompat.setTextAppearance(binding.editText, editTextAppearance)
		TextViewCompat.setTextAppearance(binding.labelText, labelAppearance)
		TextViewCompat.setTextAppearance(binding.errorText, errorAppearance)
		TextViewCompat.setTextAppearance(binding.helperText, helperAppearance)
	}

	/**
	 * Setter for edittext text, sets edittext contents to match provided text
	 */
	private fun setCurrentlyDisplayedString(value: String) {
		// displayedString is set before setText, so the listener call that setText triggers sees
		// matching text and only updates the error or content description.
		displayedString = value
		binding.editText.setText(value)
		// Cursor moves to the end, after any separator just inserted.
		binding.editText.setSelection(value.length)
		binding.container.contentDescription = label + " " + value
	}

	private fun setErrorText(errorText: String?) {
		// Null or empty clears the error and restores the normal stroke and label colors; any
		// other text shows the error view with the error colors.
		if (errorText.isNullOrEmpty()) {
			binding.errorText.text = null
			binding.errorText.visibility = View.GONE
			binding.fieldBox.setStrokeColor(ContextCompat.getColorStateList(context, strokeColor))
			binding.labelText.setTextColor(ContextCompat.getColorStateList(context, labelColor))
		} else {
			binding.errorText.text = errorText
			binding.errorText.visibility = View.VISIBLE
			binding.errorText.setTextColor(errorColor)
			binding.fieldBox.setStrokeColor(errorStrokeColor)
			binding.labelText.setTextColor(errorLabelColor)
		}
	}

	private fun setHelperMessageText(helperText: String?) {
		this.binding.helperText.apply {
			text = helperText
			visibility = if (helperText.isNullOrEmpty()) View.GONE else View.VISIBLE
		}
	}

	/**
	 * The error getter gives an empty string when none is shown, which setErrorText treats as no
	 * error on restore.
	 */
	override fun onSaveInstanceState(): Parcelable? =
		SavedState(super.onSaveInstanceState(), displayedString, error)

	override fun onRestoreInstanceState(state: Parcelable?) {
		if (state !is SavedState) {
			super.onRestoreInstanceState(state)
		} else {
			super.onRestoreInstanceState(state.superState)
			// Goes through setCurrentlyDisplayedString so displayedString, cursor and content
			// description return along with the text; the edit text's own state is not saved,
			// since children are frozen out below.
			this.setCurrentlyDisplayedString(state.currentlyDisplayedString)
			error = state.error
		}
	}

	class SavedState(
		state: Parcelable?,
		val currentlyDisplayedString: String,
		val error: String?,
	) : View.BaseSavedState(state) {
		// BaseSavedState reads back the super state and its own fields, which super.writeToParcel
		// wrote first.
		private constructor(source: Parcel) : this(
			View.BaseSavedState(source, SavedState::class.java.classLoader).superState,
			source.readString()!!,
			source.readString(),
		)

		/**
		 * Written in the order the private constructor reads: super state, displayed text, error.
		 */
		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			out.writeString(currentlyDisplayedString)
			out.writeString(error)
		}

		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<SavedState> {
				override fun createFromParcel(source: Parcel) = SavedState(source)
				override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
			}
		}
	}

	/**
	 * Only this view's own state is saved and restored, so the edit text's content returns through
	 * SavedState alone; as with any view, this needs the field to have an id.
	 */
	override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) =
		dispatchFreezeSelfOnly(container)

	override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
		dispatchThawSelfOnly(container)

	private fun bindFocusClick() {
		this.binding.fieldBox.setOnClickListener { focusAndShowKeyboard() }
	}

	private fun bindPickerClick() {
		this.binding.datePickerButton.setOnClickListener { showDatePicker() }
	}

	private fun focusAndShowKeyboard() {
		binding.editText.requestFocus()
		val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
		// The !! requires the input method service to be available.
		imm!!.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
	}

	private fun showDatePicker() {
		// The picker opens on today's date, not on the date typed in the field.
		val calendar = Calendar.getInstance()
		val year = calendar.get(Calendar.YEAR)
		val month = calendar.get(Calendar.MONTH)
		val day = calendar.get(Calendar.DAY_OF_MONTH)

		fun updateDisplayedDate(calendar: Calendar, view: DatePicker, year: Int, month: Int, day: Int) {
			// DatePicker months are zero-based like Calendar.MONTH, so they pass straight to set.
			calendar.set(year, month, day)
			// Format with the field's own pattern so the separators and segment widths match
			val formattedDate = SimpleDateFormat(datePattern, Locale.getDefault())
				.format(calendar.time)
			// This text runs through the text listener like typed input; e.g. "01/15/2024" into an
			// empty field is longer, so its digits "01152024" get separators rebuilt into the same
			// string.
			binding.editText.setText(formattedDate)
		}

		val datePickerDialog = DatePickerDialog(
			context,
			StyleIds.datePickerDialogTheme,
			{ view, year, month, day -> updateDisplayedDate(calendar, view, year, month, day) },
			year,
			month,
			day,
		)
		datePickerDialog.show()
	}

	private fun bindTextListeners() {
		this.binding.editText.setOnFocusChangeListener { view, hasFocus ->
			this.isActivated = hasFocus
			// An empty field fails here too, since parsing an empty string throws; this listener
			// only raises the error, and a later text change clears it.
			if (!hasFocus && !isValidDate(this.unseparatedPattern, this.displayedString)) {
				this.setErrorText(resources.getString(StringIds.invalidDateError))
			}
		}

		this.binding.editText.addTextChangedListener(
			onTextChanged = { text, start, before, count ->
				val textWithoutSeparators = text.toString()
					.replace(this.separator.toString(), "")

				for (char in textWithoutSeparators) {
					if (!char.isDigit()) {
						// The setText fires this listener again with text equal to
						// displayedString, which lands in the branches below.
						this.binding.editText.setText(this.displayedString)
						return@addTextChangedListener
					}
				}

				if (text.toString() != this.displayedString) {
					// Longer text counts as typing, so separators are rebuilt from the bare
					// digits; shorter text ending in a separator loses it, e.g. deleting "3" from
					// "12/3" leaves "12/", which becomes "12", so backspace is not stuck on the
					// separator.
					val newText = if (text.toString().length > this.displayedString.length) {
						insertSeparators(textWithoutSeparators)
					} else if (text?.lastOrNull() == this.separator) {
						text.toString().dropLast(1)
					} else {
						text.toString()
					}

					this.setCurrentlyDisplayedString(newText)
				} else if (text.toString().isEmpty()) {
					this.binding.container.contentDescription =
						this.label + " " + buildPlaceholder(this.placeholderPattern)
				} else if (text.toString().length == 10 && !isValidDate(this.unseparatedPattern, text.toString())) {
					this.setErrorText(resources.getString(StringIds.invalidDateError))
				} else {
					this.setErrorText(null)
				}
			},
		)
	}

	private fun isValidDate(dateFormatPattern: String, dateString: String): Boolean {
		// Non-lenient parsing rejects out-of-range values, e.g. "02302024" for "MMddyyyy" fails
		// because February has no 30th.
		val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
		dateFormat.isLenient = false

		return try {
			// Separators are removed so the string matches unseparatedPattern whether or not the
			// caller already stripped them. The last segment parses any number of digits, so a
			// partial date is caught by its length.
			val digits = dateString.replace(separator.toString(), "")
			dateFormat.parse(digits)
			// Example: "0101202" parses but has 7 digits against the pattern's 8, so it is
			// rejected.
			digits.length == dateFormatPattern.length
		} catch (e: ParseException) {
			false
		}
	}
}
