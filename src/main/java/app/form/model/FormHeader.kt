/*
 * Holds a form's parent entry id, title and message text.
 */
package app.form.model

class FormHeader(
    val parentEntryId : String,
    val formTitle : String,
    val message : String
)
