/*
 * Renders a form date input. The stored value, or else the start date, is parsed with the input's
 * own pattern into UTC milliseconds to seed a Material date picker. Optional minimum and maximum
 * dates limit which days can be chosen. On every recomposition, the chosen day is combined with
 * the time picker's hour and minute in UTC and formatted back into input.value, so the input
 * object holds the current text. A time picker appears only for date-time inputs, and a validation
 * message is shown under the pickers when one is passed.
 */
package form.components

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import java.util.Locale
import smi.ui.theme.extendedTheme
import validation.ValidationErrorMessages
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
fun FormDatePickerInput(
    dateInput: Input.DatePickerInput,
    fieldValidation: Input.ValidationError?
) {
    // An unparseable value falls back to the start date; if both fail, the picker opens with no
    // selection.
    val initialDate = (dateInput.value?.parseDate(dateInput.dateOrTimeFormat)
        ?: dateInput.startDate?.parseDate(dateInput.dateOrTimeFormat))?.time

    val minimumDateLong = dateInput.minimumDate
        ?.parseDate(dateInput.dateOrTimeFormat)?.time
    val maximumDateLong = dateInput.maximumDate
        ?.parseDate(dateInput.dateOrTimeFormat)?.time

    FormDatePicker(dateInput, initialDate, minimumDateLong, maximumDateLong, fieldValidation)
}

private fun String?.parseDate(expectedDateFormat: String): Date? =
    this?.let { value -> withDateFormat(expectedDateFormat) { parse(value) } }

private fun Date?.formatDate(expectedDateFormat: String): String? =
    this?.let { date -> withDateFormat(expectedDateFormat) { format(date) } }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormDatePicker(
    input: Input.DatePickerInput,
    initialDate: Long?,
    minDate: Long?,
    maxDate: Long?,
    fieldValidation: Input.ValidationError?
) {
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDate,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = object : SelectableDates {
            // Bounds are inclusive and compared in UTC milliseconds; a missing or unparseable
            // bound leaves that side open. Example: minDate 1000 and maxDate 5000 allow 1000 and
            // 5000 but reject 999.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean = true.and(minDate?.let { utcTimeMillis >= it } ?: true)
                .and(maxDate?.let { utcTimeMillis <= it } ?: true)
        }
    )
    val timePickerState = rememberTimePickerState()

    // When nothing is selected, the null passes through and clears input.value. Hour and minute
    // are set in UTC so the formatted text matches the UTC parse used to seed the picker.
    datePickerState.selectedDateMillis?.let { dateMils ->
        Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            timeInMillis = dateMils
            set(Calendar.HOUR_OF_DAY, timePickerState.hour)
            set(Calendar.MINUTE, timePickerState.minute)
        }.time.formatDate(input.dateOrTimeFormat)
    }.let { input.value = it }

    DatePicker(
        state = datePickerState,
        title = null,
        headline = null,
        showModeToggle = false,
        colors = DatePickerDefaults.colors(
            titleContentColor = MaterialTheme.extendedTheme.form.formTitleText,
        ),
    )
    if (input.isDateTimeValue())
        TimePicker(
            state = timePickerState
        )

    fieldValidation?.let { ValidationErrorMessages.getMessage(validationError = it, context = LocalContext.current) }
        ?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error
            )
        }
}

// Runs the function with a UTC date format of the given pattern, or returns null if it fails.
private fun <T> withDateFormat(format: String, function: SimpleDateFormat.() -> T): T? =
    try {
        SimpleDateFormat(
            format,
            Locale.getDefault()
        ).apply {
            // Using UTC here and in FormDatePicker keeps parsed and formatted dates on the same
            // calendar day as the picker's UTC milliseconds.
            timeZone = TimeZone.getTimeZone("UTC")
        }.function()
    } catch (e: Exception) {
        null
    }
