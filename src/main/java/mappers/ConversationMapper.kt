package mappers

import com.salesforce.android.smi.database.mapper.h
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import conversation.ConversationDto
import conversation.ConversationInput
import terms.TermsAndConditionsDto

internal fun toConversation(input: ConversationInput): Conversation {
    val identifier = input.conversation.identifier
    val developerName = input.conversation.developerName
    val participants = input.participants.applyClientMenus(input.clientMenuEntries)
    val createdAt = input.conversation.createdAt
    // Each watermark and lastActivity is null when its matching entry is absent.
    val inboundWatermark = input.inboundEntry?.let {
        it.h(input.lastEntry?.entity?.timestamp, it.entity.timestamp)
    }
    val lastActivity = input.lastEntry?.let {
        it.h(it.entity.timestamp, input.inboundEntry?.entity?.timestamp)
    }
    val accountDisplayDetails = AccountDisplayDetails.fromCollection(input.displayDetails)
    // Keeps a participant when it is local or when its subject appears among the access entries'
    // subjects.
    val conversationLocalParticipants = input.participants.applyClientMenus(input.clientMenuEntries).filter {
        it.isLocal || it.subject in input.accessEntries.map { subject -> subject.subject }
    }
    val outboundWatermark = input.outboundEntry?.let {
        it.h(input.lastEntry?.entity?.timestamp, input.inboundEntry?.entity?.timestamp)
    }

    // The arguments are positional and must follow CoreConversation's constructor order. The last
    // one is the entry count, not an index.
    return CoreConversation(
        identifier,
        developerName,
        participants,
        createdAt,
        inboundWatermark,
        lastActivity,
        accountDisplayDetails,
        conversationLocalParticipants,
        outboundWatermark,
        input.conversation.dorveNoSubmissionTimestamp,
        input.conversation.termsAndConditions?.toTermsAndConditions(),
        input.conversationEntries.size
    )
}

/**
 * An empty input gives an empty list.
 */
internal fun toConversations(input: List<ConversationInput>): List<Conversation> {
    return mapEach(
        input = input,
        mapSingle = ::toConversation
    )
}

/**
 * Watermarks are stored as entry IDs only. A missing lastActivity is stored as 0, so 0 means no
 * activity.
 */
internal fun toConversationDto(input: CoreConversation): ConversationDto {
    return ConversationDto(
        identifier = input.identifier,
        developerName = input.developerName,
        createdAt = input.createdAt,
        inboundWatermarkEntry = input.inboundHighWatermarkEntry?.entryId,
        outboundWatermarkEntry = input.outboundHighWatermarkEntry?.entryId,
        lastActivity = input.lastActivity?.timestamp ?: 0,
        dorveNoSubmissionTimestamp = input.dorveNoSubmissionTimestamp,
        termsAndConditions = input.termsAndConditions?.let { TermsAndConditionsDto(it) }
    )
}

/**
 * checked is not a constructor argument, so it is copied afterwards to keep the accepted state.
 */
internal fun TermsAndConditionsDto.toTermsAndConditions(): TermsAndConditions {
    return TermsAndConditions(
        id,
        name,
        body
    ).also {
        it.checked = checked
    }
}
