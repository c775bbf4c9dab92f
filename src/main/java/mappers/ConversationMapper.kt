/*
 * Maps conversation data between stored rows and the domain model. toConversation builds a
 * CoreConversation from a ConversationInput. Along the way it attaches client menus to
 * participants, turns the watermark, last and unread entries into conversation entries, and
 * converts stored pre-chat fields together with their choice lists. toConversationDto goes the
 * other way for the conversation row, and toPreChatFieldDtos and toChoiceListValueDtos flatten
 * pre-chat fields and choice values into rows tied to a conversation id. mergeWith fills gaps in a
 * new row from the stored row.
 */
package mappers

import com.salesforce.android.smi.database.mapper.toConversationEntry
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import conversation.ConversationDto
import conversation.ConversationInput
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import prechatrelation.DorveNoFieldWithChoices
import entity.DatabasePreChatField
import java.util.UUID

internal fun toConversation(input: ConversationInput): Conversation {
    val identifier = input.conversation.identifier
    val developerName = input.conversation.developerName
    // Menus come from the active participant entries, and a participant with no matching menu gets
    // a null clientMenu.
    val participants = input.participants.applyClientMenus(input.activeParticipantEntries)
    val createdAt = input.conversation.createdAt
    // Every entry converted in this function gets the same two timestamps: the last entry's first,
    // then the inbound entry's. Either one is null when that entry is absent.
    val inboundWatermark = input.inboundEntry?.let {
        it.toConversationEntry(input.lastEntry?.entity?.timestamp, it.entity.timestamp)
    }
    val lastActivity = input.lastEntry?.let {
        it.toConversationEntry(it.entity.timestamp, input.inboundEntry?.entity?.timestamp)
    }
    // Keeps a participant when it is local or when its subject appears among the active
    // participants' subjects.
    val conversationLocalParticipants = participants.filter {
        it.isLocal || it.subject in input.activeParticipants.map { active -> active.subject }
    }
    val outboundWatermark = input.outboundEntry?.let {
        it.toConversationEntry(input.lastEntry?.entity?.timestamp, input.inboundEntry?.entity?.timestamp)
    }

    // An empty list of stored pre-chat fields becomes null instead of an empty list, and the terms
    // and conditions are copied into a new object.
    return CoreConversation(
        identifier = identifier,
        developerName = developerName,
        participants = participants,
        createdAt = createdAt,
        inboundHighWatermarkEntry = inboundWatermark,
        outboundHighWatermarkEntry = outboundWatermark,
        lastActivity = lastActivity,
        conversationEntries = input.unreadEntries.map {
            it.toConversationEntry(input.lastEntry?.entity?.timestamp, input.inboundEntry?.entity?.timestamp)
        },
        dorveNoFields = input.dorveNoFields.map { it.toPreChatField() }.ifEmpty { null },
        dorveNoSubmissionTimestamp = input.conversation.dorveNoSubmissionTimestamp,
        termsAndConditions = input.conversation.termsAndConditions?.toTermsAndConditions(),
        activeParticipants = conversationLocalParticipants,
    )
}

/**
 * A stored pre-chat field as the form shows it; a choice-list field gets its stored values.
 */
internal fun DorveNoFieldWithChoices.toPreChatField(): PreChatField {
    val labels = PreChatLabels(field.display)
    val listId = field.choiceListId
    // A field becomes a ChoiceListField only when its type is ChoiceList and it also has a choice
    // list id. A ChoiceList field with a null id falls through to a plain PreChatField and carries
    // no choices.
    return if (field.type == PreChatFieldType.ChoiceList && listId != null) {
        ChoiceListField(
            name = field.name,
            order = field.order,
            labels = labels,
            choiceListId = listId,
            choiceList = ChoiceList(
                listId,
                choices.sortedBy { it.order }.map {
                    // Choices are sorted by their order before mapping, so the order of the stored
                    // rows does not affect the list.
                    ChoiceListValue(it.choiceListValueId, it.choiceListValueName, it.label, it.order, it.isDefaultValue)
                },
            ),
            required = field.required,
            hidden = field.isHidden,
            userInput = field.userInput,
        )
    } else {
        // Only this plain branch passes on maxLength and errorType; the choice-list branch does
        // not set them.
        PreChatField(
            name = field.name,
            order = field.order,
            type = field.type,
            labels = labels,
            required = field.required,
            maxLength = field.maxLength,
            hidden = field.isHidden,
            userInput = field.userInput,
            errorType = field.errorType,
        )
    }
}

