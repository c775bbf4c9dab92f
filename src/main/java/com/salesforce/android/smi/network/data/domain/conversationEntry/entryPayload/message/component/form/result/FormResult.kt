/*
 * Models the service's answer to a submitted form as a sealed family: an error result holding
 * FormError entries, or a records result holding one RecordResult per record. Each subclass fixes
 * resultType to its own FormResultType constant, so a stored type name is enough to tell which
 * subclass to rebuild.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

/**
 * What the service answered to a submitted form.
 */
sealed class FormResult {
    abstract val resultType: FormResultType

    enum class FormResultType {
        FormInputsResponse,
        FormErrorResult,
        FormRecordsResult;

        companion object {
            /**
             * Exact, case-sensitive name match. Null or an unknown name gives null, leaving the
             * default to the caller.
             */
            fun enumValueOf(name: String?): FormResultType? = values().firstOrNull { it.name == name }
        }
    }

    data class FormErrorResult(val errors: List<FormError>) : FormResult() {
        override val resultType = FormResultType.FormErrorResult
    }

    data class FormRecordsResult(val records: List<RecordResult>) : FormResult() {
        override val resultType = FormResultType.FormRecordsResult
    }
}

data class FormError(
    val errorMessage: String,
    val errorType: ErrorType,
    val errorCode: String? = null,
) {
    enum class ErrorType {
        ApiResultErrorCode,
        FormRequestExpired,
        InternalServerError,
        InvalidFormResponse;

        companion object {
            /**
             * Unlike FormResultType.enumValueOf, this never gives null. Null or an unrecognized
             * name such as "Timeout" falls back to InternalServerError.
             */
            fun enumValueOf(name: String?): ErrorType = values().firstOrNull { it.name == name } ?: InternalServerError
        }
    }
}

data class RecordResult(
    val recordReferenceId: String,
    val isCreated: Boolean,
    val resultMessage: String? = null,
)
