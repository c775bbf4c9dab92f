/*
 * Persists and reads conversations in a Room database, converting between domain objects and
 * database records with the mapper functions. Writes that touch several tables run inside
 * withTransaction, so the conversation row, its deployment record, participants and
 * cross-references commit or roll back together. Reads come either as a single suspend snapshot or
 * as a DAO Flow mapped to domain lists. Watermark and last-activity updates take an optional block
 * that runs inside the same transaction as the update. Paging treats a missing start sequence id
 * as Long.MAX_VALUE.
 */
package com.salesforce.android.smi.database.storage

import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.database.ConversationStore
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import app.database.crossref.DatabaseChoiceListCrossRef
import app.database.crossref.DatabaseConversationParticipantCrossRef
import deployment.DeploymentEntity
import mappers.toChoiceListValueDtos
import mappers.toConversation
import mappers.toConversationDto
import mappers.toConversations
import mappers.toPreChatFieldDtos
import watermark.InboundWatermark
import watermark.OutboundWatermark
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import com.salesforce.android.smi.network.data.domain.participant.Participant
import mappers.toParticipantDto
import mappers.mergeWith

/**
 * A store for user [Conversation] specific data.
 */
internal class InternalConversationStore private constructor(
    private val context: Context,
    val organizationId: String,
    private val developerName: String,
) : ConversationStore {

    /**
     * The constructor is private, so instances are obtained only through this factory.
     */
    companion object {
        /**
         * The initializer for [InternalConversationStore].
         * @param context - the context used to open the database
         * @param organizationId - the organization id
         * @param developerName - the developer name stored with new conversations
         */
        internal fun create(
            context: Context,
            organizationId: String,
            developerName: String,
        ) = InternalConversationStore(context, organizationId, developerName)
    }

    /**
     * Each access calls CoreDatabase.getInstance with the stored context; this class keeps no
     * database reference of its own.
     */
    val database: CoreDatabase
        get() = CoreDatabase.getInstance(context)

    /**
     * Callers must pass a CoreConversation, because the cast inside the transaction throws for any
     * other Conversation implementation. The whole save runs in one transaction, so a failure at
     * any step leaves none of these rows written.
     */
    override suspend fun saveConversation(conversation: Conversation): UUID {
        return database.withTransaction {
            val coreConversation = conversation as CoreConversation
            // The stored row is read first so that the new record can be merged with what is
            // already saved.
            val existingDto = database.conversationDao().readById(coreConversation.identifier)
            val prevDto = existingDto?.conversation
            // The deployment record pairs the conversation's developerName with this store's
            // organizationId.
            database.deploymentDao().save(DeploymentEntity(coreConversation.developerName, organizationId))
            val dto = toConversationDto(coreConversation).let { newDto ->
                if (prevDto != null) {
                    // When mergeWith returns null, the freshly mapped record is saved unchanged.
                    newDto.mergeWith(prevDto) ?: newDto
                } else {
                    newDto
                }
            }

            database.conversationDao().save(dto)

            // Participant rows are saved before the cross-references that link this conversation's
            // identifier to each participant subject.
            val participants = coreConversation.participants.map { it.toParticipantDto() }
            database.participantDao().saveAll(participants)
            database.conversationParticipantDao().saveAll(
                participants.map { DatabaseConversationParticipantCrossRef(coreConversation.identifier, it.subject) }
            )
            // The identifier becomes the transaction's result and so the return value.
            coreConversation.identifier
        }
    }

    override suspend fun readConversation(uuid: UUID): Conversation? {
        return database.conversationDao().readById(uuid)?.let {
            toConversation(it)
        }
    }

    /**
     * A null pageStartSequenceId becomes Long.MAX_VALUE, and descending is passed on as
     * queryOlderMessages.
     */
    override suspend fun readList(
        pageSize: Int,
        pageStartRecord: UUID?,
        pageStartSequenceId: Long?,
        descending: Boolean
    ): List<Conversation> {
        return toConversations(
            database.conversationDao().readList(
                requestSize = pageSize,
                startId = pageStartRecord,
                startTime = pageStartSequenceId.orMaxValue(),
                queryOlderMessages = descending
            )
        )
    }

    override fun readListAsFlow(
        pageSize: Int,
        pageStartRecord: UUID?,
        pageStartSequenceId: Long?,
        descending: Boolean
    ): Flow<List<Conversation>> {
        // distinctUntilChanged drops emissions equal to the previous raw list, so the mapping to
        // domain conversations runs only when the DAO result actually differs.
        return database.conversationDao().readListAsFlow(
            requestSize = pageSize,
            startId = pageStartRecord,
            startTime = pageStartSequenceId.orMaxValue(),
            queryOlderMessages = descending
        ).distinctUntilChanged().map {
            toConversations(it)
        }
    }

    override suspend fun saveNewConversation(
        uuid: UUID,
        entries: List<CoreConversationEntry>,
        dorveNoFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?
    ): CoreConversation {
        // The new conversation always uses this store's developerName rather than one supplied by
        // the caller.
        val conversation = CoreConversation(
            identifier = uuid,
            developerName = developerName,
            conversationEntries = entries,
            dorveNoFields = dorveNoFields,
            dorveNoSubmissionTimestamp = if (dorveNoFields != null ||
                termsAndConditions != null
            ) {
                // The submission time is set when either prechat fields or terms are present. For
                // example, terms with null fields still get a timestamp, but no field rows are
                // written below.
                Date().time
            } else {
                null
            },
            termsAndConditions = termsAndConditions
        )
        // The conversation row is saved in its own transaction before the dorveno fields, which
        // are written in a second transaction.
        saveConversation(conversation)

        // Field rows need the conversation row saved first, which is why this step follows
        // saveConversation.
        conversation.dorveNoFields?.let {
            updateDorveNoFields(conversation.identifier, it)
        }
        return conversation
    }

    override fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        // A one-row page starting at this id yields that conversation's inbound high-watermark
        // entry timestamp, or null when no row or entry exists.
        return database.conversationDao().readListAsFlow(
            requestSize = 1,
            startId = id,
            startTime = Long.MAX_VALUE,
        ).map {
            it.firstOrNull()?.inboundEntry?.entity?.timestamp
        }
    }

    override fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        // Same one-row query as the inbound flow, reading the outbound entry's timestamp instead.
        return database.conversationDao().readListAsFlow(
            requestSize = 1,
            startId = id,
            startTime = Long.MAX_VALUE,
        ).map {
            it.firstOrNull()?.outboundEntry?.entity?.timestamp
        }
    }

    /**
     * Suspend snapshot of the inbound watermark; null when the conversation or its watermark entry
     * is missing.
     */
    override suspend fun readInboundHighWatermark(uuid: UUID): Long? {
        return database.conversationDao().readById(uuid)?.inboundEntry?.entity?.timestamp
    }

    override suspend fun readOutboundHighWatermark(uuid: UUID): Long? {
        return database.conversationDao().readById(uuid)?.outboundEntry?.entity?.timestamp
    }

    override suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ): Int {
        // The block runs after the update and inside the same transaction, so an exception from it
        // rolls the watermark change back. The DAO's Int result is returned unchanged.
        return database.withTransaction {
            val result = database.conversationDao().updateInboundWatermark(
                InboundWatermark(
                    identifier = id,
                    inboundHighWatermarkEntryId = entryId
                )
            )
            transactionBlock?.invoke()
            result
        }
    }

    override suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ): Int {
        // Mirrors the inbound update: the block shares the transaction, and the DAO's Int is
        // returned.
        return database.withTransaction {
            val result = database.conversationDao().updateOutboundWatermark(
                OutboundWatermark(
                    identifier = id,
                    outboundHighWatermarkEntryId = entryId
                )
            )
            transactionBlock?.invoke()
            result
        }
    }

    override suspend fun updateLastActivityTimestamp(
        id: UUID,
        entry: CoreConversationEntry,
        transactionBlock: (suspend () -> Unit)?
    ): Int {
        // An entry without a transcripted timestamp changes nothing and returns 0 without opening
        // a transaction.
        val timestamp = entry.transcriptedTimestamp ?: return 0
        // Only message and participant-changed payloads count as activity; any other payload
        // returns 0 and the block is not run.
        val shouldUpdate = entry.payload is EntryPayload.MessagePayload ||
            entry.payload is EntryPayload.ParticipantChangedPayload
        return if (shouldUpdate) {
            database.withTransaction {
                val result = database.conversationDao().updateLastActivityTimestamp(id, timestamp)
                transactionBlock?.invoke()
                result
            }
        } else {
            0
        }
    }

    override suspend fun saveParticipants(id: UUID, participants: List<Participant>) {
        // Participant rows and their links to the conversation id are written together in one
        // transaction.
        database.withTransaction {
            val dtos = participants.map { it.toParticipantDto() }
            database.participantDao().saveAll(dtos)
            database.conversationParticipantDao().saveAll(dtos.map { DatabaseConversationParticipantCrossRef(id, it.subject) })
        }
    }

    private suspend fun updateDorveNoFields(conversationId: UUID, dorveNoFields: List<PreChatField>) {
        database.withTransaction {
            // Existing field rows for the conversation are deleted before the new list is saved,
            // so the stored fields match the given list.
            database.dorveNoFieldDao().deleteByConversationId(conversationId)
            // update core fields
            toPreChatFieldDtos(dorveNoFields, conversationId).let {
                database.dorveNoFieldDao().saveAll(it)
            }

            // update choice lists
            dorveNoFields.filterIsInstance<ChoiceListField>().forEach { choiceListField ->
                val choiceList = choiceListField.choiceList
                // Each choice-list field links its name and choice list id to the conversation
                // before that list's values are saved.
                val dto = DatabaseChoiceListCrossRef(
                    name = choiceListField.name,
                    choiceListId = choiceList.choiceListId,
                    conversationId = conversationId
                )
                database.choiceListCrossRefDao().save(dto)

                toChoiceListValueDtos(choiceList.choiceListValues, choiceList.choiceListId, conversationId).let {
                    database.choiceListValueDao().saveAll(it)
                }
            }
        }
    }

    /**
     * Gives an absent paging start the largest Long, e.g. null becomes 9223372036854775807.
     */
    private fun Long?.orMaxValue(): Long {
        return valueOrDefault(Long.MAX_VALUE)
    }

    private fun Long?.valueOrDefault(default: Long): Long {
        return this ?: default
    }
}
