package message

import app.form.model.DatabaseFormInputsWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitationWithRelated
import component.AttachmentEntity
import component.CarouselContent
import component.DatabaseRichLink
import component.OptionData
import component.WebViewEntity
import formresult.FormResponseWithChildren
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * The message of an entry (table DatabaseMessage).
 */
data class DatabaseMessage(
    val entryId: String,
    val messageType: Message.ConversationEntryMessageType,
    val formatType: MessageFormat.FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
    val identifier: String,
    val wasRevised: Boolean?,
)

/**
 * A message with everything its format keeps in other tables.
 */
data class MessageWithRelations(
    val message: DatabaseMessage,
    val attachment: AttachmentEntity?,
    val optionItems: List<OptionData>,
    val choicesResponse: List<OptionData>,
    val carousel: CarouselContent?,
    val richLink: DatabaseRichLink?,
    val webView: WebViewEntity?,
    val formInputs: DatabaseFormInputsWithRelated?,
    val formResponse: FormResponseWithChildren?,
    val citations: List<DatabaseCitationWithRelated>,
)
