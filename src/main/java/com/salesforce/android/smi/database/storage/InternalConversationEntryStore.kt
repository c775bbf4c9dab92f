/*
 * Stores conversation entries in the Room database and reads them back as a paged remote flow, a
 * live flow, or a one-shot list. A save runs in one transaction. It saves the participants,
 * updates last activity for core entries, writes the base entry row, and then writes
 * payload-specific rows through the overloaded saveRelated methods before the caller's
 * transactionBlock runs. Reads join entry rows with the conversation's outbound and inbound
 * watermarks from ConversationStore to build domain entries. Every DAO is reached through
 * database(), and the onSaveTemplatedWebView hook can swap the web view content before it is
 * stored.
 */
package com.salesforce.android.smi.database.storage

import android.content.Context

import androidx.paging.PagingData
import androidx.room.withTransaction

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.ConversationEntryStore
import com.salesforce.android.smi.database.ConversationStore
import com.salesforce.android.smi.database.mapper.toConversationEntry
import com.salesforce.android.smi.database.mapper.toConversationEntryEntity
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.webview.MutableTemplatedWebView
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

import component.CarouselEntity
import component.DatabaseItemWithInteractions
import app.database.crossref.DatabaseConversationEntryParticipantCrossRef
import app.database.crossref.DatabaseFormOptionItemCrossRef
import app.database.crossref.DatabaseFormOptionItemSelectionCrossRef
import app.database.crossref.DatabaseItemWithInteractionsCrossRef
import app.database.crossref.DatabaseOptionItemCrossRef
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import app.form.model.FormInput
import formresult.FormResponseEntity
import functions.GetConversationEntries
import chat.format.ChoiceMessageFormats.buildOptionItems
import chat.format.FileAssetMapper.toAssetModels
import chat.format.FileAssetMapper.toRichLinkModel
import chat.format.FormMapper.toFormErrorModel
import chat.format.FormMapper.toFormModel
import chat.format.FormMapper.toFormResponseModel
import chat.format.FormMapper.toInputModel
import chat.format.FormMapper.toInputSectionModel
import chat.format.FormMapper.toInputValueModel
import chat.format.FormMapper.toOptionInputs
import chat.format.FormMapper.toRecordResultModel
import chat.format.WebViewFormats.toWebViewContent
import app.chat.codec.ConversationEntryStatusMapper
import app.network.query.toCursorBound
import com.salesforce.android.smi.database.mapper.buildDatabaseMessage
import routing.DatabaseRoutingResult
import routing.DatabaseRoutingWorkResult
import entrypayload.UnknownEntryEntity
import streaming.StreamingTokenEntity

import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The constructor is private, so instances come from the companion's create, which supplies an
 * identity hook by default.
 */
