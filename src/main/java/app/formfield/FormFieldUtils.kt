package app.formfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.messaging.StringIds
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoViewMode

/** The texts of the pre-chat form's fields: labels, spoken descriptions, errors and titles. */
object FormFieldUtils {
    /** The field's label; a required field's label ends with an asterisk. */
    fun label(field: PreChatField): String =
        if (field.required) "${field.labels.display} *" else field.labels.display

    /** What a screen reader says for the field: its label, and that it is required. */
    @Composable
    fun description(field: PreChatField): String =
        if (field.required) "${field.labels.display}, ${stringResource(StringIds.requiredFieldDescription)}"
        else field.labels.display

    /** The message shown for a validation error, or null when there is none. */
    @Composable
    fun errorMessage(errorType: PreChatErrorType): String? = when (errorType) {
        PreChatErrorType.None -> null
        PreChatErrorType.RequiredField -> stringResource(StringIds.errorRequiredField)
        PreChatErrorType.MaxLength -> stringResource(StringIds.errorMaxLength)
        PreChatErrorType.EmailFormat -> stringResource(StringIds.errorEmailFormat)
        PreChatErrorType.PhoneFormat -> stringResource(StringIds.errorPhoneFormat)
        PreChatErrorType.NumberFormat -> stringResource(StringIds.errorNumberFormat)
        PreChatErrorType.RequiresTermsAccepted -> stringResource(StringIds.errorTermsRequired)
    }

    /** The form's title: asking before the chat starts, or the receipt of what was sent. */
    @Composable
    internal fun title(viewMode: DorveNoViewMode): String = when (viewMode) {
        DorveNoViewMode.SubmissionReceipt -> stringResource(StringIds.dorveNoReceiptTitle)
        else -> stringResource(StringIds.dorveNoTitle)
    }
}
