package app.form.model

/**
 * A submitted value plus the options chosen for it.
 */
class SelectedInputValues(
    val base: FormInputValue,
    val selectedOptions: List<SelectedOption>
)
