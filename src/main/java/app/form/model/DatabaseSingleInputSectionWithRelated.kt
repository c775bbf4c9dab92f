/*
 * Groups one form section with its optional select, date-picker and text inputs.
 */
package app.form.model

data class DatabaseSingleInputSectionWithRelated(
    val base: DatabaseSingleInputSection,
    val selectInput: FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated?,
    val datePickerInput: FormInput.DatePickerInput?,
    val textInput: FormInput.TextInput?
)