internal fun toConversations(input: List<ConversationInput>): List<Conversation> {
    return mapEach(
        input = input,
        mapSingle = ::toConversation
    )
}

/**
 * Only the ids of the watermark entries are kept. A missing last activity is stored as timestamp
 * 0, which the maxOf in mergeWith then treats as the lowest possible value.
 */
internal fun toConversationDto(input: CoreConversation): ConversationDto {
    return ConversationDto(
        identifier = input.identifier,
        developerName = input.developerName,
        createdAt = input.createdAt,
        inboundHighWatermarkEntryId = input.inboundHighWatermarkEntry?.entryId,
        outboundHighWatermarkEntryId = input.outboundHighWatermarkEntry?.entryId,
        lastActivityTimestamp = input.lastActivity?.timestamp ?: 0,
        dorveNoSubmissionTimestamp = input.dorveNoSubmissionTimestamp,
        termsAndConditions = input.termsAndConditions?.toTermsAndConditions()
    )
}

/**
 * The copy's isChecked and errorType are set after construction, because the constructor used here
 * takes only the enabled flag, the required flag and the label.
 */
internal fun TermsAndConditions.toTermsAndConditions(): TermsAndConditions {
    return TermsAndConditions(
        isTermsAndConditionsEnabled,
        isTermsAndConditionsRequired,
        label
    ).also {
        it.isChecked = isChecked
        it.errorType = errorType
    }
}

/**
 * The pre-chat fields of conversation [conversationId] as stored rows.
 */
internal fun toPreChatFieldDtos(input: List<PreChatField>, conversationId: UUID): List<DatabasePreChatField> =
    input.map {
        // choiceListId is set only for ChoiceListField inputs. The choice values themselves are
        // not written here; toChoiceListValueDtos maps them.
        DatabasePreChatField(
            name = it.name,
            order = it.order,
            display = it.labels.display,
            type = it.type,
            required = it.required,
            maxLength = it.maxLength,
            userInput = it.userInput,
            errorType = it.errorType,
            isHidden = it.isHidden,
            conversationId = conversationId,
            choiceListId = (it as? ChoiceListField)?.choiceListId,
        )
    }

/**
 * The values of choice list [choiceListId] of conversation [conversationId] as stored rows.
 */
internal fun toChoiceListValueDtos(
    input: List<com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue>,
    choiceListId: String,
    conversationId: UUID,
): List<choicelist.ChoiceListValue> =
    input.map {
        // The row constructor takes its arguments in a different order from the domain value
        // (order, name, id, default flag, label, then the two ids). Because they are passed by
        // position, each argument must stay in its slot.
        choicelist.ChoiceListValue(it.order, it.choiceListValueName, it.choiceListValueId, it.isDefaultValue, it.label, choiceListId, conversationId)
    }

/**
 * This conversation row completed with what [previous] (the stored row) already holds: the
 * watermarks, creation time, last activity and pre-chat submission stay when the new row lacks
 * them. Null when nothing of [previous] is kept.
 */
internal fun ConversationDto.mergeWith(previous: ConversationDto): ConversationDto? {
    // Example: a new row with createdAt null and lastActivityTimestamp 5, merged with a stored row
    // that has createdAt set and lastActivityTimestamp 9, keeps the stored createdAt and takes 9.
    val merged = copy(
        createdAt = createdAt ?: previous.createdAt,
        inboundHighWatermarkEntryId = inboundHighWatermarkEntryId ?: previous.inboundHighWatermarkEntryId,
        outboundHighWatermarkEntryId = outboundHighWatermarkEntryId ?: previous.outboundHighWatermarkEntryId,
        lastActivityTimestamp = maxOf(lastActivityTimestamp, previous.lastActivityTimestamp),
        dorveNoSubmissionTimestamp = dorveNoSubmissionTimestamp ?: previous.dorveNoSubmissionTimestamp,
        termsAndConditions = termsAndConditions ?: previous.termsAndConditions,
    )
    // Example: if the new row already has every nullable field set and its timestamp is not lower
    // than the stored one, merged equals this and the result is null.
    return if (merged == this) null else merged
}
