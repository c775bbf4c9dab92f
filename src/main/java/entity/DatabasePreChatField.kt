package entity

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import java.util.UUID

/**
 * A pre-chat field of a conversation with what was entered (table DatabaseDorveNoField).
 * [display] is the field's label.
 */
data class DatabasePreChatField(
    val name: String,
    val order: Int,
    val display: String,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Int,
    val userInput: String,
    val errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID,
    val choiceListId: String?,
)