internal class InternalConversationEntryStore private constructor(
    private val context: Context,
    internal val conversationStore: ConversationStore,
    onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView,
) : ConversationEntryStore {
    /**
     * This can only be reassigned from inside the class. It is read only in the WebViewFormat
     * branch of saveRelated, where its return value decides what is persisted.
     */
    var onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView = onSaveTemplatedWebView
        private set

    private val logger = Logger.getLogger("CERepositoryDao")

    /**
     * The returned flow is cold. Each collection builds a new ReadRemotePagedListFlow and invokes
     * it with that collector, so no paging work starts until collection and collectors share no
     * state.
     */
    override fun readRemotePagedList(
        limit: Int,
        conversationId: UUID,
        getConversationEntries: GetConversationEntries,
    ): Flow<Result<PagingData<ConversationEntry>>> {
        return flow {
            ReadRemotePagedListFlow(
                conversationId = conversationId,
                getConversationEntries = getConversationEntries,
                pageSize = limit,
                store = this@InternalConversationEntryStore,
            ).invoke(this)
        }
    }

    override fun readListFlow(
        limit: Int,
        conversationId: UUID,
        cutoffTimestamp: Long?,
        direction: QueryDirection,
    ): Flow<Result<List<ConversationEntry>>> {
        // combine emits again whenever the entry query or either watermark flow emits. A null
        // cutoffTimestamp falls back to direction.toCursorBound(), and isFirstQuery is true only
        // for Descending. catch turns a non-Exception Throwable into a wrapping Exception, emits
        // one Result.Error and then ends the flow.
        return combine(
            database().conversationDao().observeEntries(
                limit = limit,
                conversationId = conversationId,
                endCursor = cutoffTimestamp ?: direction.toCursorBound(),
                isFirstQuery = direction == QueryDirection.Descending,
            ),
            conversationStore.readOutboundWatermarkAsFlow(conversationId),
            conversationStore.readInboundWatermarkAsFlow(conversationId),
        ) { entries, firstConversationTimestamp, lastConversationTimestamp ->
            Result.Success(entries.map { toConversationEntry(it, firstConversationTimestamp, lastConversationTimestamp) }) as Result<List<ConversationEntry>>
        }.catch { exception ->
            emit(Result.Error(exception as? Exception ?: Exception(exception)))
        }
    }

    /**
     * This is the one-shot version of readListFlow. It reads both watermarks first, then loads the
     * entries with the same cursor and first-query rules, and maps each row with those two values.
     */
    override suspend fun readList(
        limit: Int,
        conversationId: UUID,
        cutoffTimestamp: Long?,
        direction: QueryDirection,
    ): List<ConversationEntry> {
        val firstConversationTimestamp = conversationStore.readOutboundHighWatermark(conversationId)
        val lastConversationTimestamp = conversationStore.readInboundHighWatermark(conversationId)
        return database().conversationDao().loadEntries(
            limit = limit,
            conversationId = conversationId,
            endCursor = cutoffTimestamp ?: direction.toCursorBound(),
            isFirstQuery = direction == QueryDirection.Descending,
        ).map { toConversationEntry(it, firstConversationTimestamp, lastConversationTimestamp) }
    }

    /**
     * This returns whatever count the DAO reports for the status update, with no transaction
     * around it.
     */
    override suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int {
        return database().conversationDao().updateStatus(
            entryId = entryId,
            status = status,
        )
    }

    override suspend fun updateStatus(
        entryId: String,
        status: ConversationEntryStatus,
        transactionBlock: suspend () -> Unit,
    ): Int {
        // The status update and transactionBlock share one Room transaction. If the block throws,
        // the status change is rolled back and the exception propagates. Otherwise the DAO's count
        // is returned.
        return database().withTransaction {
            database().conversationDao().updateStatus(
                entryId = entryId,
                status = status,
            ).also {
                transactionBlock()
            }
        }
    }

    /**
     * A null readState returns 0 and touches no rows. Any other value is mapped to a status
     * through ConversationEntryStatusMapper and written like updateStatus.
     */
    override suspend fun updateReadState(conversationId: String, entryId: String, readState: Int?): Int {
        readState ?: return 0
        return database().conversationDao().updateStatus(
            entryId = entryId,
            status = ConversationEntryStatusMapper.statusFromValue(readState),
        )
    }

    /**
     * The order inside the transaction is participants, last activity timestamp, base entry row,
     * related payload rows, then transactionBlock. A throw at any step rolls back the whole
     * transaction, and the catch logs it and returns the caller's entry id, so the return value is
     * the entry id both on success and on failure.
     */
    override suspend fun save(entry: ConversationEntry, isDirty: Boolean, transactionBlock: suspend () -> Unit): String {
        // NOTE: this save function **only saves one layer deep of the payload, and the message format(s)** contained within that payload.
        return try {
            database().withTransaction {
                // Participants are saved before the entry row. The list holds the sender and, for
                // a participant-changed payload, every listed participant.
                conversationStore.saveParticipants(entry.conversationId, buildParticipants(entry))

                if (entry is CoreConversationEntry) {
                    // Only CoreConversationEntry values move the conversation's last activity
                    // timestamp. Other ConversationEntry types skip this step.
                    conversationStore.updateLastActivityTimestamp(entry.conversationId, entry)
                }

                saveConversationEntry(
                    entry = entry,
                    isDirty = isDirty,
                ).also { baseEntry ->
                    saveRelated(baseEntry.entryId, entry.payload).also {
                        // transactionBlock runs only after every related row has been written,
                        // still inside the same transaction.
                        transactionBlock()
                    }
                }
            }.entryId
        } catch (exception: Exception) {
            // A failed write is logged and the original entry id returned
            logger.log(Level.WARNING, "Failed to save entry", exception)
            entry.entryId
        }
    }

    /**
     * Every read and write in this class goes through this call to CoreDatabase.getInstance with
     * the stored context.
     */
    fun database(): CoreDatabase = CoreDatabase.getInstance(context)

    /**
     * This dispatches on the payload type. Most branches wrap their single result in a list, and
     * the participant-changed overload's result is returned unwrapped. Any other payload type
     * writes nothing beyond the base entry row. save uses this only for its side effects.
     */
    private suspend fun saveRelated(entryId: String, payload: EntryPayload) = when (payload) {
        is EntryPayload.MessagePayload -> listOf(saveRelated(entryId, payload))
        is EntryPayload.RoutingResultPayload -> listOf(saveRoutingResult(entryId, payload))
        is EntryPayload.RoutingWorkResultPayload -> listOf(saveRoutingWorkResult(entryId, payload))
        is EntryPayload.ParticipantChangedPayload -> saveRelated(entryId, payload)
        is EntryPayload.StreamingTokenPayload -> listOf(saveRelated(payload))
        is EntryPayload.UnknownEntryPayload -> listOf(saveUnknownEntry(entryId, payload))
        else -> emptyList()
    }

    /**
     * This delegates to the collector, passing the outbound and inbound watermarks through in that
     * order.
     */
    internal fun toConversationEntry(
        collector: ConversationEntryCollector,
        firstConversationTimestamp: Long?,
        lastConversationTimestamp: Long?,
    ): ConversationEntry = collector.toConversationEntry(firstConversationTimestamp, lastConversationTimestamp)

    /**
     * The base entity is built with the isDirty flag. A StreamingTokenPayload whose token type is
     * MessageStreamingToken goes through insertItem, and every other entry, including a
     * StreamingTokenValidation token, goes through insertConversation. After either path, a
     * cross-reference links the entry id to the sender's subject.
     */
    private suspend fun saveConversationEntry(
        entry: ConversationEntry,
        isDirty: Boolean,
    ): ConversationEntryEntity {
        val payload = entry.payload
        return entry.toConversationEntryEntity(isDirty).apply {
            if (payload is EntryPayload.StreamingTokenPayload && payload.streamingToken.tokenType == StreamingTokenType.MessageStreamingToken) {
                logger.log(Level.INFO, "Inserting base entry: $entryType")
                database().conversationDao().insertItem(this)
            } else {
                logger.log(Level.INFO, "Saving base entry: $entryType")
                database().conversationDao().insertConversation(this)
            }
        }.also { baseEntryEntity ->
            database().participantCrossRefDao().save(DatabaseConversationEntryParticipantCrossRef(baseEntryEntity.entryId, entry.sender.subject))
        }
    }

    private suspend fun saveRoutingResult(entryId: String, payload: EntryPayload.RoutingResultPayload) {
        // A null recordId or failureReason is stored as an empty string. The row is keyed by the
        // payload id and carries the owning entry id last.
        database().routingResultDao().save(
            DatabaseRoutingResult(
                payload.id,
                payload.recordId ?: "",
                payload.failureType,
                payload.routingType,
                payload.failureReason ?: "",
                payload.estimatedWaitTime,
                entryId,
            ),
        )
    }

    private suspend fun saveRoutingWorkResult(entryId: String, payload: EntryPayload.RoutingWorkResultPayload) {
        // The row holds the payload id, the work type and the owning entry id.
        database().routingWorkResultDao().save(DatabaseRoutingWorkResult(payload.id, payload.workType, entryId))
    }

    private suspend fun saveUnknownEntry(entryId: String, payload: EntryPayload.UnknownEntryPayload) {
        // Only the payload id and owning entry id are stored for unknown entries.
        database().unknownEntryDao().save(UnknownEntryEntity(payload.id, entryId))
    }

    private suspend fun saveRelated(entryId: String, payload: EntryPayload.MessagePayload) {
        // The message row is saved first and the DAO result is logged. Format-specific rows follow
        // under the same entryId.
        database().messageDao().save(buildDatabaseMessage(entryId, payload))
            .also { logger.log(Level.INFO, "Saved message ($entryId): $it") }

        saveRelated(entryId, payload.content)
    }

    /**
     * The first matching branch wins, so carousels are handled before the generic ChoicesFormat
     * branch. A format that matches no branch stores nothing beyond the message row.
     */
    private suspend fun saveRelated(entryId: String, format: MessageFormat) {
        when (format) {
            is StaticContentFormat.TextFormat -> saveRelated(entryId, format.citationContent)

            is ChoicesFormat.CarouselFormat -> {
                // A carousel writes, in order, one carousel row, its image attachments, and then
                // for each item an item row, its option items and a cross-reference.
                database().carouselDao().save(CarouselEntity(entryId))
                database().attachmentDao().saveAll(toAssetModels(format.images, entryId))
                // The map result is discarded and is used only for its per-item side effects. For
                // example, two items with three interactions each give two item rows, six option
                // item rows and two cross-references.
                format.items.map { itemWithInteractions ->
                    val titleItemId = database().itemWithInteractionsDao().save(
                        DatabaseItemWithInteractions(
                            entryId,
                            itemWithInteractions.titleItem.title,
                            itemWithInteractions.titleItem.subTitle,
                            itemWithInteractions.titleItem.imageId.orEmpty(),
                        ),
                    )
                    // The cross-reference is built from the generated item row id. Its parentId
                    // becomes the parent of every interaction option item for that item.
                    val crossRef = DatabaseItemWithInteractionsCrossRef(titleItemId)
                    val interactionItems = itemWithInteractions.interactionItems.map {
                        // Each interaction becomes a TitleOptionItem that keeps its option id and
                        // title, plus the enclosing item's title item.
                        OptionItem.TypedOptionItem.TitleOptionItem(it.optionId, crossRef.parentId, it.titleItem, itemWithInteractions.titleItem)
                    }
                    database().optionItemDao().saveAll(
                        buildOptionItems(crossRef.parentId, interactionItems, ChoicesFormat.ChoicesFormatType.Carousel),
                    )
                    database().itemWithInteractionsCrossRefDao().save(crossRef)
                }
            }

            is ChoicesFormat -> database().optionItemDao().saveAll(buildOptionItems(entryId, format.optionItems, format.formatType))

            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> format.selectedOptions.map {
                // Each selected option becomes one cross-reference row pairing this entry id with
                // the option id. An empty selection saves an empty list.
                DatabaseOptionItemCrossRef(entryId, it.optionId)
            }.also {
                database().optionItemCrossRefDao().saveAll(it)
            }

            is StaticContentFormat.AttachmentsFormat ->
                database().attachmentDao().saveAll(toAssetModels(entryId, format.attachments))

            is StaticContentFormat.RichLinkFormat ->
                database().richLinkDao().save(
                    toRichLinkModel(
                        entryId,
                        format.image ?: FileAsset.ImageAsset.RichLinkImage(),
                        format.linkItem,
                    ),
                )

            is StaticContentFormat.WebViewFormat -> {
                // The hook runs before constructUri and before the row is saved. The web view it
                // returns is the one used for the saved row.
                val savedWebView = onSaveTemplatedWebView(format.templatedWebView)
                (savedWebView as? MutableTemplatedWebView)?.constructUri()
                // The stored format takes baseUrl, parameters and formattedUri from the hook's
                // result. With the default identity hook these are the original web view's values,
                // after constructUri if it is mutable.
                val savedFormat = format.copy(
                    baseUrl = savedWebView.baseUrl,
                    parameters = savedWebView.parameters,
                    formattedUri = savedWebView.formattedUri,
                )
                database().webViewDao().save(toWebViewContent(entryId, savedFormat))
            }

            is FormFormat.InputsFormat -> {
                // The form header is saved first. Each section's generated row id then becomes the
                // key for its input rows, and only SingleInputSection has a branch.
                database().formHeaderDao().save(format.toFormModel(entryId))
                format.sections.forEach { section ->
                    val inputSectionId = database().inputSectionDao().save(section.toInputSectionModel(entryId))
                    when (section) {
                        is InputSection.SingleInputSection -> saveRelated(inputSectionId, section.input)
                    }
                }
            }
            is FormResponseFormat.InputsFormResponseFormat -> {
                // Each input value row's generated id keys its selected-option cross-references.
                // Value types other than SelectedOptionsInputValue store only the value row.
                database().formResponseDao().save(format.toFormResponseModel(entryId))
                format.inputValues.forEach { inputValue ->
                    val inputValueId = database().formInputValueDao().save(inputValue.toInputValueModel(entryId))
                    if (inputValue is InputValue.SelectedOptionsInputValue) {
                        database().formOptionItemSelectionCrossRefDao().saveAll(
                            inputValue.selectedOptions.map { DatabaseFormOptionItemSelectionCrossRef(inputValueId, it.optionId) },
                        )
                    }
                }
            }
            is FormResponseFormat.ResultFormResponseFormat -> {
                // This opens a transaction inside save's outer one. The response row is written
                // with a null third field, and then only the error rows or only the record rows,
                // matching the result type. The explicit casts select the list to map.
                database().withTransaction {
                    database().formResponseDao().save(
                        FormResponseEntity(entryId, format.result.resultType, null),
                    )
                    when (format.result) {
                        is FormResult.FormErrorResult -> database().formErrorDao()
                            .saveAll((format.result as FormResult.FormErrorResult).errors.map { it.toFormErrorModel(entryId) })
                        is FormResult.FormRecordsResult -> database().recordResultDao()
                            .saveAll((format.result as FormResult.FormRecordsResult).records.map { it.toRecordResultModel(entryId) })
                    }
                }
            }
        }
    }

    private suspend fun saveRelated(
        entryId: String,
        content: CitationContent?,
    ) {
        // A null citation content writes nothing.
        content ?: return
        // All citation rows for this entry are written inside one transaction through
        // saveRelatedCitations.
        database().withTransaction {
            saveRelatedCitations(content, entryId)
        }
    }

    private suspend fun saveRelated(inputSectionId: Long, input: Input) {
        // The mapped input model picks the DAO, and each input row is keyed by the input section
        // id.
        when (val inputModel = input.toInputModel(inputSectionId)) {
            is FormInput.DatabaseSelectInput -> database().selectInputDao().save(inputModel)
            is FormInput.DatePickerInput -> database().datePickerInputDao().save(inputModel)
            is FormInput.TextInput -> database().textInputDao().save(inputModel)
        }
        // Only SelectInput and OptionPickerInput carry option items. Every other input returns
        // here after its input row is saved.
        val optionItems = when (input) {
            is Input.SelectInput -> input.optionItems
            is Input.OptionPickerInput -> input.optionItems
            else -> null
        } ?: return
        // Option items are saved under the cross-reference's parentId, and then the
        // cross-reference row itself.
        DatabaseFormOptionItemCrossRef(inputSectionId).also {
            database().optionItemDao().saveAll(optionItems.toOptionInputs(it.parentId))
            database().formOptionItemCrossRefDao().save(it)
        }
    }

    private suspend fun saveRelated(
        entryId: String,
        payload: EntryPayload.ParticipantChangedPayload,
    ) = database().withTransaction {
        // SaveParticipantChangedEntries receives this store and the entry id and is invoked inside
        // a transaction.
        SaveParticipantChangedEntries(payload, this@InternalConversationEntryStore, entryId)()
    }

    private suspend fun saveRelated(payload: EntryPayload.StreamingTokenPayload) {
        // Both a streaming text message token and a validation token are converted to a
        // StreamingTokenEntity. The DAO's returned index is logged with the entity.
        when (val streamingToken = payload.streamingToken) {
            is StreamingToken.MessageStreamingToken -> when (streamingToken.token) {
                is StreamingTokenMessageFormat.StreamingTextFormat -> StreamingTokenEntity(streamingToken)
            }
            is StreamingToken.StreamingTokenValidation -> StreamingTokenEntity(streamingToken)
        }.also {
            database().streamingTokenDao().save(it).also { index ->
                logger.log(Level.INFO, "Saved streaming token [$index]: $it")
            }
        }
    }

    private fun buildParticipants(entry: ConversationEntry): List<Participant> {
        // The cast requires the sender to be a CoreParticipant. Inside save, any other sender type
        // throws, which rolls back the transaction and returns the entry id. The copy replaces the
        // display name with the entry's senderDisplayName.
        val senderParticipant = (entry.sender as CoreParticipant).copy(displayName = entry.senderDisplayName)
        // Each participant-changed entry contributes its participant with that entry's display
        // name. For example, one sender plus two changed entries gives a list of three, with the
        // sender first.
        val additionalParticipants = (entry.payload as? EntryPayload.ParticipantChangedPayload)?.entries?.map {
            it.participant.copy(displayName = it.displayName)
        } ?: emptyList()
        return listOf(senderParticipant) + additionalParticipants
    }

    companion object {
        /**
         * The hook defaults to returning its argument unchanged, so web views are stored as
         * received unless a caller supplies one.
         */
        fun create(
            context: Context,
            conversationStore: ConversationStore,
            onSaveTemplatedWebView: suspend (TemplatedWebView) -> TemplatedWebView = { it },
        ): InternalConversationEntryStore {
            return InternalConversationEntryStore(context, conversationStore, onSaveTemplatedWebView)
        }
    }
}
