/*
 * Routes one form input to the composable for its concrete input type and passes the same
 * validation error to each.
 */
package form.components

import androidx.compose.runtime.Composable

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

@Composable
fun FormSingleInput(
  input: Input,
  validationError: Input.ValidationError?,
  onInputChanged: () -> Unit
) {
  // Only text inputs receive onInputChanged; the date, option picker and select branches get no
  // change callback from here.
  when (input) {
    is Input.DatePickerInput -> FormDatePickerInput(
      dateInput = input,
      fieldValidation = validationError
    )

    is Input.OptionPickerInput -> FormOptionPickerInput(
      optionPickerInput = input,
      fieldValidation = validationError
    )

    is Input.SelectInput -> FormSelectInput(
      selectInput = input,
      validationError = validationError
    )

    is Input.TextInput -> FormTextInput(
      input = input,
      validationError = validationError,
      onInputChanged = onInputChanged
    )
  }
}
