package app.form.model

/**
 * A form header together with all of its sections, in list order.
 */
data class DatabaseFormInputsWithRelated(
    val base: FormHeader,
    val sections: List<DatabaseSingleInputSectionWithRelated> // The list of all form sections
)
