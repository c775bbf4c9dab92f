/*
 * Pairs an input value with the options selected for it.
 */
package app.form.model

import component.OptionData

class SelectedInputValues(
    val base: FormInputValue,
    val selectedOptions: List<OptionData>
)
