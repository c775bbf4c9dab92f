package validation

import android.content.Context
import app.messaging.StringIds
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

/**
 * The message shown under a form input whose value is refused.
 */
object ValidationErrorMessages {
    fun getMessage(validationError: Input.ValidationError, context: Context): String = context.getString(
        when (validationError) {
            Input.ValidationError.Required -> StringIds.errorRequiredField
            Input.ValidationError.MaxLength -> StringIds.errorMaxLength
            Input.ValidationError.InvalidFormat -> StringIds.errorNumberFormat
            Input.ValidationError.OutOfRange -> StringIds.errorGeneric
        },
    )
}

/** The message of the error (see [ValidationErrorMessages.getMessage]). */
fun Input.ValidationError.toDisplayString(context: Context): String = ValidationErrorMessages.getMessage(this, context)
