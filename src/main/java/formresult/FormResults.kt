/*
 * Holds row types for a stored form answer: the response itself, its errors and the records it
 * created or updated, each carrying the parentEntryId of its entry. FormResponseWithChildren
 * bundles one response with lists of selected input values, record results and errors.
 */
package formresult

import app.form.model.SelectedInputValues
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult

/**
 * The answer to a form (table DatabaseFormResponse).
 */
data class FormResponseEntity(
    val parentEntryId: String,
    val resultType: FormResult.FormResultType,
    val formTitle: String?,
)

data class FormErrorEntity(
    val parentEntryId: String,
    val errorType: FormError.ErrorType,
    val errorMessage: String,
    val errorCode: String?,
)

data class RecordResultEntity(
    val parentEntryId: String,
    val recordReferenceId: String,
    val isCreated: Boolean,
    val resultMessage: String?,
)

data class FormResponseWithChildren(
    val response: FormResponseEntity,
    val inputValues: List<SelectedInputValues>,
    val recordResults: List<RecordResultEntity>,
    val errors: List<FormErrorEntity>,
)
