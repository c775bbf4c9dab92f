/*
 * Reads and writes conversation entries and conversations in a Room SQLite database, and turns
 * flat rows into nested objects. The entry reads (loadEntries, observeEntries and readPagedList)
 * run one SELECT over DatabaseConversationEntry and walk its rows twice. The first pass only
 * collects each row's entryId and identifier as keys. A tree of load*Relation helpers then fills
 * those keys with senders, messages and their parts, participant changes, replies, routing
 * results, streaming tokens and unknown entries, and the second pass builds one
 * ConversationEntryCollector per row. Conversation reads go through queryConversations in the same
 * two-pass way and reuse readEntryCollectors for the entries they attach. Every loader filters
 * with an IN list, splits key sets larger than 999 into chunks, and leaves a key at null or at an
 * empty list when no row matches; the sender, unit-participant and cited-reference relations are
 * required and throw when missing.
 */
package com.salesforce.android.smi.database.room.dao

import android.net.Uri
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.ByteArrayWrapper
import app.chat.codec.DorveNoErrorTypeMapper
import choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import conversation.ConversationDto
import conversation.ConversationInput
import conversation.DatabaseActiveParticipant
import entity.DatabasePreChatField
import participant.ParticipantInput
import prechatrelation.DorveNoFieldWithChoices
import watermark.InboundWatermark
import watermark.OutboundWatermark
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetailsWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitationWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import component.AttachmentEntity
import component.CarouselContent
import component.CarouselEntity
import component.DatabaseItemWithInteractions
import component.DatabaseRichLink
import component.InteractionGroup
import component.OptionData
import component.WebViewEntity
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import conversation.ErrorDetails
import records.ParticipantEntity
import app.chat.codec.ConversationEntryStatusMapper
import app.chat.codec.JsonMapCodec
import app.chat.codec.MessageFormatMapper
import app.chat.codec.UriConverter
import participantmenu.ParticipantClientMenuEntity
import routing.DatabaseRoutingResult
import routing.DatabaseRoutingWorkResult
import participant.MenuEntry
import participant.ParticipantChangedEntity
import participantmenu.ParticipantMenu
import entrypayload.UnknownEntryEntity
import app.form.model.DatabaseFormInputsWithRelated
import app.form.model.FormHeader
import app.form.model.FormInput
import app.form.model.FormInputValue
import app.form.model.DatabaseSingleInputSection
import app.form.model.SelectedInputValues
import app.form.model.DatabaseSingleInputSectionWithRelated
import formresult.FormErrorEntity
import formresult.FormResponseEntity
import formresult.FormResponseWithChildren
import formresult.RecordResultEntity
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import message.DatabaseMessage
import message.MessageWithRelations
import streaming.StreamingTokenEntity

/**
 * One instance serves both the entry queries and the conversation queries, and the public methods
 * take their connections from the RoomDatabase passed in. Reads pass isReadOnly true to
 * performSuspending and writes pass false, and both ask for a transaction. Because of that
 * transaction, a read's first pass, its relation loaders and its second pass all see the same
 * snapshot of the tables, even if another writer runs between them.
 */
public class ConversationEntryDao(
  __db: RoomDatabase,
) : ConversationDao() {
  /**
   * Assigned once in init. Every performSuspending, performBlocking and createFlow call uses it to
   * get a connection, and the paging source uses it to register its invalidation observer on the
   * listed tables.
   */
  private val __db: RoomDatabase

  /**
   * The database, for the paging source that reads pages with this DAO's relation loaders.
   */
  internal val db: RoomDatabase get() = __db

  /**
   * Write adapters of the conversation table (DatabaseConversation), for the conversation reads
   * and writes of [ReadStateDao].
   */
  private val __insertAdapterOfConversationDto: EntityInsertAdapter<ConversationDto> = ConversationInsertionAdapter()

  private val __deleteAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto> = ConversationDeletionAdapter()

  /**
   * deleteConversation hands each ConversationDto to this adapter. Its handle call returns the
   * number of rows it removed, so a result of 0 means nothing was deleted.
   */
  private val __deleteAdapterOfConversationDto_1: EntityDeleteOrUpdateAdapter<ConversationDto> = ConversationDeletionAdapter()

  /**
   * updateItem uses this adapter. handle returns how many rows the update changed, so a result of
   * 0 means nothing was written.
   */
  private val __updateAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto> = ConversationUpdateAdapter()

  /**
   * A getter over the conversation insert adapter. insertConversation and insertConversations both
   * call it, so single inserts and batch inserts go through the same adapter instance.
   */
  private val insertionAdapter: EntityInsertAdapter<ConversationDto> get() = __insertAdapterOfConversationDto

  /**
   * An INSERT OR IGNORE adapter for entry rows, used by insertItem. When a new row hits a
   * uniqueness conflict, SQLite drops the new row and leaves the stored row exactly as it was.
   */
  private val __insertIgnoreAdapter: EntityInsertAdapter<ConversationEntryEntity>

  /**
   * An INSERT OR REPLACE adapter for entry rows, used by the blocking insertConversation(entry).
   * On a uniqueness conflict SQLite deletes the old row and writes the new one. Every column
   * therefore takes the new values, including isDirty and both error columns.
   */
  private val __insertReplaceAdapter: EntityInsertAdapter<ConversationEntryEntity>

  /**
   * Deletes the entry row whose entryId equals the entity's entryId. No other field of the entity
   * reaches the SQL.
   */
  private val __deleteAdapter: EntityDeleteOrUpdateAdapter<ConversationEntryEntity>

  /**
   * Rewrites all eleven columns of the one entry row found by the entity's entryId.
   */
  private val __updateAdapter: EntityDeleteOrUpdateAdapter<ConversationEntryEntity>

  /**
   * Builds the four entry adapters. The three that write columns bind them in the order of their
   * column lists. If a column is added, it must go into the SQL text and into the bind code at the
   * same position, and into the positional reads of readEntryCollectors and the column list of
   * loadConversationEntries.
   */
  init {
    this.__db = __db
    this.__insertIgnoreAdapter = object : EntityInsertAdapter<ConversationEntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the eleven placeholders in column-list order. conversationId goes in as the UUID's
      // byte blob, entryType as the text from entryTypeToString, status as the integer from
      // ConversationEntryStatusMapper, and isDirty as 1 or 0. Every reader in this class reverses
      // these same conversions, so a change to any of them has to be mirrored on the read side, or
      // stored rows will no longer read back.
      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntryEntity) {
        statement.bindText(1, entity.senderDisplayName)
        // The UUID is stored as a blob. Every query that filters on conversationId has to bind the
        // blob from convertUUIDToByte as well, or no row will compare equal.
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
        statement.bindText(3, entity.identifier)
        // The stored text is the enum constant's name. entryTypeFromString throws on any text it
        // doesn't list, so renaming a branch here without changing the reader would make older
        // rows fail to load.
        statement.bindText(4, entryTypeToString(entity.entryType))
        val _tmpTranscriptedTimestamp: Long? = entity.transcriptedTimestamp
        // A null transcriptedTimestamp is stored as SQL NULL. An `IN (...)` test never matches
        // NULL, so loadConversationEntriesByTimestamp can never pick such a row.
        if (_tmpTranscriptedTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpTranscriptedTimestamp)
        }
        statement.bindLong(6, entity.timestamp)
        // The integer comes from ConversationEntryStatusMapper. updateStatus compares these same
        // integers in SQL, so the mapping's numeric order is what decides whether a later status
        // change is applied.
        statement.bindLong(7, ConversationEntryStatusMapper.statusToValue(entity.status).toLong())
        statement.bindText(8, entity.entryId)
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Every reader turns any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        // ErrorDetails is spread over two columns. A null error writes NULL to both of them. The
        // readers build an ErrorDetails only when at least one column is non-null, so an
        // ErrorDetails whose message and code are both null reads back as no error at all.
        val _tmpError: ErrorDetails? = entity.error
        if (_tmpError != null) {
          val _tmpErrorMessage: String? = _tmpError.errorMessage
          if (_tmpErrorMessage == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpErrorMessage)
          }
          val _tmpErrorCode: Int? = _tmpError.errorCode
          if (_tmpErrorCode == null) {
            statement.bindNull(11)
          } else {
            statement.bindLong(11, _tmpErrorCode.toLong())
          }
        } else {
          statement.bindNull(10)
          statement.bindNull(11)
        }
      }
    }
    // Binds the columns exactly like the ignore adapter above. Only the conflict clause in the SQL
    // differs.
    this.__insertReplaceAdapter = object : EntityInsertAdapter<ConversationEntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntryEntity) {
        statement.bindText(1, entity.senderDisplayName)
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
        statement.bindText(3, entity.identifier)
        statement.bindText(4, entryTypeToString(entity.entryType))
        val _tmpTranscriptedTimestamp: Long? = entity.transcriptedTimestamp
        if (_tmpTranscriptedTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpTranscriptedTimestamp)
        }
        statement.bindLong(6, entity.timestamp)
        statement.bindLong(7, ConversationEntryStatusMapper.statusToValue(entity.status).toLong())
        statement.bindText(8, entity.entryId)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpError: ErrorDetails? = entity.error
        if (_tmpError != null) {
          val _tmpErrorMessage: String? = _tmpError.errorMessage
          if (_tmpErrorMessage == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpErrorMessage)
          }
          val _tmpErrorCode: Int? = _tmpError.errorCode
          if (_tmpErrorCode == null) {
            statement.bindNull(11)
          } else {
            statement.bindLong(11, _tmpErrorCode.toLong())
          }
        } else {
          statement.bindNull(10)
          statement.bindNull(11)
        }
      }
    }
    this.__deleteAdapter = object : EntityDeleteOrUpdateAdapter<ConversationEntryEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseConversationEntry` WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntryEntity) {
        statement.bindText(1, entity.entryId)
      }
    }
    // This statement writes every column, including entryId, and finds its row through the
    // entity's entryId, bound again as the twelfth parameter. So it can never move a row to a
    // different entryId. UPDATE OR ABORT rolls back this statement's change if it would break a
    // constraint, and the error is raised to the caller.
    this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<ConversationEntryEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseConversationEntry` SET `senderDisplayName` = ?,`conversationId` = ?,`identifier` = ?,`entryType` = ?,`transcriptedTimestamp` = ?,`timestamp` = ?,`status` = ?,`entryId` = ?,`isDirty` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntryEntity) {
        statement.bindText(1, entity.senderDisplayName)
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
        statement.bindText(3, entity.identifier)
        statement.bindText(4, entryTypeToString(entity.entryType))
        val _tmpTranscriptedTimestamp: Long? = entity.transcriptedTimestamp
        if (_tmpTranscriptedTimestamp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpTranscriptedTimestamp)
        }
        statement.bindLong(6, entity.timestamp)
        statement.bindLong(7, ConversationEntryStatusMapper.statusToValue(entity.status).toLong())
        statement.bindText(8, entity.entryId)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpError: ErrorDetails? = entity.error
        if (_tmpError != null) {
          val _tmpErrorMessage: String? = _tmpError.errorMessage
          if (_tmpErrorMessage == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpErrorMessage)
          }
          val _tmpErrorCode: Int? = _tmpError.errorCode
          if (_tmpErrorCode == null) {
            statement.bindNull(11)
          } else {
            statement.bindLong(11, _tmpErrorCode.toLong())
          }
        } else {
          statement.bindNull(10)
          statement.bindNull(11)
        }
        // This is the WHERE key, the same entryId already bound at position 8. The SET of entryId
        // therefore leaves the key as it was.
        statement.bindText(12, entity.entryId)
      }
    }
  }

  /**
   * Runs the ignore adapter inside a write transaction and returns whatever row id
   * insertAndReturnId reports for the insert.
   */
  public override suspend fun insertItem(item: ConversationEntryEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertIgnoreAdapter.insertAndReturnId(_connection, item)
  }

  /**
   * Reads a single window of one conversation's entries, newest first, and returns them as
   * complete ConversationEntryCollector objects with every relation filled. isFirstQuery picks
   * which side of endCursor is read. A limit of 0 removes the row cap. The prepared statement is
   * stepped through twice, once before the relation loads and once after them.
   */
  public override suspend fun loadEntries(
    limit: Int,
    conversationId: UUID,
    endCursor: Long,
    isFirstQuery: Boolean,
  ): List<ConversationEntryCollector> {
    // Parameters in order: the conversationId blob, the isFirstQuery flag, endCursor twice, then
    // limit twice. With isFirstQuery true and endCursor 1000, the rows are those with a timestamp
    // below 1000; with it false, those above 1000. Both come back in descending timestamp order. A
    // row stamped exactly 1000 is never returned. LIMIT -1 means no limit in SQLite, so a limit of
    // 0 returns every match and a limit of 20 returns at most twenty.
    val _sql: String =
        "\n            \n            SELECT * FROM DatabaseConversationEntry\n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "
    // A read-only transaction. The relation loaders that run between the two passes therefore see
    // the same rows that the passes see.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindBlob(1, convertUUIDToByte(conversationId))
        // SQLite evaluates the CASE condition as a number. A bound 1 selects the older-than branch
        // and a bound 0 selects the newer-than branch.
        val _tmp: Int = if (isFirstQuery) 1 else 0
        _stmt.bindLong(2, _tmp.toLong())
        _stmt.bindLong(3, endCursor)
        _stmt.bindLong(4, endCursor)
        _stmt.bindLong(5, limit.toLong())
        _stmt.bindLong(6, limit.toLong())
        // Each column index is looked up by name once, before any row is read.
        // getColumnIndexOrThrow fails at once if SELECT * no longer returns one of these columns,
        // rather than letting a wrong position be read silently.
        val _columnIndexOfSenderDisplayName: Int = getColumnIndexOrThrow(_stmt, "senderDisplayName")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
        val _columnIndexOfEntryType: Int = getColumnIndexOrThrow(_stmt, "entryType")
        val _columnIndexOfTranscriptedTimestamp: Int = getColumnIndexOrThrow(_stmt, "transcriptedTimestamp")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        // One key map for each relation. Each map is keyed by the column its relation joins on:
        // _map_4 and _map_7 by the entry's identifier, all the others by entryId. Single-valued
        // relations start at null and list relations start at an empty list, which is also what a
        // row with no related data ends up with.
        val _map: ArrayMap<String, ParticipantEntity?> = ArrayMap<String, ParticipantEntity?>()
        val _map_1: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_2: ArrayMap<String, MutableList<MenuEntry>> = ArrayMap<String, MutableList<MenuEntry>>()
        val _map_3: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_4: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_5: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String, DatabaseRoutingResult?>()
        val _map_6: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String, DatabaseRoutingWorkResult?>()
        val _map_7: ArrayMap<String, MutableList<StreamingTokenEntity>> = ArrayMap<String, MutableList<StreamingTokenEntity>>()
        val _map_8: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String, UnknownEntryEntity?>()
        // The first pass only collects keys. Putting a key that is already present changes
        // nothing. The list maps get their list once per key, so two rows with the same key would
        // share one list object.
        while (_stmt.step()) {
          _map.put(_stmt.getText(_columnIndexOfEntryId), null)
          _map_1.put(_stmt.getText(_columnIndexOfEntryId), null)
          val _tmpKey: String = _stmt.getText(_columnIndexOfEntryId)
          if (!_map_2.containsKey(_tmpKey)) {
            _map_2.put(_tmpKey, mutableListOf<MenuEntry>())
          }
          _map_3.put(_stmt.getText(_columnIndexOfEntryId), null)
          // Replies are looked up twice, once keyed by entryId in _map_3 and once keyed by
          // identifier in _map_4. A DatabaseMessage whose inReplyToMessageId equals either id of
          // this entry is found, and the two results land in two separate fields of the collector.
          _map_4.put(_stmt.getText(_columnIndexOfIdentifier), null)
          _map_5.put(_stmt.getText(_columnIndexOfEntryId), null)
          _map_6.put(_stmt.getText(_columnIndexOfEntryId), null)
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfIdentifier)
          if (!_map_7.containsKey(_tmpKey_1)) {
            _map_7.put(_tmpKey_1, mutableListOf<StreamingTokenEntity>())
          }
          _map_8.put(_stmt.getText(_columnIndexOfEntryId), null)
        }
        // reset rewinds the statement so that the second loop walks the same result rows again.
        // The parameter bindings survive a reset, so they don't have to be bound again.
        _stmt.reset()
        // Every relation is loaded before any row is built, and each loader fills its own map in
        // place. Each loader issues its own IN query and may call deeper loaders, so the statement
        // count depends mostly on the depth of the relation tree rather than on the number of
        // rows.
        loadSendersRelation(_connection, _map)
        loadMessagesRelation(_connection, _map_1)
        loadParticipantsRelation(_connection, _map_2)
        loadRepliedMessagesRelation(_connection, _map_3)
        loadRepliedMessagesRelation(_connection, _map_4)
        loadRoutingResultsRelation(_connection, _map_5)
        loadRoutingWorkResults(_connection, _map_6)
        loadStreamingTokens(_connection, _map_7)
        loadUnknownEntriesRelation(_connection, _map_8)
        val _result: MutableList<ConversationEntryCollector> = mutableListOf()
        while (_stmt.step()) {
          val _tmpSenderDisplayName: String = _stmt.getText(_columnIndexOfSenderDisplayName)
          val _tmpConversationId: UUID = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
          val _tmpIdentifier: String = _stmt.getText(_columnIndexOfIdentifier)
          val _tmpEntryType: ConversationEntryType = entryTypeFromString(_stmt.getText(_columnIndexOfEntryType))
          // transcriptedTimestamp is nullable, so it is tested with isNull before getLong.
          // timestamp is not nullable and is read directly.
          val _tmpTranscriptedTimestamp: Long? = if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) null else _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          // The stored integer goes back through ConversationEntryStatusMapper, the inverse of the
          // statusToValue call in the write adapters.
          val _tmpStatus: ConversationEntryStatus = ConversationEntryStatusMapper.statusFromValue(_stmt.getLong(_columnIndexOfStatus).toInt())
          val _tmpEntryId: String = _stmt.getText(_columnIndexOfEntryId)
          val _tmpIsDirty: Boolean = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          val _tmpError: ErrorDetails?
          if (_stmt.isNull(_columnIndexOfErrorMessage) && _stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpError = null
          } else {
            val _tmpErrorMessage: String? = if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage)
            val _tmpErrorCode: Int? = if (_stmt.isNull(_columnIndexOfErrorCode)) null else _stmt.getLong(_columnIndexOfErrorCode).toInt()
            _tmpError = ErrorDetails(_tmpErrorMessage, _tmpErrorCode)
          }
          val _tmpConversationEntry: ConversationEntryEntity = ConversationEntryEntity(_tmpSenderDisplayName,
              _tmpConversationId, _tmpIdentifier, _tmpEntryType, _tmpTranscriptedTimestamp, _tmpTimestamp,
              _tmpStatus, _tmpError, _tmpEntryId, _tmpIsDirty)
          // The sender is required. loadSendersRelation fills it through
          // DatabaseConversationEntryParticipantCrossRef. If an entry has no cross-ref row
          // pointing at an existing participant, error() throws IllegalStateException and the
          // whole read fails, not just that row.
          val _tmpSender: ParticipantEntity = _map[_stmt.getText(_columnIndexOfEntryId)]
              ?: error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
          val _tmpMessageEntry: MessageWithRelations? = _map_1[_stmt.getText(_columnIndexOfEntryId)]
          // getValue can't miss here, because the first pass put an empty list under every entryId
          // it read.
          val _tmpParticipantChanged: MutableList<MenuEntry> = _map_2.getValue(_stmt.getText(_columnIndexOfEntryId))
          val _tmpReplyEntry: MessageWithRelations? = _map_3[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpReplyEntry_1: MessageWithRelations? = _map_4[_stmt.getText(_columnIndexOfIdentifier)]
          val _tmpRoutingResult: DatabaseRoutingResult? = _map_5[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpRoutingWorkResult: DatabaseRoutingWorkResult? = _map_6[_stmt.getText(_columnIndexOfEntryId)]
          // Streaming tokens are matched on the entry's identifier through their
          // targetMessageIdentifier column, not on entryId.
          val _tmpStreamingToken: MutableList<StreamingTokenEntity> = _map_7.getValue(_stmt.getText(_columnIndexOfIdentifier))
          val _tmpUnknownEntry: UnknownEntryEntity? = _map_8[_stmt.getText(_columnIndexOfEntryId)]
          // Constructor order: the entry, its sender, its message, its participant changes, the
          // reply found by entryId, the reply found by identifier, the routing result, the routing
          // work result, the tokens, and the unknown entry. readEntryCollectors builds the same
          // shape in the same order.
          val _item: ConversationEntryCollector = ConversationEntryCollector(_tmpConversationEntry, _tmpSender,
              _tmpMessageEntry, _tmpParticipantChanged, _tmpReplyEntry, _tmpReplyEntry_1, _tmpRoutingResult,
              _tmpRoutingWorkResult, _tmpStreamingToken, _tmpUnknownEntry)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally. A throw from an enum converter or from a required
        // relation therefore doesn't leave it open.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and the same two-pass assembly as loadEntries, but returns a Flow. The
   * block runs again and emits a fresh list whenever any of the listed tables is written. Each
   * emission reloads every relation from scratch.
   */
  public override fun observeEntries(
    limit: Int,
    conversationId: UUID,
    endCursor: Long,
    isFirstQuery: Boolean,
  ): Flow<List<ConversationEntryCollector>> {
    val _sql: String =
        "\n            \n            SELECT * FROM DatabaseConversationEntry\n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "
    // These are the tables watched for invalidation. The list names every table that a relation
    // loader reads, so a write deep in the tree, such as a citation or a form input, also causes a
    // new emission. A table left off this list would stop triggering emissions when it changes.
    return createFlow(__db, true, arrayOf("DatabaseConversationEntryParticipantCrossRef",
        "DatabaseParticipant", "DatabaseAttachment", "DatabaseOptionItem", "DatabaseChoicesResponse",
        "DatabaseItemWithInteractionsCrossRef", "DatabaseItemWithInteractions", "DatabaseCarousel",
        "DatabaseRichLink", "DatabaseWebView", "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput",
        "DatabaseDatePickerInput", "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs",
        "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult",
        "DatabaseFormError", "DatabaseFormResponse", "DatabaseCitedReference", "DatabaseCitedInlineMetadata",
        "DatabaseCitedDetails", "DatabaseCitation", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef",
        "DatabaseParticipantMenu", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult",
        "DatabaseStreamingToken", "DatabaseUnknownEntry", "DatabaseConversationEntry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The bindings and both passes follow loadEntries step by step. A change to how entries
        // are read usually belongs in all three entry readers and in readEntryCollectors.
        _stmt.bindBlob(1, convertUUIDToByte(conversationId))
        val _tmp: Int = if (isFirstQuery) 1 else 0
        _stmt.bindLong(2, _tmp.toLong())
        _stmt.bindLong(3, endCursor)
        _stmt.bindLong(4, endCursor)
        _stmt.bindLong(5, limit.toLong())
        _stmt.bindLong(6, limit.toLong())
        val _columnIndexOfSenderDisplayName: Int = getColumnIndexOrThrow(_stmt, "senderDisplayName")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
        val _columnIndexOfEntryType: Int = getColumnIndexOrThrow(_stmt, "entryType")
        val _columnIndexOfTranscriptedTimestamp: Int = getColumnIndexOrThrow(_stmt, "transcriptedTimestamp")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _map: ArrayMap<String, ParticipantEntity?> = ArrayMap<String, ParticipantEntity?>()
        val _map_1: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_2: ArrayMap<String, MutableList<MenuEntry>> = ArrayMap<String, MutableList<MenuEntry>>()
        val _map_3: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_4: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
        val _map_5: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String, DatabaseRoutingResult?>()
        val _map_6: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String, DatabaseRoutingWorkResult?>()
        val _map_7: ArrayMap<String, MutableList<StreamingTokenEntity>> = ArrayMap<String, MutableList<StreamingTokenEntity>>()
        val _map_8: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String, UnknownEntryEntity?>()
        while (_stmt.step()) {
          _map.put(_stmt.getText(_columnIndexOfEntryId), null)
          _map_1.put(_stmt.getText(_columnIndexOfEntryId), null)
          val _tmpKey: String = _stmt.getText(_columnIndexOfEntryId)
          if (!_map_2.containsKey(_tmpKey)) {
            _map_2.put(_tmpKey, mutableListOf<MenuEntry>())
          }
          _map_3.put(_stmt.getText(_columnIndexOfEntryId), null)
          _map_4.put(_stmt.getText(_columnIndexOfIdentifier), null)
          _map_5.put(_stmt.getText(_columnIndexOfEntryId), null)
          _map_6.put(_stmt.getText(_columnIndexOfEntryId), null)
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfIdentifier)
          if (!_map_7.containsKey(_tmpKey_1)) {
            _map_7.put(_tmpKey_1, mutableListOf<StreamingTokenEntity>())
          }
          _map_8.put(_stmt.getText(_columnIndexOfEntryId), null)
        }
        // The statement is rewound after the key pass, as in loadEntries. The relation loaders
        // then run once per emission, not once per row.
        _stmt.reset()
        loadSendersRelation(_connection, _map)
        loadMessagesRelation(_connection, _map_1)
        loadParticipantsRelation(_connection, _map_2)
        loadRepliedMessagesRelation(_connection, _map_3)
        loadRepliedMessagesRelation(_connection, _map_4)
        loadRoutingResultsRelation(_connection, _map_5)
        loadRoutingWorkResults(_connection, _map_6)
        loadStreamingTokens(_connection, _map_7)
        loadUnknownEntriesRelation(_connection, _map_8)
        val _result: MutableList<ConversationEntryCollector> = mutableListOf()
        while (_stmt.step()) {
          val _tmpSenderDisplayName: String = _stmt.getText(_columnIndexOfSenderDisplayName)
          val _tmpConversationId: UUID = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
          val _tmpIdentifier: String = _stmt.getText(_columnIndexOfIdentifier)
          val _tmpEntryType: ConversationEntryType = entryTypeFromString(_stmt.getText(_columnIndexOfEntryType))
          val _tmpTranscriptedTimestamp: Long? = if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) null else _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpStatus: ConversationEntryStatus = ConversationEntryStatusMapper.statusFromValue(_stmt.getLong(_columnIndexOfStatus).toInt())
          val _tmpEntryId: String = _stmt.getText(_columnIndexOfEntryId)
          val _tmpIsDirty: Boolean = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          val _tmpError: ErrorDetails?
          if (_stmt.isNull(_columnIndexOfErrorMessage) && _stmt.isNull(_columnIndexOfErrorCode)) {
            _tmpError = null
          } else {
            val _tmpErrorMessage: String? = if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage)
            val _tmpErrorCode: Int? = if (_stmt.isNull(_columnIndexOfErrorCode)) null else _stmt.getLong(_columnIndexOfErrorCode).toInt()
            _tmpError = ErrorDetails(_tmpErrorMessage, _tmpErrorCode)
          }
          val _tmpConversationEntry: ConversationEntryEntity = ConversationEntryEntity(_tmpSenderDisplayName,
              _tmpConversationId, _tmpIdentifier, _tmpEntryType, _tmpTranscriptedTimestamp, _tmpTimestamp,
              _tmpStatus, _tmpError, _tmpEntryId, _tmpIsDirty)
          // Inside the Flow a missing sender doesn't skip the row. The exception ends the Flow for
          // its collector.
          val _tmpSender: ParticipantEntity = _map[_stmt.getText(_columnIndexOfEntryId)]
              ?: error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
          val _tmpMessageEntry: MessageWithRelations? = _map_1[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpParticipantChanged: MutableList<MenuEntry> = _map_2.getValue(_stmt.getText(_columnIndexOfEntryId))
          val _tmpReplyEntry: MessageWithRelations? = _map_3[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpReplyEntry_1: MessageWithRelations? = _map_4[_stmt.getText(_columnIndexOfIdentifier)]
          val _tmpRoutingResult: DatabaseRoutingResult? = _map_5[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpRoutingWorkResult: DatabaseRoutingWorkResult? = _map_6[_stmt.getText(_columnIndexOfEntryId)]
          val _tmpStreamingToken: MutableList<StreamingTokenEntity> = _map_7.getValue(_stmt.getText(_columnIndexOfIdentifier))
          val _tmpUnknownEntry: UnknownEntryEntity? = _map_8[_stmt.getText(_columnIndexOfEntryId)]
          val _item: ConversationEntryCollector = ConversationEntryCollector(_tmpConversationEntry, _tmpSender,
              _tmpMessageEntry, _tmpParticipantChanged, _tmpReplyEntry, _tmpReplyEntry_1, _tmpRoutingResult,
              _tmpRoutingWorkResult, _tmpStreamingToken, _tmpUnknownEntry)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The paged form of the entry query, with no LIMIT clause. LimitOffsetPagingSource adds the
   * limit and offset of each page itself and invalidates the source when a listed table changes.
   * Only conversationId, isFirstQuery and endCursor are bound here; the page size comes from the
   * pager.
   */
  public override fun readPagedList(
    conversationId: UUID,
    endCursor: Long,
    isFirstQuery: Boolean,
  ): PagingSource<Int, ConversationEntryCollector> {
    // Four parameters with the same meaning as in loadEntries, without the limit pair. Pages are
    // counted in this descending-timestamp order, so a write that adds or removes rows changes
    // what later offsets point at until the source is invalidated and reloaded.
    val _sql: String =
        "\n            SELECT * FROM DatabaseConversationEntry\n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        "
    // The binding lambda is stored inside the RoomRawQuery and replayed onto each statement
    // prepared from the query. It should only bind values.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      _stmt.bindBlob(1, convertUUIDToByte(conversationId))
      val _tmp: Int = if (isFirstQuery) 1 else 0
      _stmt.bindLong(2, _tmp.toLong())
      _stmt.bindLong(3, endCursor)
      _stmt.bindLong(4, endCursor)
    }
    val _tables: Array<String> = arrayOf("DatabaseConversationEntryParticipantCrossRef", "DatabaseParticipant",
        "DatabaseAttachment", "DatabaseOptionItem", "DatabaseChoicesResponse",
        "DatabaseItemWithInteractionsCrossRef", "DatabaseItemWithInteractions", "DatabaseCarousel",
        "DatabaseRichLink", "DatabaseWebView", "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput",
        "DatabaseDatePickerInput", "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs",
        "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult",
        "DatabaseFormError", "DatabaseFormResponse", "DatabaseCitedReference", "DatabaseCitedInlineMetadata",
        "DatabaseCitedDetails", "DatabaseCitation", "DatabaseMessage", "DatabaseEntriesParticipantCrossRef",
        "DatabaseParticipantMenu", "DatabaseEntries", "DatabaseRoutingResult", "DatabaseRoutingWorkResult",
        "DatabaseStreamingToken", "DatabaseUnknownEntry", "DatabaseConversationEntry")
    // The tables are the same ones observeEntries watches. A write to any of them invalidates the
    // paging source, and the pager then creates a new one.
    return object : LimitOffsetPagingSource<ConversationEntryCollector>(_rawQuery, __db, *_tables) {
      // Runs one page's query in its own read transaction and builds its rows with the same
      // two-pass pattern as loadEntries.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<ConversationEntryCollector> {
        // The page SQL is read from the query handed in for this page, not from _sql, because it
        // carries this page's limit and offset.
        val _pageSql: String = limitOffsetQuery.sql
        return performSuspending(__db, true, true) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_pageSql)
          // Applies the page query's own binding function to the freshly prepared statement before
          // any row is read.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            val _columnIndexOfSenderDisplayName: Int = getColumnIndexOrThrow(_stmt, "senderDisplayName")
            val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
            val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
            val _columnIndexOfEntryType: Int = getColumnIndexOrThrow(_stmt, "entryType")
            val _columnIndexOfTranscriptedTimestamp: Int = getColumnIndexOrThrow(_stmt, "transcriptedTimestamp")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
            val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
            val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
            val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
            val _map: ArrayMap<String, ParticipantEntity?> = ArrayMap<String, ParticipantEntity?>()
            val _map_1: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
            val _map_2: ArrayMap<String, MutableList<MenuEntry>> = ArrayMap<String, MutableList<MenuEntry>>()
            val _map_3: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
            val _map_4: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
            val _map_5: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String, DatabaseRoutingResult?>()
            val _map_6: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String, DatabaseRoutingWorkResult?>()
            val _map_7: ArrayMap<String, MutableList<StreamingTokenEntity>> = ArrayMap<String, MutableList<StreamingTokenEntity>>()
            val _map_8: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String, UnknownEntryEntity?>()
            while (_stmt.step()) {
              _map.put(_stmt.getText(_columnIndexOfEntryId), null)
              _map_1.put(_stmt.getText(_columnIndexOfEntryId), null)
              val _tmpKey: String = _stmt.getText(_columnIndexOfEntryId)
              if (!_map_2.containsKey(_tmpKey)) {
                _map_2.put(_tmpKey, mutableListOf<MenuEntry>())
              }
              _map_3.put(_stmt.getText(_columnIndexOfEntryId), null)
              _map_4.put(_stmt.getText(_columnIndexOfIdentifier), null)
              _map_5.put(_stmt.getText(_columnIndexOfEntryId), null)
              _map_6.put(_stmt.getText(_columnIndexOfEntryId), null)
              val _tmpKey_1: String = _stmt.getText(_columnIndexOfIdentifier)
              if (!_map_7.containsKey(_tmpKey_1)) {
                _map_7.put(_tmpKey_1, mutableListOf<StreamingTokenEntity>())
              }
              _map_8.put(_stmt.getText(_columnIndexOfEntryId), null)
            }
            _stmt.reset()
            loadSendersRelation(_connection, _map)
            loadMessagesRelation(_connection, _map_1)
            loadParticipantsRelation(_connection, _map_2)
            loadRepliedMessagesRelation(_connection, _map_3)
            loadRepliedMessagesRelation(_connection, _map_4)
            loadRoutingResultsRelation(_connection, _map_5)
            loadRoutingWorkResults(_connection, _map_6)
            loadStreamingTokens(_connection, _map_7)
            loadUnknownEntriesRelation(_connection, _map_8)
            val _result: MutableList<ConversationEntryCollector> = mutableListOf()
            while (_stmt.step()) {
              val _tmpSenderDisplayName: String = _stmt.getText(_columnIndexOfSenderDisplayName)
              val _tmpConversationId: UUID = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
              val _tmpIdentifier: String = _stmt.getText(_columnIndexOfIdentifier)
              val _tmpEntryType: ConversationEntryType = entryTypeFromString(_stmt.getText(_columnIndexOfEntryType))
              val _tmpTranscriptedTimestamp: Long? = if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) null else _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
              val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
              val _tmpStatus: ConversationEntryStatus = ConversationEntryStatusMapper.statusFromValue(_stmt.getLong(_columnIndexOfStatus).toInt())
              val _tmpEntryId: String = _stmt.getText(_columnIndexOfEntryId)
              val _tmpIsDirty: Boolean = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
              val _tmpError: ErrorDetails?
              if (_stmt.isNull(_columnIndexOfErrorMessage) && _stmt.isNull(_columnIndexOfErrorCode)) {
                _tmpError = null
              } else {
                val _tmpErrorMessage: String? = if (_stmt.isNull(_columnIndexOfErrorMessage)) null else _stmt.getText(_columnIndexOfErrorMessage)
                val _tmpErrorCode: Int? = if (_stmt.isNull(_columnIndexOfErrorCode)) null else _stmt.getLong(_columnIndexOfErrorCode).toInt()
                _tmpError = ErrorDetails(_tmpErrorMessage, _tmpErrorCode)
              }
              val _tmpConversationEntry: ConversationEntryEntity = ConversationEntryEntity(_tmpSenderDisplayName,
                  _tmpConversationId, _tmpIdentifier, _tmpEntryType, _tmpTranscriptedTimestamp, _tmpTimestamp,
                  _tmpStatus, _tmpError, _tmpEntryId, _tmpIsDirty)
              // A missing sender makes the load of this page throw, as in the other two entry
              // readers.
              val _tmpSender: ParticipantEntity = _map[_stmt.getText(_columnIndexOfEntryId)]
                  ?: error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
              val _tmpMessageEntry: MessageWithRelations? = _map_1[_stmt.getText(_columnIndexOfEntryId)]
              val _tmpParticipantChanged: MutableList<MenuEntry> = _map_2.getValue(_stmt.getText(_columnIndexOfEntryId))
              val _tmpReplyEntry: MessageWithRelations? = _map_3[_stmt.getText(_columnIndexOfEntryId)]
              val _tmpReplyEntry_1: MessageWithRelations? = _map_4[_stmt.getText(_columnIndexOfIdentifier)]
              val _tmpRoutingResult: DatabaseRoutingResult? = _map_5[_stmt.getText(_columnIndexOfEntryId)]
              val _tmpRoutingWorkResult: DatabaseRoutingWorkResult? = _map_6[_stmt.getText(_columnIndexOfEntryId)]
              val _tmpStreamingToken: MutableList<StreamingTokenEntity> = _map_7.getValue(_stmt.getText(_columnIndexOfIdentifier))
              val _tmpUnknownEntry: UnknownEntryEntity? = _map_8[_stmt.getText(_columnIndexOfEntryId)]
              val _item: ConversationEntryCollector = ConversationEntryCollector(_tmpConversationEntry, _tmpSender,
                  _tmpMessageEntry, _tmpParticipantChanged, _tmpReplyEntry, _tmpReplyEntry_1, _tmpRoutingResult,
                  _tmpRoutingWorkResult, _tmpStreamingToken, _tmpUnknownEntry)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * A blocking insert-or-replace of one entry row. It isn't suspend, so the calling thread waits
   * until the write transaction ends. On a conflict it overwrites the stored row, whereas
   * insertItem keeps the stored row. It returns the row id from insertAndReturnId.
   */
  public override fun insertConversation(entry: ConversationEntryEntity): Long =
      performBlocking(__db, false, true) { _connection ->
    __insertReplaceAdapter.insertAndReturnId(_connection, entry)
  }

  /**
   * Sets or clears an entry's error. The id may be given as either the entryId or the identifier,
   * because the WHERE clause tests it against both columns. It returns the number of changed rows,
   * which is 0 when no row matched.
   */
  public override suspend fun updateError(
    entryId: String,
    errorMessage: String?,
    errorCode: Int?,
  ): Int {
    val _sql: String =
        "\n        UPDATE DatabaseConversationEntry SET errorMessage = ?, errorCode = ? WHERE (entryId = ? OR identifier = ?)\n        "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Passing null for both message and code clears the error completely, because every reader
        // treats two NULL columns as no error.
        if (errorMessage == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, errorMessage)
        }
        if (errorCode == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, errorCode.toLong())
        }
        // The same string is bound to the entryId test and to the identifier test.
        _stmt.bindText(3, entryId)
        _stmt.bindText(4, entryId)
        // An UPDATE completes in a single step. getTotalChangedRows then reports how many rows
        // that UPDATE changed on this connection.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes an entry's status only when the row's stored value is 1 or is no greater than the new
   * value. With a stored value of 3, a new value of 2 changes nothing and returns 0, while a new
   * value of 4 updates the row and returns 1. A stored value of 1 is replaced by any new value.
   * The values come from ConversationEntryStatusMapper, so its mapping decides which changes pass.
   */
  public override suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int {
    // Parameters: the new status value, the id twice for the entryId or identifier match, then the
    // new status value again for the comparison.
    val _sql: String =
        "\n        UPDATE DatabaseConversationEntry SET status = ? WHERE (entryId = ? OR identifier = ?)\n        AND (status = 1 OR status <= ?)\n        "
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, ConversationEntryStatusMapper.statusToValue(status).toLong())
        _stmt.bindText(2, entryId)
        _stmt.bindText(3, entryId)
        _stmt.bindLong(4, ConversationEntryStatusMapper.statusToValue(status).toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An exhaustive when over ConversationEntryType. A new constant won't compile until it gets a
   * stored name here, and entryTypeFromString needs the matching branch or rows of that type will
   * throw when read.
   */
  private fun entryTypeToString(type: ConversationEntryType): String = when (type) {
      ConversationEntryType.Message -> "Message"
      ConversationEntryType.ParticipantChanged -> "ParticipantChanged"
      ConversationEntryType.TypingIndicator -> "TypingIndicator"
      ConversationEntryType.TypingStartedIndicator -> "TypingStartedIndicator"
      ConversationEntryType.TypingStoppedIndicator -> "TypingStoppedIndicator"
      ConversationEntryType.ProgressIndicator -> "ProgressIndicator"
      ConversationEntryType.DeliveryAcknowledgement -> "DeliveryAcknowledgement"
      ConversationEntryType.ReadAcknowledgement -> "ReadAcknowledgement"
      ConversationEntryType.RoutingResult -> "RoutingResult"
      ConversationEntryType.RoutingWorkResult -> "RoutingWorkResult"
      ConversationEntryType.StreamingToken -> "StreamingToken"
      ConversationEntryType.UnknownEntry -> "UnknownEntry"
    }

  /**
   * The inverse of entryTypeToString, also used by readEntryCollectors. Unknown text throws
   * IllegalArgumentException out of the whole read, so a single row with an unexpected entryType
   * makes loadEntries, the Flow and the page load fail.
   */
  internal fun entryTypeFromString(value: String): ConversationEntryType = when (value) {
      "Message" -> ConversationEntryType.Message
      "ParticipantChanged" -> ConversationEntryType.ParticipantChanged
      "TypingIndicator" -> ConversationEntryType.TypingIndicator
      "TypingStartedIndicator" -> ConversationEntryType.TypingStartedIndicator
      "TypingStoppedIndicator" -> ConversationEntryType.TypingStoppedIndicator
      "ProgressIndicator" -> ConversationEntryType.ProgressIndicator
      "DeliveryAcknowledgement" -> ConversationEntryType.DeliveryAcknowledgement
      "ReadAcknowledgement" -> ConversationEntryType.ReadAcknowledgement
      "RoutingResult" -> ConversationEntryType.RoutingResult
      "RoutingWorkResult" -> ConversationEntryType.RoutingWorkResult
      "StreamingToken" -> ConversationEntryType.StreamingToken
      "UnknownEntry" -> ConversationEntryType.UnknownEntry
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * This and each to* converter below map stored text back to one enum constant by exact,
   * case-sensitive name and throw IllegalArgumentException on anything else. The strings here must
   * match the text that is stored in those columns.
   */
  private fun toCitedDetailsType(`value`: String): CitedDetailsType = when (value) {
      "InlineMetadata" -> CitedDetailsType.InlineMetadata
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Used by loadReferenceRelation for the citedReferenceType column. That column is required, so
   * the text is always converted.
   */
  private fun toCitedReferenceType(`value`: String): CitedReferenceType = when (value) {
      "Link" -> CitedReferenceType.Link
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Used by both message loaders, and only when the messageReason column is not NULL. A NULL
   * reason stays null and never reaches this function.
   */
  private fun toMessageReason(`value`: String): MessageReason = when (value) {
      "AutomatedResponse" -> MessageReason.AutomatedResponse
      "Consent" -> MessageReason.Consent
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the operation column of DatabaseEntries rows in loadParticipantsRelation. A stored
   * Unknown is a valid value here; only text outside the three names throws.
   */
  private fun toParticipantChangedOperation(`value`: String): ParticipantChangedOperation =
      when (value) {
      "Remove" -> ParticipantChangedOperation.Remove
      "Add" -> ParticipantChangedOperation.Add
      "Unknown" -> ParticipantChangedOperation.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required errorType column of DatabaseFormError rows in
   * loadFormResponseErrorsRelation.
   */
  private fun toFormErrorType(`value`: String): FormError.ErrorType = when (value) {
      "InternalServerError" -> FormError.ErrorType.InternalServerError
      "InvalidFormResponse" -> FormError.ErrorType.InvalidFormResponse
      "ApiResultErrorCode" -> FormError.ErrorType.ApiResultErrorCode
      "FormRequestExpired" -> FormError.ErrorType.FormRequestExpired
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required resultType column of DatabaseFormResponse rows.
   */
  private fun toFormResultType(`value`: String): FormResult.FormResultType = when (value) {
      "FormErrorResult" -> FormResult.FormResultType.FormErrorResult
      "FormInputsResponse" -> FormResult.FormResultType.FormInputsResponse
      "FormRecordsResult" -> FormResult.FormResultType.FormRecordsResult
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required inputValueType column of DatabaseInputValue rows.
   */
  private fun toInputValueType(`value`: String): InputValue.InputValueType = when (value) {
      "SingleInputValue" -> InputValue.InputValueType.SingleInputValue
      "SelectedOptionsInputValue" -> InputValue.InputValueType.SelectedOptionsInputValue
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Shared by the text, date-picker and select input loaders for their required inputType column.
   * An unknown value there fails the whole form load.
   */
  private fun toInputType(`value`: String): Input.InputType = when (value) {
      "DatePickerInput" -> Input.InputType.DatePickerInput
      "OptionPickerInput" -> Input.InputType.OptionPickerInput
      "TextInput" -> Input.InputType.TextInput
      "SelectInput" -> Input.InputType.SelectInput
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Applied to the keyboardType column of DatabaseTextInput rows, and only when that column is not
   * NULL.
   */
  private fun toKeyboardType(`value`: String): Input.TextInput.TextKeyboardType = when (value) {
      "PhonePad" -> Input.TextInput.TextKeyboardType.PhonePad
      "Default" -> Input.TextInput.TextKeyboardType.Default
      "EmailAddress" -> Input.TextInput.TextKeyboardType.EmailAddress
      "NumbersAndPunctuation" -> Input.TextInput.TextKeyboardType.NumbersAndPunctuation
      "NumberPad" -> Input.TextInput.TextKeyboardType.NumberPad
      "NamePhonePad" -> Input.TextInput.TextKeyboardType.NamePhonePad
      "URL" -> Input.TextInput.TextKeyboardType.URL
      "DecimalPad" -> Input.TextInput.TextKeyboardType.DecimalPad
      "Twitter" -> Input.TextInput.TextKeyboardType.Twitter
      "WebSearch" -> Input.TextInput.TextKeyboardType.WebSearch
      "AsciiCapable" -> Input.TextInput.TextKeyboardType.AsciiCapable
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required messageType column in both message loaders. A message row with any other
   * text throws.
   */
  private fun toMessageType(`value`: String): Message.ConversationEntryMessageType = when (value) {
      "FormResponseMessage" -> Message.ConversationEntryMessageType.FormResponseMessage
      "ChoicesMessage" -> Message.ConversationEntryMessageType.ChoicesMessage
      "StaticContentMessage" -> Message.ConversationEntryMessageType.StaticContentMessage
      "StreamingToken" -> Message.ConversationEntryMessageType.StreamingToken
      "ChoicesResponseMessage" -> Message.ConversationEntryMessageType.ChoicesResponseMessage
      "FormMessage" -> Message.ConversationEntryMessageType.FormMessage
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required failureType column of DatabaseRoutingResult rows.
   */
  private fun toRoutingFailureType(`value`: String): RoutingFailureType = when (value) {
      "Cancelled" -> RoutingFailureType.Cancelled
      "SubmissionError" -> RoutingFailureType.SubmissionError
      "RoutingError" -> RoutingFailureType.RoutingError
      "None" -> RoutingFailureType.None
      "Unknown" -> RoutingFailureType.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required routingType column of DatabaseRoutingResult rows.
   */
  private fun toRoutingType(`value`: String): RoutingType = when (value) {
      "Conference" -> RoutingType.Conference
      "Initial" -> RoutingType.Initial
      "Transfer" -> RoutingType.Transfer
      "Unknown" -> RoutingType.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required workType column of DatabaseRoutingWorkResult rows.
   */
  private fun toRoutingWorkType(`value`: String): RoutingWorkType = when (value) {
      "Accepted" -> RoutingWorkType.Accepted
      "Cancelled" -> RoutingWorkType.Cancelled
      "TransferError" -> RoutingWorkType.TransferError
      "Transferred" -> RoutingWorkType.Transferred
      "Assigned" -> RoutingWorkType.Assigned
      "Declined" -> RoutingWorkType.Declined
      "Unknown" -> RoutingWorkType.Unknown
      "Closed" -> RoutingWorkType.Closed
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Only SingleInputSection is known. Any other sectionType text in DatabaseSingleInputSection
   * throws.
   */
  private fun toSectionType(`value`: String): InputSection.SectionType = when (value) {
      "SingleInputSection" -> InputSection.SectionType.SingleInputSection
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Converts the required tokenType column of DatabaseStreamingToken rows.
   */
  private fun toStreamingTokenType(`value`: String): StreamingTokenType = when (value) {
      "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
      "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Applied to the textContentType column of DatabaseTextInput rows, and only when that column is
   * not NULL.
   */
  private fun toTextContentType(`value`: String): Input.TextInput.TextContentType = when (value) {
      "FullStreetAddress" -> Input.TextInput.TextContentType.FullStreetAddress
      "CreditCardNumber" -> Input.TextInput.TextContentType.CreditCardNumber
      "JobTitle" -> Input.TextInput.TextContentType.JobTitle
      "FamilyName" -> Input.TextInput.TextContentType.FamilyName
      "AddressCityAndState" -> Input.TextInput.TextContentType.AddressCityAndState
      "EmailAddress" -> Input.TextInput.TextContentType.EmailAddress
      "GivenName" -> Input.TextInput.TextContentType.GivenName
      "PostalCode" -> Input.TextInput.TextContentType.PostalCode
      "OneTimeCode" -> Input.TextInput.TextContentType.OneTimeCode
      "Username" -> Input.TextInput.TextContentType.Username
      "NewPassword" -> Input.TextInput.TextContentType.NewPassword
      "TelephoneNumber" -> Input.TextInput.TextContentType.TelephoneNumber
      "URL" -> Input.TextInput.TextContentType.URL
      "Name" -> Input.TextInput.TextContentType.Name
      "Nickname" -> Input.TextInput.TextContentType.Nickname
      "CountryName" -> Input.TextInput.TextContentType.CountryName
      "AddressCity" -> Input.TextInput.TextContentType.AddressCity
      "AddressState" -> Input.TextInput.TextContentType.AddressState
      "Sublocality" -> Input.TextInput.TextContentType.Sublocality
      "NamePrefix" -> Input.TextInput.TextContentType.NamePrefix
      "MiddleName" -> Input.TextInput.TextContentType.MiddleName
      "NameSuffix" -> Input.TextInput.TextContentType.NameSuffix
      "Password" -> Input.TextInput.TextContentType.Password
      "OrganizationName" -> Input.TextInput.TextContentType.OrganizationName
      "Location" -> Input.TextInput.TextContentType.Location
      "StreetAddressLine1" -> Input.TextInput.TextContentType.StreetAddressLine1
      "StreetAddressLine2" -> Input.TextInput.TextContentType.StreetAddressLine2
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Applied to the textInputType column of DatabaseTextInput rows, and only when that column is
   * not NULL.
   */
  private fun toTextInputType(`value`: String): Input.TextInput.TextInputType = when (value) {
      "Singleline" -> Input.TextInput.TextInputType.Singleline
      "Multiline" -> Input.TextInput.TextInputType.Multiline
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * Applied to the valueType column of DatabaseInputValue rows, and only when that column is not
   * NULL.
   */
  private fun toValueType(`value`: String): Value.ValueType = when (value) {
      "DateTimeValue" -> Value.ValueType.DateTimeValue
      "UrlValue" -> Value.ValueType.UrlValue
      "IntegerValue" -> Value.ValueType.IntegerValue
      "DoubleValue" -> Value.ValueType.DoubleValue
      "TextValue" -> Value.ValueType.TextValue
      "DateValue" -> Value.ValueType.DateValue
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

  /**
   * The keys are citation row ids. Each value becomes a `DatabaseCitedDetailsWithRelated` when a
   * `DatabaseCitedDetails` row exists and stays `null` otherwise.
   */
  private fun loadCitedDetailsRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<DatabaseCitedDetailsWithRelated?>) {
    // With no keys there is nothing to match, so the method returns before building any SQL and
    // the caller's map is left as it was.
    if (_map.isEmpty()) {
      return
    }
    // SQLite limits bound variables, so large key sets are fetched in chunks
    if (_map.size() > 999) {
      // recursiveFetchLongSparseArray hands this method slices of at most 999 keys. false marks
      // the values as single objects, and each slice's results are written back into _map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadCitedDetailsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    // Selects the two DatabaseCitedDetails columns. The positional reads below take index 0 as
    // parentId and index 1 as citedDetailsType.
    _stmtBuilder.append("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` WHERE `parentId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Placeholders are numbered from 1, one per key in keyAt order, matching the count that
    // appendPlaceholders wrote.
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is missing from the result. In that case the
      // method returns early and every key keeps its null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Inline metadata is keyed by the details row's parentId. That is the same citation id this
      // map is keyed by, so each details object receives the metadata of its own citation.
      val _relationMap: LongSparseArray<MutableList<DatabaseCitedInlineMetadata>> =
          LongSparseArray<MutableList<DatabaseCitedInlineMetadata>>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<DatabaseCitedInlineMetadata>())
        }
      }
      _stmt.reset()
      // The child lists are loaded before the second pass, so each DatabaseCitedDetailsWithRelated
      // is built complete.
      loadCitationDetailRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmpParentId: Long = _stmt.getLong(0)
          val _tmpCitedDetailsType: CitedDetailsType = toCitedDetailsType(_stmt.getText(1))
          val _tmpCitedDetails: DatabaseCitedDetails = DatabaseCitedDetails(_tmpParentId, _tmpCitedDetailsType)
          // checkNotNull holds because the first pass gave every parentId an empty list. A details
          // row with no metadata keeps that empty list.
          val _tmpInlineMetadata: MutableList<DatabaseCitedInlineMetadata> =
              checkNotNull(_relationMap.get(_stmt.getLong(0)))
          // A second details row with the same parentId would replace this value, so the last row
          // SQLite returns wins.
          _map.put(_tmpKey_1, DatabaseCitedDetailsWithRelated(_tmpCitedDetails, _tmpInlineMetadata))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends DatabaseStreamingToken rows to the list under their targetMessageIdentifier; the entry
   * readers key this map by the entry's identifier. The query has no ORDER BY, so tokens arrive in
   * whatever order SQLite returns them. Sorting by sequenceNumber or batchNumber is left to
   * whoever reads the list.
   */
  internal fun loadStreamingTokens(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<StreamingTokenEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // true marks list values. Each chunked call appends straight into the same list objects that
      // the caller holds.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadStreamingTokens(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "targetMessageIdentifier")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // A row whose key has no list in _map is skipped.
        val _tmpRelation: MutableList<StreamingTokenEntity>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmpTokenType: StreamingTokenType = toStreamingTokenType(_stmt.getText(0))
          val _tmpSequenceNumber: Int = _stmt.getLong(1).toInt()
          val _tmpTimestamp: Long = _stmt.getLong(2)
          val _tmpTargetMessageIdentifier: String = _stmt.getText(3)
          val _tmpBatchNumber: Int = _stmt.getLong(4).toInt()
          val _tmpTurnId: String = _stmt.getText(5)
          val _tmpText: String? = if (_stmt.isNull(6)) null else _stmt.getText(6)
          val _tmpValidationResult: StreamingTokenValidationResult?
          if (!_stmt.isNull(7) || !_stmt.isNull(8)) {
            val _tmpValid: Boolean = _stmt.getLong(7).toInt() != 0
            val _tmpReason: String? = if (_stmt.isNull(8)) null else _stmt.getText(8)
            _tmpValidationResult = StreamingTokenValidationResult(_tmpValid, _tmpReason)
          } else {
            _tmpValidationResult = null
          }
          _tmpRelation.add(StreamingTokenEntity(_tmpTokenType, _tmpSequenceNumber.toLong(), _tmpTimestamp,
              _tmpTargetMessageIdentifier, _tmpBatchNumber.toLong(), _tmpTurnId, _tmpText, _tmpValidationResult))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * This appends `DatabaseCitedInlineMetadata` rows to the list of their `parentId`. A `parentId` with no
   * rows keeps its empty list.
   */
  private fun loadCitationDetailRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<DatabaseCitedInlineMetadata>>) {
    // Returns at once for an empty key set, like the other loaders.
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadCitationDetailRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset` FROM `DatabaseCitedInlineMetadata` WHERE `parentId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<DatabaseCitedInlineMetadata>? = _map.get(_stmt.getLong(_itemKeyIndex))
        if (_tmpRelation != null) {
          val _tmpParentId: Long = _stmt.getLong(0)
          val _tmpCitedLocationOffset: Int = _stmt.getLong(1).toInt()
          val _tmpId: Long = _stmt.getLong(2)
          val _tmpClaim: CitationClaim?
          if (_stmt.isNull(3) && _stmt.isNull(4)) {
            _tmpClaim = null
          } else {
            val _tmpClaimStartOffset: Int = _stmt.getLong(3).toInt()
            val _tmpClaimEndOffset: Int = _stmt.getLong(4).toInt()
            _tmpClaim = CitationClaim(_tmpClaimStartOffset, _tmpClaimEndOffset)
          }
          // The constructor order differs from the SELECT order: parentId, claim,
          // citedLocationOffset, then id.
          _tmpRelation.add(DatabaseCitedInlineMetadata(_tmpParentId, _tmpClaim, _tmpCitedLocationOffset, _tmpId))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each section id with the DatabaseTextInput row whose parentSectionId equals it, or
   * leaves null when the section has none. If a section has two text-input rows, the one returned
   * last is kept.
   */
  private fun loadFormInputTextRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<FormInput.TextInput?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadFormInputTextRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          // required is a nullable flag. NULL stays null; otherwise any nonzero value is true. So
          // 0, 1 and NULL give false, true and null.
          val _tmp: Int? = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt()
          val _tmpRequired: Boolean? = _tmp?.let { it != 0 }
          // The positional reads follow the SELECT list: 0 parentSectionId, 1 id, 2 label, 3
          // hintText, 4 required, 5 textInputType, 6 placeholder, 7 prefixText, 8
          // maximumCharacterCount, 9 textContentType, 10 keyboardType, 11 inputType. Optional
          // enums are converted only when their column is not NULL. inputType is always converted,
          // and unknown text there throws.
          val _tmpRelation: FormInput.TextInput = FormInput.TextInput(_stmt.getLong(0),
              _stmt.getText(1), _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              _tmpRequired,
              if (_stmt.isNull(5)) null else toTextInputType(_stmt.getText(5)),
              if (_stmt.isNull(6)) null else _stmt.getText(6),
              if (_stmt.isNull(7)) null else _stmt.getText(7),
              if (_stmt.isNull(8)) null else _stmt.getLong(8).toInt(),
              if (_stmt.isNull(9)) null else toTextContentType(_stmt.getText(9)),
              if (_stmt.isNull(10)) null else toKeyboardType(_stmt.getText(10)),
              toInputType(_stmt.getText(11)))
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each citation id with the DatabaseCitedReference whose parentId matches it.
   * loadCitationsRelation throws when one is missing, so every citation row needs a reference row.
   */
  private fun loadReferenceRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<DatabaseCitedReference?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadReferenceRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentId`,`citedReferenceType`,`url`,`recordId`,`label` FROM `DatabaseCitedReference` WHERE `parentId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          // The reference type and url are read as required; recordId and label may be NULL and
          // become null.
          val _tmpRelation: DatabaseCitedReference = DatabaseCitedReference(_stmt.getLong(0),
              toCitedReferenceType(_stmt.getText(1)), _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else _stmt.getText(4))
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with the DatabaseUnknownEntry row whose parentEntryId matches it. Only the
   * row's id and parent id are kept, and an entry with no such row keeps null.
   */
  internal fun loadUnknownEntriesRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, UnknownEntryEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadUnknownEntriesRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpParent: UnknownEntryEntity = UnknownEntryEntity(_stmt.getText(0),
              _stmt.getText(1))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same shape as the text-input loader, for DatabaseDatePickerInput rows keyed by
   * parentSectionId. The last row returned for a section is kept.
   */
  private fun loadFormInputDateRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<FormInput.DatePickerInput?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadFormInputDateRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmp: Int? = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt()
          val _tmpRequired: Boolean? = _tmp?.let { it != 0 }
          // dateFormat, startDate, minimumDate and maximumDate are kept as nullable text and are
          // not parsed here. Only required and inputType are converted.
          val _tmpRelation: FormInput.DatePickerInput = FormInput.DatePickerInput(
              _stmt.getLong(0), _stmt.getText(1),
              _stmt.getText(2), if (_stmt.isNull(3)) null else _stmt.getText(3),
              _tmpRequired,
              if (_stmt.isNull(5)) null else _stmt.getText(5),
              if (_stmt.isNull(6)) null else _stmt.getText(6),
              if (_stmt.isNull(7)) null else _stmt.getText(7),
              if (_stmt.isNull(8)) null else _stmt.getText(8),
              toInputType(_stmt.getText(9)))
          _map.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each message entryId with the DatabaseWebView row whose parentEntryId matches it. A
   * second row for the same entry replaces the first.
   */
  private fun loadWebViewsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, WebViewEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadWebViewsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          // A NULL url column reaches UriConverter.toUri as null, and both Uri fields are typed
          // nullable.
          val _tmpUrl: Uri? = UriConverter.toUri(if (_stmt.isNull(2)) null else _stmt.getText(2))
          // queryParams and pathParams are stored as JSON text and decoded into maps by
          // JsonMapCodec.jsonToMap.
          val _tmpQueryParams = JsonMapCodec.jsonToMap(_stmt.getText(3))
          val _tmpPathParams = JsonMapCodec.jsonToMap(_stmt.getText(4))
          val _tmpFormattedUrl: Uri? = UriConverter.toUri(if (_stmt.isNull(6)) null else _stmt.getText(6))
          val _tmpParent: WebViewEntity = WebViewEntity(_stmt.getText(0), _stmt.getText(1),
              _tmpUrl, _tmpQueryParams, _tmpPathParams, _stmt.getText(5), _tmpFormattedUrl)
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * For participant-change entries: appends one MenuEntry for each DatabaseEntries row whose
   * entryId matches. Each MenuEntry pairs the change row (entryId, operation, displayName, unitId)
   * with the participant linked to its unitId and with the entry's participant menu, if there is
   * one.
   */
  internal fun loadParticipantsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<MenuEntry>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadParticipantsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Two nested lookups: participants keyed by unitId, a long, and menus keyed by entryId. Both
      // are loaded before the second pass builds any MenuEntry.
      val _relationMap: LongSparseArray<ParticipantEntity?> = LongSparseArray<ParticipantEntity?>()
      val _relationMap_1: ArrayMap<String, ParticipantMenu?> = ArrayMap<String, ParticipantMenu?>()
      while (_stmt.step()) {
        _relationMap.put(_stmt.getLong(3), null)
        _relationMap_1.put(_stmt.getText(0), null)
      }
      _stmt.reset()
      loadUnitParticipantsRelation(_connection, _relationMap)
      loadParticipantsMenuRelation(_connection, _relationMap_1)
      while (_stmt.step()) {
        val _tmpRelation: MutableList<MenuEntry>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmpParent: ParticipantChangedEntity = ParticipantChangedEntity(_stmt.getText(0),
              toParticipantChangedOperation(_stmt.getText(1)), _stmt.getText(2), _stmt.getLong(3))
          // A change row whose unitId has no DatabaseEntriesParticipantCrossRef link to an
          // existing participant throws IllegalStateException, and the read that asked for it
          // fails.
          val _tmpChild: ParticipantEntity = _relationMap.get(_stmt.getLong(3))
              ?: error("Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'.")
          // The menu is optional and stays null when the entry has no DatabaseParticipantMenu row.
          // All change rows of one entry share the same menu object.
          val _tmpChild_1: ParticipantMenu? = _relationMap_1[_stmt.getText(0)]
          _tmpRelation.add(MenuEntry(_tmpParent, _tmpChild, _tmpChild_1))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseFormError row to the list under its parentEntryId, which is the form
   * response's entry id.
   */
  private fun loadFormResponseErrorsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<FormErrorEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadFormResponseErrorsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` FROM `DatabaseFormError` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<FormErrorEntity>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          // errorType is converted, errorMessage is required text, and errorCode is nullable text.
          val _tmpItem: FormErrorEntity = FormErrorEntity(_stmt.getText(0),
              toFormErrorType(_stmt.getText(1)), _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each message entryId with its form header (parentEntryId, formTitle, message) and its
   * list of input sections. The sections are keyed by the same parentEntryId.
   */
  private fun loadFormInputsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, DatabaseFormInputsWithRelated?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadFormInputsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`formTitle`,`message` FROM `DatabaseFormInputs` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: ArrayMap<String, MutableList<DatabaseSingleInputSectionWithRelated>> =
          ArrayMap<String, MutableList<DatabaseSingleInputSectionWithRelated>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<DatabaseSingleInputSectionWithRelated>())
        }
      }
      _stmt.reset()
      // The sections, with their inputs, are loaded before any header is built.
      loadFormInputSectionRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmpParent: FormHeader = FormHeader(_stmt.getText(0), _stmt.getText(1),
              _stmt.getText(2))
          // getValue can't miss, because the first pass created a list for every parentEntryId it
          // saw.
          val _tmpChildrenInputSection: MutableList<DatabaseSingleInputSectionWithRelated> =
              _relationMap.getValue(_stmt.getText(0))
          _map.put(_tmpKey_1, DatabaseFormInputsWithRelated(_tmpParent, _tmpChildrenInputSection))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each message entryId with its form response and three child lists: input values, record
   * results and errors. All four are keyed by the response row's parentEntryId.
   */
  private fun loadFormResponsesRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, FormResponseWithChildren?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadFormResponsesRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`resultType`,`formTitle` FROM `DatabaseFormResponse` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: ArrayMap<String, MutableList<SelectedInputValues>> =
          ArrayMap<String, MutableList<SelectedInputValues>>()
      val _relationMap_1: ArrayMap<String, MutableList<RecordResultEntity>> =
          ArrayMap<String, MutableList<RecordResultEntity>>()
      val _relationMap_2: ArrayMap<String, MutableList<FormErrorEntity>> =
          ArrayMap<String, MutableList<FormErrorEntity>>()
      // One key read per list, each taken from column 0, so all three child maps end up with the
      // same key set.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<SelectedInputValues>())
        }
        val _tmpKey_1: String = _stmt.getText(0)
        if (!_relationMap_1.containsKey(_tmpKey_1)) {
          _relationMap_1.put(_tmpKey_1, mutableListOf<RecordResultEntity>())
        }
        val _tmpKey_2: String = _stmt.getText(0)
        if (!_relationMap_2.containsKey(_tmpKey_2)) {
          _relationMap_2.put(_tmpKey_2, mutableListOf<FormErrorEntity>())
        }
      }
      _stmt.reset()
      // The three child loads are independent of each other, and all of them finish before the
      // responses are built.
      loadFormResponseInputValuesRelation(_connection, _relationMap)
      loadFormResponseRecordResultsRelation(_connection, _relationMap_1)
      loadFormResponseErrorsRelation(_connection, _relationMap_2)
      while (_stmt.step()) {
        val _tmpKey_3: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_3)) {
          val _tmpParent: FormResponseEntity = FormResponseEntity(_stmt.getText(0),
              toFormResultType(_stmt.getText(1)),
              if (_stmt.isNull(2)) null else _stmt.getText(2))
          val _tmpInputValues: MutableList<SelectedInputValues> = _relationMap.getValue(_stmt.getText(0))
          val _tmpRecordResults: MutableList<RecordResultEntity> = _relationMap_1.getValue(_stmt.getText(0))
          val _tmpFormErrors: MutableList<FormErrorEntity> = _relationMap_2.getValue(_stmt.getText(0))
          _map.put(_tmpKey_3, FormResponseWithChildren(_tmpParent, _tmpInputValues,
              _tmpRecordResults, _tmpFormErrors))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseInputValue row to its entry's list, together with the options selected
   * for it. The options are loaded through DatabaseFormOptionItemSelectionCrossRef by the value
   * row's own id.
   */
  private fun loadFormResponseInputValuesRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<SelectedInputValues>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadFormResponseInputValuesRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: LongSparseArray<MutableList<OptionData>> =
          LongSparseArray<MutableList<OptionData>>()
      while (_stmt.step()) {
        // Column 6 is the value row's id, the key under which its selected options are gathered.
        val _tmpKey: Long = _stmt.getLong(6)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<OptionData>())
        }
      }
      _stmt.reset()
      loadSelectedOptionsRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpRelation: MutableList<SelectedInputValues>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          // inputValueType and inputValueId are required; inputValueLabel, valueType and value may
          // be NULL. valueType is converted only when it is present.
          val _tmpParent: FormInputValue = FormInputValue(_stmt.getText(0),
              toInputValueType(_stmt.getText(1)), _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else toValueType(_stmt.getText(4)),
              if (_stmt.isNull(5)) null else _stmt.getText(5),
              _stmt.getLong(6))
          val _tmpSelectedOptions: MutableList<OptionData> =
              checkNotNull(_relationMap.get(_stmt.getLong(6)))
          _tmpRelation.add(SelectedInputValues(_tmpParent, _tmpSelectedOptions))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseItemWithInteractions row of a carousel's entry to that entry's list. Each
   * item's options are loaded through DatabaseItemWithInteractionsCrossRef by the item's itemId,
   * column 4.
   */
  private fun loadItemsWithInteractions(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<InteractionGroup>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadItemsWithInteractions(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: LongSparseArray<MutableList<OptionData>> =
          LongSparseArray<MutableList<OptionData>>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(4)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<OptionData>())
        }
      }
      _stmt.reset()
      loadItemOptionItemsRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpRelation: MutableList<InteractionGroup>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmpParent: DatabaseItemWithInteractions = DatabaseItemWithInteractions(
              _stmt.getText(0), _stmt.getText(1),
              if (_stmt.isNull(2)) null else _stmt.getText(2),
              _stmt.getText(3), _stmt.getLong(4))
          // checkNotNull holds because every itemId received an empty list in the first pass.
          val _tmpOptions: MutableList<OptionData> =
              checkNotNull(_relationMap.get(_stmt.getLong(4)))
          _tmpRelation.add(InteractionGroup(_tmpParent, _tmpOptions))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with its DatabaseMessage row and the message's nine relations. All nine are
   * keyed by the message row's entryId, column 0. An entry with no message row keeps null.
   */
  internal fun loadMessagesRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MessageWithRelations?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadMessagesRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `entryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Single-valued relations start at null and list relations at an empty list. A message
      // without a carousel therefore gets null, and a message without option items gets an empty
      // list.
      val _relationMap: ArrayMap<String, AttachmentEntity?> = ArrayMap<String, AttachmentEntity?>()
      val _relationMap_1: ArrayMap<String, MutableList<OptionData>> = ArrayMap<String, MutableList<OptionData>>()
      val _relationMap_2: ArrayMap<String, MutableList<OptionData>> = ArrayMap<String, MutableList<OptionData>>()
      val _relationMap_3: ArrayMap<String, CarouselContent?> = ArrayMap<String, CarouselContent?>()
      val _relationMap_4: ArrayMap<String, DatabaseRichLink?> = ArrayMap<String, DatabaseRichLink?>()
      val _relationMap_5: ArrayMap<String, WebViewEntity?> = ArrayMap<String, WebViewEntity?>()
      val _relationMap_6: ArrayMap<String, DatabaseFormInputsWithRelated?> = ArrayMap<String, DatabaseFormInputsWithRelated?>()
      val _relationMap_7: ArrayMap<String, FormResponseWithChildren?> = ArrayMap<String, FormResponseWithChildren?>()
      val _relationMap_8: ArrayMap<String, MutableList<DatabaseCitationWithRelated>> = ArrayMap<String, MutableList<DatabaseCitationWithRelated>>()
      while (_stmt.step()) {
        _relationMap.put(_stmt.getText(0), null)
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap_1.containsKey(_tmpKey)) {
          _relationMap_1.put(_tmpKey, mutableListOf<OptionData>())
        }
        val _tmpKey_1: String = _stmt.getText(0)
        if (!_relationMap_2.containsKey(_tmpKey_1)) {
          _relationMap_2.put(_tmpKey_1, mutableListOf<OptionData>())
        }
        _relationMap_3.put(_stmt.getText(0), null)
        _relationMap_4.put(_stmt.getText(0), null)
        _relationMap_5.put(_stmt.getText(0), null)
        _relationMap_6.put(_stmt.getText(0), null)
        _relationMap_7.put(_stmt.getText(0), null)
        val _tmpKey_2: String = _stmt.getText(0)
        if (!_relationMap_8.containsKey(_tmpKey_2)) {
          _relationMap_8.put(_tmpKey_2, mutableListOf<DatabaseCitationWithRelated>())
        }
      }
      _stmt.reset()
      // Each load fills only its own map, so their order doesn't change the result. All of them
      // must finish before the second pass reads the maps.
      loadAttachmentRelation(_connection, _relationMap)
      loadOptionItemsRelation(_connection, _relationMap_1)
      loadChoicesResponseRelation(_connection, _relationMap_2)
      loadCarouselRelation(_connection, _relationMap_3)
      loadRichLinkRelation(_connection, _relationMap_4)
      loadWebViewsRelation(_connection, _relationMap_5)
      loadFormInputsRelation(_connection, _relationMap_6)
      loadFormResponsesRelation(_connection, _relationMap_7)
      loadCitationsRelation(_connection, _relationMap_8)
      while (_stmt.step()) {
        val _tmpKey_3: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_3)) {
          val _tmpMessageType: Message.ConversationEntryMessageType =
              toMessageType(_stmt.getText(1))
          // formatType is converted by MessageFormatMapper rather than by a converter in this
          // class.
          val _tmpFormatType: MessageFormat.FormatType =
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2))
          val _tmpMessageReason: MessageReason?
          if (_stmt.isNull(5)) {
            _tmpMessageReason = null
          } else {
            _tmpMessageReason = toMessageReason(_stmt.getText(5))
          }
          // wasRevised is a nullable flag: NULL stays null, 0 becomes false, and any other value
          // becomes true.
          val _tmpWasRevised: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(7)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(7).toInt()
          }
          _tmpWasRevised = _tmp?.let { it != 0 }
          val _tmpParent: DatabaseMessage = DatabaseMessage(_stmt.getText(0), _tmpMessageType,
              _tmpFormatType,
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _tmpMessageReason,
              _stmt.getText(6),
              _tmpWasRevised)
          val _tmpAttachment: AttachmentEntity? = _relationMap[_stmt.getText(0)]
          val _tmpOptionItems: MutableList<OptionData> = _relationMap_1.getValue(_stmt.getText(0))
          val _tmpChoicesResponse: MutableList<OptionData> = _relationMap_2.getValue(_stmt.getText(0))
          val _tmpCarousel: CarouselContent? = _relationMap_3[_stmt.getText(0)]
          val _tmpRichLink: DatabaseRichLink? = _relationMap_4[_stmt.getText(0)]
          val _tmpWebView: WebViewEntity? = _relationMap_5[_stmt.getText(0)]
          val _tmpFormInputs: DatabaseFormInputsWithRelated? = _relationMap_6[_stmt.getText(0)]
          val _tmpFormResponse: FormResponseWithChildren? = _relationMap_7[_stmt.getText(0)]
          val _tmpCitationWithDetails: MutableList<DatabaseCitationWithRelated> =
              _relationMap_8.getValue(_stmt.getText(0))
          val _tmpRelation: MessageWithRelations = MessageWithRelations(_tmpParent, _tmpAttachment,
              _tmpOptionItems, _tmpChoicesResponse, _tmpCarousel, _tmpRichLink, _tmpWebView,
              _tmpFormInputs, _tmpFormResponse, _tmpCitationWithDetails)
          // A key with more than one message row keeps the message returned last.
          _map.put(_tmpKey_3, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds messages the same way as loadMessagesRelation, but finds rows by inReplyToMessageId, so
   * each key gets the message that names it as the message being replied to. The child relations
   * are still keyed by the replying message's own entryId.
   */
  internal fun loadRepliedMessagesRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MessageWithRelations?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadRepliedMessagesRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "inReplyToMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: ArrayMap<String, AttachmentEntity?> = ArrayMap<String, AttachmentEntity?>()
      val _relationMap_1: ArrayMap<String, MutableList<OptionData>> = ArrayMap<String, MutableList<OptionData>>()
      val _relationMap_2: ArrayMap<String, MutableList<OptionData>> = ArrayMap<String, MutableList<OptionData>>()
      val _relationMap_3: ArrayMap<String, CarouselContent?> = ArrayMap<String, CarouselContent?>()
      val _relationMap_4: ArrayMap<String, DatabaseRichLink?> = ArrayMap<String, DatabaseRichLink?>()
      val _relationMap_5: ArrayMap<String, WebViewEntity?> = ArrayMap<String, WebViewEntity?>()
      val _relationMap_6: ArrayMap<String, DatabaseFormInputsWithRelated?> = ArrayMap<String, DatabaseFormInputsWithRelated?>()
      val _relationMap_7: ArrayMap<String, FormResponseWithChildren?> = ArrayMap<String, FormResponseWithChildren?>()
      val _relationMap_8: ArrayMap<String, MutableList<DatabaseCitationWithRelated>> = ArrayMap<String, MutableList<DatabaseCitationWithRelated>>()
      while (_stmt.step()) {
        _relationMap.put(_stmt.getText(0), null)
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap_1.containsKey(_tmpKey)) {
          _relationMap_1.put(_tmpKey, mutableListOf<OptionData>())
        }
        val _tmpKey_1: String = _stmt.getText(0)
        if (!_relationMap_2.containsKey(_tmpKey_1)) {
          _relationMap_2.put(_tmpKey_1, mutableListOf<OptionData>())
        }
        _relationMap_3.put(_stmt.getText(0), null)
        _relationMap_4.put(_stmt.getText(0), null)
        _relationMap_5.put(_stmt.getText(0), null)
        _relationMap_6.put(_stmt.getText(0), null)
        _relationMap_7.put(_stmt.getText(0), null)
        val _tmpKey_2: String = _stmt.getText(0)
        if (!_relationMap_8.containsKey(_tmpKey_2)) {
          _relationMap_8.put(_tmpKey_2, mutableListOf<DatabaseCitationWithRelated>())
        }
      }
      _stmt.reset()
      loadAttachmentRelation(_connection, _relationMap)
      loadOptionItemsRelation(_connection, _relationMap_1)
      loadChoicesResponseRelation(_connection, _relationMap_2)
      loadCarouselRelation(_connection, _relationMap_3)
      loadRichLinkRelation(_connection, _relationMap_4)
      loadWebViewsRelation(_connection, _relationMap_5)
      loadFormInputsRelation(_connection, _relationMap_6)
      loadFormResponsesRelation(_connection, _relationMap_7)
      loadCitationsRelation(_connection, _relationMap_8)
      while (_stmt.step()) {
        // Read null-safely. The IN filter never matches NULL, so in practice every row read here
        // carries a key.
        val _tmpKey_3: String? = if (_stmt.isNull(_itemKeyIndex)) null else _stmt.getText(_itemKeyIndex)
        if (_tmpKey_3 != null && _map.containsKey(_tmpKey_3)) {
          val _tmpMessageType: Message.ConversationEntryMessageType =
              toMessageType(_stmt.getText(1))
          val _tmpFormatType: MessageFormat.FormatType =
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2))
          val _tmpMessageReason: MessageReason? =
              if (_stmt.isNull(5)) null else toMessageReason(_stmt.getText(5))
          val _tmp: Int? = if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt()
          val _tmpWasRevised: Boolean? = _tmp?.let { it != 0 }
          val _tmpParent: DatabaseMessage = DatabaseMessage(_stmt.getText(0), _tmpMessageType,
              _tmpFormatType,
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _tmpMessageReason,
              _stmt.getText(6),
              _tmpWasRevised)
          val _tmpAttachment: AttachmentEntity? = _relationMap[_stmt.getText(0)]
          val _tmpOptionItems: MutableList<OptionData> = _relationMap_1.getValue(_stmt.getText(0))
          val _tmpChoicesResponse: MutableList<OptionData> = _relationMap_2.getValue(_stmt.getText(0))
          val _tmpCarousel: CarouselContent? = _relationMap_3[_stmt.getText(0)]
          val _tmpRichLink: DatabaseRichLink? = _relationMap_4[_stmt.getText(0)]
          val _tmpWebView: WebViewEntity? = _relationMap_5[_stmt.getText(0)]
          val _tmpFormInputs: DatabaseFormInputsWithRelated? = _relationMap_6[_stmt.getText(0)]
          val _tmpFormResponse: FormResponseWithChildren? = _relationMap_7[_stmt.getText(0)]
          val _tmpCitationWithDetails: MutableList<DatabaseCitationWithRelated> =
              _relationMap_8.getValue(_stmt.getText(0))
          val _tmpRelation: MessageWithRelations = MessageWithRelations(_tmpParent, _tmpAttachment,
              _tmpOptionItems, _tmpChoicesResponse, _tmpCarousel, _tmpRichLink, _tmpWebView,
              _tmpFormInputs, _tmpFormResponse, _tmpCitationWithDetails)
          // When several messages reply to the same key, the row returned last replaces the
          // earlier ones.
          _map.put(_tmpKey_3, _tmpRelation)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends DatabaseOptionItem rows to the list under their parentId. Message option items use the
   * message's entryId as parentId, and participant menus use the menu's entryId.
   */
  private fun loadOptionItemsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<OptionData>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadOptionItemsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<OptionData>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          // Column order: optionId, title (nullable), type read as a format type, sortId,
          // optionValue (nullable), parentId. The query has no ORDER BY, so sortId is carried
          // along but not applied here.
          val _tmpItem: OptionData = OptionData(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1),
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
              _stmt.getLong(3).toInt(),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the options that an entry's choices response selected. DatabaseChoicesResponse links an
   * entryId to an optionId, and the join returns those DatabaseOptionItem rows.
   */
  private fun loadChoicesResponseRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<OptionData>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadChoicesResponseRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // the junction key is the last selected column
      while (_stmt.step()) {
        val _tmpRelation: MutableList<OptionData>? = _map[_stmt.getText(6)]
        if (_tmpRelation != null) {
          val _tmpItem: OptionData = OptionData(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1),
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
              _stmt.getLong(3).toInt(),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The junction joins on parentId, not optionId. Every DatabaseOptionItem whose parentId equals
   * the junction row's parentId is attached to the itemId in column 6.
   */
  private fun loadItemOptionItemsRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<OptionData>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadItemOptionItemsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        // Column 6 is the junction's itemId, which is the key of the list the option goes into.
        val _tmpRelation: MutableList<OptionData>? = _map.get(_stmt.getLong(6))
        if (_tmpRelation != null) {
          val _tmpItem: OptionData = OptionData(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1),
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
              _stmt.getLong(3).toInt(),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Through DatabaseFormOptionItemCrossRef, joined on parentId like the item options, and keyed by
   * the junction's parentSectionId in column 6.
   */
  private fun loadFormInputOptionRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<OptionData>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadFormInputOptionRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        val _tmpRelation: MutableList<OptionData>? = _map.get(_stmt.getLong(6))
        if (_tmpRelation != null) {
          val _tmpItem: OptionData = OptionData(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1),
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
              _stmt.getLong(3).toInt(),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Through DatabaseFormOptionItemSelectionCrossRef, joined on optionId, and keyed by the
   * junction's id, which is the input-value row's id, in column 6.
   */
  private fun loadSelectedOptionsRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<OptionData>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        loadSelectedOptionsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        val _tmpRelation: MutableList<OptionData>? = _map.get(_stmt.getLong(6))
        if (_tmpRelation != null) {
          val _tmpItem: OptionData = OptionData(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1),
              MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
              _stmt.getLong(3).toInt(),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with its sender, the DatabaseParticipant reached through
   * DatabaseConversationEntryParticipantCrossRef. If an entry is linked to several participants,
   * the row returned last wins.
   */
  internal fun loadSendersRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, ParticipantEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadSendersRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        // Column 6 is the junction's entryId. The six columns before it are the participant's own.
        val _tmpKey: String = _stmt.getText(6)
        if (_map.containsKey(_tmpKey)) {
          // isLocal is required and true when nonzero. app, role and context may be NULL; subject
          // and displayName are required.
          val _tmpParent: ParticipantEntity = ParticipantEntity(_stmt.getText(0),
              _stmt.getLong(1).toInt() != 0,
              if (_stmt.isNull(2)) null else _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The same participant join as loadSendersRelation, but through
   * DatabaseEntriesParticipantCrossRef and keyed by the change row's unitId.
   */
  private fun loadUnitParticipantsRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<ParticipantEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadUnitParticipantsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(6)
        if (_map.containsKey(_tmpKey)) {
          val _tmpParent: ParticipantEntity = ParticipantEntity(_stmt.getText(0),
              _stmt.getLong(1).toInt() != 0,
              if (_stmt.isNull(2)) null else _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              if (_stmt.isNull(4)) null else _stmt.getText(4),
              _stmt.getText(5))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with a ParticipantMenu: the DatabaseParticipantMenu row plus the option
   * items whose parentId is that entryId.
   */
  private fun loadParticipantsMenuRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, ParticipantMenu?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadParticipantsMenuRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: ArrayMap<String, MutableList<OptionData>> =
          ArrayMap<String, MutableList<OptionData>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<OptionData>())
        }
      }
      _stmt.reset()
      loadOptionItemsRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmpParent: ParticipantClientMenuEntity = ParticipantClientMenuEntity(_stmt.getText(0))
          // Every menu key received a list in the first pass, so getValue can't miss.
          val _tmpOptions: MutableList<OptionData> = _relationMap.getValue(_stmt.getText(0))
          _map.put(_tmpKey_1, ParticipantMenu(_tmpParent, _tmpOptions))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseRecordResult row to the list under its parentEntryId.
   */
  private fun loadFormResponseRecordResultsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<RecordResultEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadFormResponseRecordResultsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<RecordResultEntity>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          // isCreated is stored as 0 or 1 and read back as nonzero. resultMessage may be NULL.
          val _tmpItem: RecordResultEntity = RecordResultEntity(_stmt.getText(0), _stmt.getText(1),
              _stmt.getLong(2).toInt() != 0,
              if (_stmt.isNull(3)) null else _stmt.getText(3))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each message entryId with its DatabaseRichLink row. Every column except description is
   * read as required text.
   */
  private fun loadRichLinkRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, DatabaseRichLink?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadRichLinkRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpParent: DatabaseRichLink = DatabaseRichLink(_stmt.getText(0), _stmt.getText(1),
              _stmt.getText(2), _stmt.getText(3), _stmt.getText(4),
              if (_stmt.isNull(5)) null else _stmt.getText(5),
              _stmt.getText(6), _stmt.getText(7))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The single-valued attachment load for a message: one DatabaseAttachment per parentEntryId, and
   * the row returned last wins.
   */
  private fun loadAttachmentRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, AttachmentEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadAttachmentRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          // Column order: id, name, mimeType, url (nullable), parentEntryId.
          val _tmpParent: AttachmentEntity = AttachmentEntity(_stmt.getText(0), _stmt.getText(1),
              _stmt.getText(2), if (_stmt.isNull(3)) null else _stmt.getText(3), _stmt.getText(4))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with its DatabaseRoutingResult row, converting both enum columns. A second
   * row for the same entry replaces the first.
   */
  internal fun loadRoutingResultsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, DatabaseRoutingResult?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadRoutingResultsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpId: String = _stmt.getText(0)
          val _tmpRecordId: String = _stmt.getText(1)
          val _tmpFailureType: RoutingFailureType = toRoutingFailureType(_stmt.getText(2))
          val _tmpRoutingType: RoutingType = toRoutingType(_stmt.getText(3))
          val _tmpFailureReason: String = _stmt.getText(4)
          val _tmpParentEntryId: String = _stmt.getText(5)
          val _tmpEstimatedWaitTime: EstimatedWaitTime?
          if (!_stmt.isNull(6) || !_stmt.isNull(7)) {
            val _tmp: Int? = if (_stmt.isNull(6)) null else _stmt.getLong(6).toInt()
            val _tmpIsEWTRequested: Boolean? = _tmp?.let { it != 0 }
            val _tmpEstimatedWaitTimeInSeconds: Int? =
                if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt()
            _tmpEstimatedWaitTime = EstimatedWaitTime(_tmpIsEWTRequested, _tmpEstimatedWaitTimeInSeconds)
          } else {
            _tmpEstimatedWaitTime = null
          }
          _map.put(_tmpKey, DatabaseRoutingResult(_tmpId, _tmpRecordId, _tmpFailureType,
              _tmpRoutingType, _tmpFailureReason, _tmpEstimatedWaitTime, _tmpParentEntryId))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The list form of the attachment load, used for carousels. It runs the same query as
   * loadAttachmentRelation but appends every row instead of keeping only one.
   */
  private fun loadAttachmentsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<AttachmentEntity>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadAttachmentsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<AttachmentEntity>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmpItem: AttachmentEntity = AttachmentEntity(_stmt.getText(0), _stmt.getText(1),
              _stmt.getText(2), if (_stmt.isNull(3)) null else _stmt.getText(3), _stmt.getText(4))
          _tmpRelation.add(_tmpItem)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each entryId with its DatabaseRoutingWorkResult row. A second row for the same entry
   * replaces the first.
   */
  internal fun loadRoutingWorkResults(_connection: SQLiteConnection,
      _map: ArrayMap<String, DatabaseRoutingWorkResult?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadRoutingWorkResults(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpParent: DatabaseRoutingWorkResult = DatabaseRoutingWorkResult(_stmt.getText(0),
              toRoutingWorkType(_stmt.getText(1)), _stmt.getText(2))
          _map.put(_tmpKey, _tmpParent)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each message entryId with a CarouselContent: the carousel row, its items with
   * interactions, and its attachments. The items and attachments are both keyed by the carousel's
   * parentEntryId.
   */
  private fun loadCarouselRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, CarouselContent?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        loadCarouselRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: ArrayMap<String, MutableList<InteractionGroup>> =
          ArrayMap<String, MutableList<InteractionGroup>>()
      val _relationMap_1: ArrayMap<String, MutableList<AttachmentEntity>> =
          ArrayMap<String, MutableList<AttachmentEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<InteractionGroup>())
        }
        val _tmpKey_1: String = _stmt.getText(0)
        if (!_relationMap_1.containsKey(_tmpKey_1)) {
          _relationMap_1.put(_tmpKey_1, mutableListOf<AttachmentEntity>())
        }
      }
      _stmt.reset()
      // The item load recurses into the option items through their cross-ref before the carousels
      // are built.
      loadItemsWithInteractions(_connection, _relationMap)
      loadAttachmentsRelation(_connection, _relationMap_1)
      while (_stmt.step()) {
        val _tmpKey_2: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_2)) {
          val _tmpParent: CarouselEntity = CarouselEntity(_stmt.getText(0))
          val _tmpItems: MutableList<InteractionGroup> = _relationMap.getValue(_stmt.getText(0))
          val _tmpAttachments: MutableList<AttachmentEntity> = _relationMap_1.getValue(_stmt.getText(0))
          _map.put(_tmpKey_2, CarouselContent(_tmpParent, _tmpItems, _tmpAttachments))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each section id with its DatabaseSelectInput row and that row's options. The options are
   * gathered by the same parentSectionId.
   */
  private fun loadFormInputSelectInputRelation(_connection: SQLiteConnection,
      _map: LongSparseArray<FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        loadFormInputSelectInputRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i: Int in 0..<_map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: LongSparseArray<MutableList<OptionData>> =
          LongSparseArray<MutableList<OptionData>>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(0)
        if (!_relationMap.containsKey(_tmpKey)) {
          _relationMap.put(_tmpKey, mutableListOf<OptionData>())
        }
      }
      _stmt.reset()
      loadFormInputOptionRelation(_connection, _relationMap)
      while (_stmt.step()) {
        val _tmpKey_1: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmp: Int? = if (_stmt.isNull(4)) null else _stmt.getLong(4).toInt()
          val _tmpRequired: Boolean? = _tmp?.let { it != 0 }
          val _tmpParent: FormInput.DatabaseSelectInput = FormInput.DatabaseSelectInput(
              _stmt.getLong(0), _stmt.getText(1), _stmt.getText(2),
              if (_stmt.isNull(3)) null else _stmt.getText(3),
              _tmpRequired,
              _stmt.getLong(5).toInt() != 0,
              if (_stmt.isNull(6)) null else _stmt.getLong(6).toInt(),
              toInputType(_stmt.getText(7)))
          val _tmpOptions: MutableList<OptionData> =
              checkNotNull(_relationMap.get(_stmt.getLong(0)))
          _map.put(_tmpKey_1, FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated(_tmpParent,
              _tmpOptions))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseCitation row to its message's list, together with its cited reference and
   * optional cited details. Both of those are keyed by the citation's id, column 1.
   */
  private fun loadCitationsRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<DatabaseCitationWithRelated>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadCitationsRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`id` FROM `DatabaseCitation` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: LongSparseArray<DatabaseCitedReference?> = LongSparseArray<DatabaseCitedReference?>()
      val _relationMap_1: LongSparseArray<DatabaseCitedDetailsWithRelated?> = LongSparseArray<DatabaseCitedDetailsWithRelated?>()
      while (_stmt.step()) {
        // The same citation id goes into both child maps. The reference must be found; the details
        // may stay null.
        _relationMap.put(_stmt.getLong(1), null)
        _relationMap_1.put(_stmt.getLong(1), null)
      }
      _stmt.reset()
      loadReferenceRelation(_connection, _relationMap)
      loadCitedDetailsRelation(_connection, _relationMap_1)
      while (_stmt.step()) {
        val _tmpRelation: MutableList<DatabaseCitationWithRelated>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmpParent: DatabaseCitation = DatabaseCitation(_stmt.getText(0), _stmt.getLong(1))
          // A citation without a DatabaseCitedReference row throws here, and the message load that
          // includes it fails.
          val _tmpChildCitedReference: DatabaseCitedReference = _relationMap.get(_stmt.getLong(1))
              ?: error("Relationship item 'citedReference' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'parentId'.")
          val _tmpChildCitedDetails: DatabaseCitedDetailsWithRelated? = _relationMap_1.get(_stmt.getLong(1))
          _tmpRelation.add(DatabaseCitationWithRelated(_tmpParent, _tmpChildCitedReference,
              _tmpChildCitedDetails))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each DatabaseSingleInputSection row of an entry to that entry's list, with the select,
   * date-picker and text inputs whose parentSectionId equals the section's id.
   */
  private fun loadFormInputSectionRelation(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<DatabaseSingleInputSectionWithRelated>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadFormInputSectionRelation(_connection, _tmpMap)
      }
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder()
    _stmtBuilder.append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _relationMap: LongSparseArray<FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated?> =
          LongSparseArray<FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated?>()
      val _relationMap_1: LongSparseArray<FormInput.DatePickerInput?> =
          LongSparseArray<FormInput.DatePickerInput?>()
      val _relationMap_2: LongSparseArray<FormInput.TextInput?> =
          LongSparseArray<FormInput.TextInput?>()
      while (_stmt.step()) {
        // Each section id is a key in all three input maps. A kind with no row for the section
        // stays null, so a section can carry any mix of the three.
        _relationMap.put(_stmt.getLong(4), null)
        _relationMap_1.put(_stmt.getLong(4), null)
        _relationMap_2.put(_stmt.getLong(4), null)
      }
      _stmt.reset()
      loadFormInputSelectInputRelation(_connection, _relationMap)
      loadFormInputDateRelation(_connection, _relationMap_1)
      loadFormInputTextRelation(_connection, _relationMap_2)
      while (_stmt.step()) {
        val _tmpRelation: MutableList<DatabaseSingleInputSectionWithRelated>? = _map[_stmt.getText(_itemKeyIndex)]
        if (_tmpRelation != null) {
          val _tmp: Int? = if (_stmt.isNull(2)) null else _stmt.getLong(2).toInt()
          val _tmpSubmitForm: Boolean? = _tmp?.let { it != 0 }
          // submitForm is a nullable flag; nextSectionInputId may be NULL; sectionType must be a
          // known name.
          val _tmpParent: DatabaseSingleInputSection = DatabaseSingleInputSection(_stmt.getText(0),
              if (_stmt.isNull(1)) null else _stmt.getText(1), _tmpSubmitForm,
              toSectionType(_stmt.getText(3)), _stmt.getLong(4))
          val _tmpSelectInput: FormInput.DatabaseSelectInput.DatabaseSelectInputWithRelated? =
              _relationMap.get(_stmt.getLong(4))
          val _tmpDatePickerInput: FormInput.DatePickerInput? = _relationMap_1.get(_stmt.getLong(4))
          val _tmpTextInput: FormInput.TextInput? = _relationMap_2.get(_stmt.getLong(4))
          _tmpRelation.add(DatabaseSingleInputSectionWithRelated(_tmpParent, _tmpSelectInput,
              _tmpDatePickerInput, _tmpTextInput))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  // ---- conversations (ReadStateDao), merged from ConversationEntryDao2.6.kt ----

  private fun queryConversations(
    _sql: String,
    _isFirstPage: Boolean,
    _startFromTimestamp: Long,
    _filter: UUID?,
    _readState: Boolean,
    _limit: Int,
    _connection: SQLiteConnection,
  ): List<ConversationInput> {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Eight parameters in SQL order: the page-direction flag, the start timestamp twice, the
      // filter id blob twice, the sort flag, then the limit twice. A null filter binds NULL to
      // both filter slots. That makes `? IS NOT NULL` false, so the test falls back to identifier
      // = identifier and the filter removes no conversation.
      var _argIndex: Int = 1
      val _tmp: Int = if (_isFirstPage) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 3
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 4
      if (_filter == null) {
        _stmt.bindNull(_argIndex)
      } else {
        val _tmpUuid: ByteArray = convertUUIDToByte(_filter)
        _stmt.bindBlob(_argIndex, _tmpUuid)
      }
      _argIndex = 5
      if (_filter == null) {
        _stmt.bindNull(_argIndex)
      } else {
        val _tmpUuid_1: ByteArray = convertUUIDToByte(_filter)
        _stmt.bindBlob(_argIndex, _tmpUuid_1)
      }
      _argIndex = 6
      val _tmp_1: Int = if (_readState) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 7
      _stmt.bindLong(_argIndex, _limit.toLong())
      _argIndex = 8
      _stmt.bindLong(_argIndex, _limit.toLong())
      // The columns from isTermsAndConditionsEnabled through errorType come from SELECT * on
      // DatabaseConversation. They are folded into one TermsAndConditions object below.
      val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
      val _columnIndexOfDeveloperName: Int = getColumnIndexOrThrow(_stmt, "developerName")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfInboundHighWatermarkEntryId: Int =
          getColumnIndexOrThrow(_stmt, "inboundHighWatermarkEntryId")
      val _columnIndexOfOutboundHighWatermarkEntryId: Int =
          getColumnIndexOrThrow(_stmt, "outboundHighWatermarkEntryId")
      val _columnIndexOfLastActivityTimestamp: Int = getColumnIndexOrThrow(_stmt,
          "lastActivityTimestamp")
      val _columnIndexOfDorveNoSubmissionTimestamp: Int = getColumnIndexOrThrow(_stmt,
          "dorveNoSubmissionTimestamp")
      val _columnIndexOfIsTermsAndConditionsEnabled: Int = getColumnIndexOrThrow(_stmt,
          "isTermsAndConditionsEnabled")
      val _columnIndexOfIsTermsAndConditionsRequired: Int = getColumnIndexOrThrow(_stmt,
          "isTermsAndConditionsRequired")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfIsChecked: Int = getColumnIndexOrThrow(_stmt, "isChecked")
      val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "errorType")
      // The ByteArrayWrapper maps are keyed by the conversation's identifier blob. A ByteArray
      // compares by identity, so the wrapper supplies the content equality that lets a second read
      // of the same blob find its key.
      val _collectionEntries: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>> =
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>()
      val _collectionChoiceCountParticipants: ArrayMap<ByteArrayWrapper, MutableList<ParticipantInput>> =
          ArrayMap<ByteArrayWrapper, MutableList<ParticipantInput>>()
      // The two watermark maps are keyed by the entry ids held in the conversation's
      // high-watermark columns. loadConversationEntries matches these ids against the entry
      // table's identifier column.
      val _collectionChoiceCountEntries: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
      val _collectionChoiceCountEntries_1: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
      // Keyed by each conversation's lastActivityTimestamp. loadConversationEntriesByTimestamp
      // fills it with an entry whose transcriptedTimestamp equals that value, or leaves null.
      val _collectionParticipantCountEntries_1: LongSparseArray<ConversationEntryCollector?> =
          LongSparseArray<ConversationEntryCollector?>()
      val _collectionAttachments: ArrayMap<ByteArrayWrapper, MutableList<DatabaseActiveParticipant>> =
          ArrayMap<ByteArrayWrapper, MutableList<DatabaseActiveParticipant>>()
      val _collectionRichLinks: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoices>> =
          ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoices>>()
      val _collectionUnreadEntryCountEntries:
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>> =
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>()
      // First pass collects the relation keys, second pass builds the results.
      while (_stmt.step()) {
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionEntries.containsKey(_tmpKey)) {
          _collectionEntries.put(_tmpKey, mutableListOf<ConversationEntryCollector>())
        }
        val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionChoiceCountParticipants.containsKey(_tmpKey_1)) {
          _collectionChoiceCountParticipants.put(_tmpKey_1, mutableListOf<ParticipantInput>())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfInboundHighWatermarkEntryId)
        }
        // A NULL watermark adds no key, so that conversation's watermark entry stays null.
        if (_tmpKey_2 != null) {
          _collectionChoiceCountEntries.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfOutboundHighWatermarkEntryId)
        }
        if (_tmpKey_3 != null) {
          _collectionChoiceCountEntries_1.put(_tmpKey_3, null)
        }
        // lastActivityTimestamp is non-null, so every conversation row contributes a timestamp
        // key.
        val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
        _collectionParticipantCountEntries_1.put(_tmpKey_5, null)
        val _tmpKey_6: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionAttachments.containsKey(_tmpKey_6)) {
          _collectionAttachments.put(_tmpKey_6, mutableListOf<DatabaseActiveParticipant>())
        }
        val _tmpKey_7: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionRichLinks.containsKey(_tmpKey_7)) {
          _collectionRichLinks.put(_tmpKey_7, mutableListOf<DorveNoFieldWithChoices>())
        }
        val _tmpKey_8: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionUnreadEntryCountEntries.containsKey(_tmpKey_8)) {
          _collectionUnreadEntryCountEntries.put(_tmpKey_8, mutableListOf<ConversationEntryCollector>())
        }
      }
      // Rewinds the statement; the eight bindings stay in place for the second pass.
      _stmt.reset()
      // Eight loads fill the maps: active-participant entries and unread entries through the two
      // join sources, participants through DatabaseConversationParticipantCrossRef, both watermark
      // entries by identifier, DatabaseActiveParticipant rows, the entry at the last activity
      // time, and DorveNoField rows with their choice values. The entry loads go through
      // readEntryCollectors, so each entry arrives with its whole relation tree.
      loadActiveParticipantEntriesChunk(_connection, _collectionEntries)
      loadConversationParticipants(_connection, _collectionChoiceCountParticipants)
      loadConversationEntries(_connection, _collectionChoiceCountEntries)
      loadConversationEntries(_connection, _collectionChoiceCountEntries_1)
      loadActiveParticipants(_connection, _collectionAttachments)
      loadConversationEntriesByTimestamp(_connection, _collectionParticipantCountEntries_1)
      loadDorveNoFields(_connection, _collectionRichLinks)
      loadUnreadMessageEntriesChunk(_connection, _collectionUnreadEntryCountEntries)
      val _result: MutableList<ConversationInput> = mutableListOf<ConversationInput>()
      while (_stmt.step()) {
        val _tmpEntity: ConversationDto
        val _tmpIdentifier: UUID
        val _tmpBlob: ByteArray
        _tmpBlob = _stmt.getBlob(_columnIndexOfIdentifier)
        _tmpIdentifier = convertByteToUUID(_tmpBlob)
        val _tmpDeveloperName: String
        _tmpDeveloperName = _stmt.getText(_columnIndexOfDeveloperName)
        val _tmpCreatedAt: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        val _tmpInboundHighWatermarkEntryId: String?
        if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) {
          _tmpInboundHighWatermarkEntryId = null
        } else {
          _tmpInboundHighWatermarkEntryId = _stmt.getText(_columnIndexOfInboundHighWatermarkEntryId)
        }
        val _tmpOutboundHighWatermarkEntryId: String?
        if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) {
          _tmpOutboundHighWatermarkEntryId = null
        } else {
          _tmpOutboundHighWatermarkEntryId =
              _stmt.getText(_columnIndexOfOutboundHighWatermarkEntryId)
        }
        val _tmpLastActivityTimestamp: Long
        _tmpLastActivityTimestamp = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
        val _tmpDorveNoSubmissionTimestamp: Long?
        if (_stmt.isNull(_columnIndexOfDorveNoSubmissionTimestamp)) {
          _tmpDorveNoSubmissionTimestamp = null
        } else {
          _tmpDorveNoSubmissionTimestamp = _stmt.getLong(_columnIndexOfDorveNoSubmissionTimestamp)
        }
        // TermsAndConditions is null only when all five of its columns are NULL. Otherwise
        // isTermsAndConditionsEnabled and isChecked are read as nonzero, so a NULL in either
        // becomes false, while isTermsAndConditionsRequired stays nullable.
        val _tmpTermsAndConditions: TermsAndConditions?
        if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsEnabled) &&
            _stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired) &&
            _stmt.isNull(_columnIndexOfLabel) && _stmt.isNull(_columnIndexOfIsChecked) &&
            _stmt.isNull(_columnIndexOfErrorType)) {
          _tmpTermsAndConditions = null
        } else {
          val _tmpIsTermsAndConditionsEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsEnabled).toInt()
          _tmpIsTermsAndConditionsEnabled = _tmp_2 != 0
          val _tmpIsTermsAndConditionsRequired: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsRequired).toInt()
          }
          _tmpIsTermsAndConditionsRequired = _tmp_3?.let { it != 0 }
          val _tmpLabel: String?
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          }
          val _tmpIsChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsChecked).toInt()
          _tmpIsChecked = _tmp_4 != 0
          val _tmpErrorType: PreChatErrorType
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfErrorType)
          // The errorType text is converted by DorveNoErrorTypeMapper, not by
          // parseDorveNoErrorType below.
          _tmpErrorType = DorveNoErrorTypeMapper.errorTypeFromString(_tmp_5)
          _tmpTermsAndConditions =
              TermsAndConditions(_tmpIsTermsAndConditionsEnabled, _tmpIsTermsAndConditionsRequired,
              _tmpLabel, _tmpIsChecked, _tmpErrorType)
        }
        // ConversationDto argument order: identifier, developerName, createdAt, the inbound and
        // outbound watermark ids, lastActivityTimestamp, dorveNoSubmissionTimestamp, then terms.
        _tmpEntity =
            ConversationDto(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
            _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
            _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpTermsAndConditions)
        val _tmpEntriesCollection: List<ConversationEntryCollector>
        val _tmpKey_9: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        // getValue never misses, because the first pass created a list for every identifier read
        // here.
        _tmpEntriesCollection = _collectionEntries.getValue(_tmpKey_9)
        val _tmpParticipantsCollection: List<ParticipantInput>
        val _tmpKey_10: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpParticipantsCollection = _collectionChoiceCountParticipants.getValue(_tmpKey_10)
        val _tmpInboundHighWatermarkFullEntry: ConversationEntryCollector?
        val _tmpKey_11: String?
        if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) {
          _tmpKey_11 = null
        } else {
          _tmpKey_11 = _stmt.getText(_columnIndexOfInboundHighWatermarkEntryId)
        }
        if (_tmpKey_11 != null) {
          // get returns null when the watermark id matched no entry's identifier. The conversation
          // then carries a watermark id but no watermark entry.
          _tmpInboundHighWatermarkFullEntry = _collectionChoiceCountEntries.get(_tmpKey_11)
        } else {
          _tmpInboundHighWatermarkFullEntry = null
        }
        val _tmpOutboundHighWatermarkFullEntry: ConversationEntryCollector?
        val _tmpKey_12: String?
        if (_stmt.isNull(_columnIndexOfOutboundHighWatermarkEntryId)) {
          _tmpKey_12 = null
        } else {
          _tmpKey_12 = _stmt.getText(_columnIndexOfOutboundHighWatermarkEntryId)
        }
        if (_tmpKey_12 != null) {
          _tmpOutboundHighWatermarkFullEntry = _collectionChoiceCountEntries_1.get(_tmpKey_12)
        } else {
          _tmpOutboundHighWatermarkFullEntry = null
        }
        val _tmpAttachmentsCollection: List<DatabaseActiveParticipant>
        val _tmpKey_13: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpAttachmentsCollection = _collectionAttachments.getValue(_tmpKey_13)
        val _tmpFirstEntry: ConversationEntryCollector?
        val _tmpKey_14: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
        // get returns null when no entry was transcribed exactly at the conversation's
        // lastActivityTimestamp.
        _tmpFirstEntry = _collectionParticipantCountEntries_1.get(_tmpKey_14)
        val _tmpDorveNoFieldsCollection: List<DorveNoFieldWithChoices>
        val _tmpKey_15: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpDorveNoFieldsCollection = _collectionRichLinks.getValue(_tmpKey_15)
        val _tmpUnreadEntryCountEntriesCollection: List<ConversationEntryCollector>
        val _tmpKey_16: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpUnreadEntryCountEntriesCollection = _collectionUnreadEntryCountEntries.getValue(_tmpKey_16)
        // ConversationInput order: the conversation, active-participant entries, participants, the
        // inbound and outbound watermark entries, DatabaseActiveParticipant rows, the entry at
        // last activity, DorveNoField rows, then unread entries.
        val _item: ConversationInput = ConversationInput(_tmpEntity, _tmpEntriesCollection,
            _tmpParticipantsCollection, _tmpInboundHighWatermarkFullEntry,
            _tmpOutboundHighWatermarkFullEntry, _tmpAttachmentsCollection,
            _tmpFirstEntry, _tmpDorveNoFieldsCollection,
            _tmpUnreadEntryCountEntriesCollection)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Three parameters: the new timestamp, the conversation id blob, and the same timestamp again as
   * the bound. With a stored 200, a new 300 updates the row and returns 1, while 150 or 200
   * returns 0 and leaves it. The stored value therefore only grows.
   */
  private fun updateLastActivity(_sql: String, _lastActivityTimestamp: Long, _conversationId: UUID,
      _connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, _lastActivityTimestamp)
      _argIndex = 2
      val _tmpUuid: ByteArray = convertUUIDToByte(_conversationId)
      _stmt.bindBlob(_argIndex, _tmpUuid)
      _argIndex = 3
      _stmt.bindLong(_argIndex, _lastActivityTimestamp)
      _stmt.step()
      return getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Inserts the whole list in one write transaction through the shared insert adapter.
   * insertAndReturnIdsList returns the ids in list order.
   */
  public override suspend fun insertAll(list: List<ConversationDto>): List<Long> = performSuspending(__db,
      false, true) { _connection ->
    insertConversations(_connection, list)
  }

  /**
   * Delegates to insertConversation(ConversationDto), which opens its own write transaction.
   */
  public override suspend fun insertItem(item: ConversationDto): Long = insertConversation(item)

  /**
   * Delegates to deleteConversation and returns the number of rows removed.
   */
  public override suspend fun deleteItem(item: ConversationDto): Int = deleteConversation(item)

  /**
   * The update adapter runs inside a write transaction and returns the changed-row count.
   */
  public override suspend fun updateItem(item: ConversationDto): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfConversationDto.handle(_connection, item)
  }

  /**
   * Returns null when no conversation has this identifier. queryConversationById runs LIST_SQL
   * with the filter set to id, older than Long.MAX_VALUE, no sort flag and a limit of 1. So it
   * loads the same relations as a list read, and a conversation with any createdAt below
   * Long.MAX_VALUE, or a NULL createdAt, is found.
   */
  public override suspend fun readById(id: UUID): ConversationInput? = performSuspending(__db,
      true, true) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1"
    return@performSuspending queryConversationById(_sql, id, _connection)
  }

  /**
   * How the arguments map into queryConversations: queryOlderMessages picks createdAt below or
   * above startTime, a non-null startId narrows the read to one conversation,
   * forceSortByLastActivity sorts by lastActivityTimestamp before createdAt, and a requestSize of
   * 0 removes the limit. A NULL createdAt counts as 0, so such conversations count as older than
   * any positive startTime.
   */
  public override suspend fun readList(
    requestSize: Int,
    startId: UUID?,
    startTime: Long,
    forceSortByLastActivity: Boolean,
    queryOlderMessages: Boolean,
  ): List<ConversationInput> = performSuspending(__db, true, true) { _connection ->
    val _sql: String =
        "\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "
    return@performSuspending queryConversations(_sql, queryOlderMessages, startTime, startId,
        forceSortByLastActivity, requestSize, _connection)
  }

  /**
   * The Flow form of readList. It runs again whenever any listed table changes: the conversation
   * table, the entry table, every entry-relation table, DatabaseActiveParticipant,
   * DatabaseUnreadMessageConversationEntries, and the DorveNoField and choice-list tables.
   */
  public override fun readListAsFlow(
    requestSize: Int,
    startId: UUID?,
    startTime: Long,
    forceSortByLastActivity: Boolean,
    queryOlderMessages: Boolean,
  ): Flow<List<ConversationInput>> = createFlow(__db, true, arrayOf("DatabaseConversationParticipantCrossRef",
      "DatabaseParticipant", "DatabaseChoiceListCrossRef", "DatabaseChoiceListValue",
      "DatabaseDorveNoField", "DatabaseConversationEntryParticipantCrossRef", "DatabaseAttachment",
      "DatabaseOptionItem", "DatabaseChoicesResponse", "DatabaseItemWithInteractionsCrossRef",
      "DatabaseItemWithInteractions", "DatabaseCarousel", "DatabaseRichLink", "DatabaseWebView",
      "DatabaseFormOptionItemCrossRef", "DatabaseSelectInput", "DatabaseDatePickerInput",
      "DatabaseTextInput", "DatabaseSingleInputSection", "DatabaseFormInputs",
      "DatabaseFormOptionItemSelectionCrossRef", "DatabaseInputValue", "DatabaseRecordResult",
      "DatabaseFormError", "DatabaseFormResponse", "DatabaseCitedReference",
      "DatabaseCitedInlineMetadata", "DatabaseCitedDetails", "DatabaseCitation", "DatabaseMessage",
      "DatabaseEntriesParticipantCrossRef", "DatabaseParticipantMenu", "DatabaseEntries",
      "DatabaseRoutingResult", "DatabaseRoutingWorkResult", "DatabaseStreamingToken",
      "DatabaseUnknownEntry", "DatabaseConversationEntry", "DatabaseActiveParticipant",
      "DatabaseUnreadMessageConversationEntries", "DatabaseConversation")) { _connection ->
    val _sql: String =
        "\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "
    return@createFlow queryConversations(_sql, queryOlderMessages, startTime, startId,
        forceSortByLastActivity, requestSize, _connection)
  }

  /**
   * `before` is bound both as the new value and as the bound, so the stored timestamp only moves
   * forward. Returns the changed-row count.
   */
  public override suspend fun updateLastActivityTimestamp(id: UUID, before: Long): Int = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String =
        "\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ?\n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    "
    return@performSuspending updateLastActivity(_sql, before, id, _connection)
  }

  /**
   * Runs in its own write transaction. The helper creates a new InboundWatermarkUpdateAdapter on
   * each call, and handle returns the changed-row count.
   */
  public override suspend fun updateInboundWatermark(inboundWatermark: InboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateInboundWatermark(inboundWatermark, _connection)
  }

  /**
   * Same as the inbound form, using a new OutboundWatermarkUpdateAdapter on each call.
   */
  public override suspend fun updateOutboundWatermark(outboundWatermark: OutboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateOutboundWatermark(outboundWatermark, _connection)
  }

  /**
   * Inserts one conversation in its own write transaction and returns the row id reported by the
   * insert adapter.
   */
  public suspend fun insertConversation(conversation: ConversationDto): Long = performSuspending(__db,
      false, true) { _connection ->
    insertConversation(_connection, conversation)
  }

  /**
   * Removes one conversation in a write transaction and returns how many rows were deleted.
   */
  public suspend fun deleteConversation(conversation: ConversationDto): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfConversationDto_1.handle(_connection, conversation)
  }

    /**
     * Appends DatabaseActiveParticipant rows to the list under their conversationId. The blob keys
     * are unwrapped to bytes for binding and wrapped again on read, so the lookup compares
     * contents.
     */
    private fun loadActiveParticipants(_connection: SQLiteConnection, _map: ArrayMap<ByteArrayWrapper, MutableList<DatabaseActiveParticipant>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadActiveParticipants(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `conversationId`,`subject`,`entryId` FROM `DatabaseActiveParticipant` WHERE `conversationId` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        // Keys are bound in the map's iteration order. The count matches the placeholders appended
        // just above.
        for (i in _map.keys) {
            _stmt.bindBlob(_argIndex, i.array)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "conversationId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
                val _tmpRelation = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item = DatabaseActiveParticipant(
                        conversationId = convertByteToUUID(_stmt.getBlob(0)),
                        subject = _stmt.getText(1),
                        entryId = _stmt.getText(2)
                    )
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends to each conversation the participants linked through
     * DatabaseConversationParticipantCrossRef. Each row becomes a ParticipantEntity wrapped in a
     * ParticipantInput.
     */
    private fun loadConversationParticipants(_connection: SQLiteConnection, _map: ArrayMap<ByteArrayWrapper, MutableList<ParticipantInput>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadConversationParticipants(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`identifier` FROM `DatabaseConversationParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`identifier` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in _map.keys) {
            _stmt.bindBlob(_argIndex, i.array)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // Column 6 is the junction's identifier, the conversation key. The six participant
                // columns come before it.
                val _tmpKey = ByteArrayWrapper(_stmt.getBlob(6))
                val _tmpRelation = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1 = ParticipantEntity(
                        subject = _stmt.getText(0),
                        isLocal = (_stmt.getLong(1).toInt() != 0),
                        app = if (_stmt.isNull(2)) null else _stmt.getText(2),
                        role = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        context = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        displayName = _stmt.getText(5)
                    )
                    val _item = ParticipantInput(_item_1)
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

  /**
   * Appends the DatabaseChoiceListValue rows linked to a conversation through
   * DatabaseChoiceListCrossRef, joined on choiceListId, to that conversation's list. Column 7 is
   * the junction's conversationId and serves as the key; column 6 is the value row's own
   * conversationId.
   */
  private fun loadChoiceListValues(connection: SQLiteConnection, map: ArrayMap<ByteArrayWrapper,
      MutableList<ChoiceListValue>>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      // Each chunk comes back in through loadChoiceListValuesBatch, which calls this method with
      // the slice.
      recursiveFetchArrayMap(map, true) {
        loadChoiceListValuesBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      while (stmt.step()) {
        val key: ByteArrayWrapper = ByteArrayWrapper(stmt.getBlob(7))
        // `?: continue` skips any row whose key has no list.
        val relation: MutableList<ChoiceListValue> = map.get(key) ?: continue
        val _tmpOrder: Int
        _tmpOrder = stmt.getLong(0).toInt()
        val _tmpChoiceListValueName: String
        _tmpChoiceListValueName = stmt.getText(1)
        val _tmpChoiceListValueId: String
        _tmpChoiceListValueId = stmt.getText(2)
        val _tmpIsDefaultValue: Boolean
        _tmpIsDefaultValue = stmt.getLong(3).toInt() != 0
        val _tmpLabel: String
        _tmpLabel = stmt.getText(4)
        val _tmpChoiceListId: String
        _tmpChoiceListId = stmt.getText(5)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(stmt.getBlob(6))
        relation.add(ChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Appends each DatabaseDorveNoField row of a conversation as a DorveNoFieldWithChoices. type and
   * errorType are parsed by the two local parsers, and the display text is wrapped in
   * PreChatLabels.
   */
  private fun loadDorveNoFields(connection: SQLiteConnection, map: ArrayMap<ByteArrayWrapper,
      MutableList<DorveNoFieldWithChoices>>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      // Chunks come back in through loadDorveNoFieldsBatch, which calls this method with each
      // slice.
      recursiveFetchArrayMap(map, true) {
        loadDorveNoFieldsBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display` FROM `DatabaseDorveNoField` WHERE `conversationId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "conversationId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _collectionChoices: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>> =
          ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>>()
      // The first pass collects the field rows' conversationId values (column 8) as keys for the
      // choice-list load.
      while (stmt.step()) {
        val _tmpKey: ByteArrayWrapper
        _tmpKey = ByteArrayWrapper(stmt.getBlob(8))
        if (!_collectionChoices.containsKey(_tmpKey)) {
          _collectionChoices.put(_tmpKey, mutableListOf())
        }
      }
      stmt.reset()
      // Fills the choice lists before any field is built, so every field receives a finished list.
      loadChoiceListValues(connection,_collectionChoices)
      while (stmt.step()) {
        val relation: MutableList<DorveNoFieldWithChoices>? = map.get(ByteArrayWrapper(stmt.getBlob(_itemKeyIndex)))
        if (relation == null) {
          continue
        }
        val _tmpField: DatabasePreChatField
        val _tmpName: String
        _tmpName = stmt.getText(0)
        val _tmpOrder: Int
        _tmpOrder = stmt.getLong(1).toInt()
        val _tmpType: PreChatFieldType
        // Column 2 must hold a known field type name, or the conversation read throws.
        _tmpType = parseDorveNoFieldType(stmt.getText(2))
        val _tmpRequired: Boolean
        _tmpRequired = stmt.getLong(3).toInt() != 0
        val _tmpMaxLength: Int
        // maxLength is required; a NULL would read as 0.
        _tmpMaxLength = stmt.getLong(4).toInt()
        val _tmpUserInput: String
        _tmpUserInput = stmt.getText(5)
        val _tmpErrorType: PreChatErrorType
        _tmpErrorType = parseDorveNoErrorType(stmt.getText(6))
        val _tmpIsHidden: Boolean
        _tmpIsHidden = stmt.getLong(7).toInt() != 0
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(stmt.getBlob(8))
        val _tmpChoiceListId: String?
        if (stmt.isNull(9)) {
          _tmpChoiceListId = null
        } else {
          _tmpChoiceListId = stmt.getText(9)
        }
        val _tmpDisplay: String
        _tmpDisplay = stmt.getText(10)
        val _tmpLabel: PreChatLabels
        _tmpLabel = PreChatLabels(_tmpDisplay)
        // DatabasePreChatField receives the display string unwrapped from PreChatLabels, placed
        // between order and type.
        _tmpField = DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabel.display,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
        val _tmpChoicesCollection: MutableList<ChoiceListValue>
        val _tmpKey_1: ByteArrayWrapper
        _tmpKey_1 = ByteArrayWrapper(stmt.getBlob(8))
        // The choices are looked up under the field row's conversationId, the same key the first
        // pass collected.
        _tmpChoicesCollection = _collectionChoices.getValue(_tmpKey_1)
        relation.add(DorveNoFieldWithChoices(_tmpField,_tmpChoicesCollection))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Forwards a chunk to loadChoiceListValues on the given dao.
   */
  private fun loadChoiceListValuesBatch(dao: ConversationEntryDao, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>>): Unit {
    dao.loadChoiceListValues(connection, tmpMap)
  }

  /**
   * Forwards a chunk to loadDorveNoFields on the given dao.
   */
  private fun loadDorveNoFieldsBatch(dao: ConversationEntryDao, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoices>>) {
    dao.loadDorveNoFields(connection, tmpMap)
  }

    /**
     * Maps the stored errorType text by exact name. Anything else throws IllegalArgumentException
     * and fails the conversation read.
     */
    private fun parseDorveNoErrorType(value: String): PreChatErrorType = when (value) {
        "EmailFormat" -> PreChatErrorType.EmailFormat
        "None" -> PreChatErrorType.None
        "PhoneFormat" -> PreChatErrorType.PhoneFormat
        "NumberFormat" -> PreChatErrorType.NumberFormat
        "RequiresTermsAccepted" -> PreChatErrorType.RequiresTermsAccepted
        "MaxLength" -> PreChatErrorType.MaxLength
        "RequiredField" -> PreChatErrorType.RequiredField
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Maps the stored field type text by exact name. Anything else throws IllegalArgumentException
     * and fails the conversation read.
     */
    private fun parseDorveNoFieldType(value: String): PreChatFieldType = when (value) {
        "Number" -> PreChatFieldType.Number
        "ChoiceList" -> PreChatFieldType.ChoiceList
        "Text" -> PreChatFieldType.Text
        "Email" -> PreChatFieldType.Email
        "Phone" -> PreChatFieldType.Phone
        "Checkbox" -> PreChatFieldType.Checkbox
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Uses the connection the caller already holds, so it runs inside that caller's transaction.
     */
    private fun insertConversation(
        __connection: SQLiteConnection,
        conversation: ConversationDto,
    ): Long = insertionAdapter.insertAndReturnId(__connection, conversation)

    /**
     * Batch form of the single insert: the whole list goes through the same adapter on one
     * connection.
     */
    private fun insertConversations(
        __connection: SQLiteConnection,
        conversations: List<ConversationDto>,
    ): List<Long> = insertionAdapter.insertAndReturnIdsList(__connection, conversations)

  /**
   * A new adapter is built on each call; its handle returns the changed-row count.
   */
  private fun updateInboundWatermark(watermark: InboundWatermark, _connection: SQLiteConnection): Int =
      InboundWatermarkUpdateAdapter().handle(_connection, watermark)

  /**
   * Same as the inbound form, for the outbound watermark.
   */
  private fun updateOutboundWatermark(watermark: OutboundWatermark, _connection: SQLiteConnection): Int =
      OutboundWatermarkUpdateAdapter().handle(_connection, watermark)

  /**
   * One conversation by id: the list query filtered to that id.
   */
  private fun queryConversationById(_sql: String, id: UUID, _connection: SQLiteConnection): ConversationInput? =
      queryConversations(LIST_SQL, true, Long.MAX_VALUE, id, false, 1, _connection).firstOrNull()




  /**
   * Builds the entries of the rows [_stmt] returns, with their relations, the way [loadEntries]
   * does; the first eleven columns are the entry's columns in table order. [_onRow] gets each row
   * (the statement stays on it) with its entry.
   */
  private fun readEntryCollectors(
    _connection: SQLiteConnection,
    _stmt: SQLiteStatement,
    _onRow: (SQLiteStatement, ConversationEntryCollector) -> Unit,
  ) {
    // The same nine key maps as the entry readers, with the same keys: identifier for the second
    // reply map and for tokens, entryId for all the rest.
    val _map: ArrayMap<String, ParticipantEntity?> = ArrayMap<String, ParticipantEntity?>()
    val _map_1: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
    val _map_2: ArrayMap<String, MutableList<MenuEntry>> = ArrayMap<String, MutableList<MenuEntry>>()
    val _map_3: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
    val _map_4: ArrayMap<String, MessageWithRelations?> = ArrayMap<String, MessageWithRelations?>()
    val _map_5: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String, DatabaseRoutingResult?>()
    val _map_6: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String, DatabaseRoutingWorkResult?>()
    val _map_7: ArrayMap<String, MutableList<StreamingTokenEntity>> = ArrayMap<String, MutableList<StreamingTokenEntity>>()
    val _map_8: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String, UnknownEntryEntity?>()
    // The keys come from positions 7 and 2. A caller whose SELECT list puts the columns in another
    // order would break both the key collection and the row build below.
    while (_stmt.step()) {
      val _tmpEntryId: String = _stmt.getText(7)
      val _tmpIdentifier: String = _stmt.getText(2)
      _map.put(_tmpEntryId, null)
      _map_1.put(_tmpEntryId, null)
      if (!_map_2.containsKey(_tmpEntryId)) {
        _map_2.put(_tmpEntryId, mutableListOf<MenuEntry>())
      }
      _map_3.put(_tmpEntryId, null)
      _map_4.put(_tmpIdentifier, null)
      _map_5.put(_tmpEntryId, null)
      _map_6.put(_tmpEntryId, null)
      if (!_map_7.containsKey(_tmpIdentifier)) {
        _map_7.put(_tmpIdentifier, mutableListOf<StreamingTokenEntity>())
      }
      _map_8.put(_tmpEntryId, null)
    }
    // Rewinds the caller's statement. Its bindings stay, so the second pass reads the same rows.
    _stmt.reset()
    loadSendersRelation(_connection, _map)
    loadMessagesRelation(_connection, _map_1)
    loadParticipantsRelation(_connection, _map_2)
    loadRepliedMessagesRelation(_connection, _map_3)
    loadRepliedMessagesRelation(_connection, _map_4)
    loadRoutingResultsRelation(_connection, _map_5)
    loadRoutingWorkResults(_connection, _map_6)
    loadStreamingTokens(_connection, _map_7)
    loadUnknownEntriesRelation(_connection, _map_8)
    // Second pass: builds each entry with its relations and hands it to _onRow.
    while (_stmt.step()) {
      val _tmpError: ErrorDetails?
      if (_stmt.isNull(9) && _stmt.isNull(10)) {
        _tmpError = null
      } else {
        _tmpError = ErrorDetails(if (_stmt.isNull(9)) null else _stmt.getText(9),
            if (_stmt.isNull(10)) null else _stmt.getLong(10).toInt())
      }
      val _tmpEntryId: String = _stmt.getText(7)
      val _tmpIdentifier: String = _stmt.getText(2)
      // Same constructor order as in loadEntries. status goes through the mapper, and isDirty
      // comes from column 8 as nonzero.
      val _tmpEntity: ConversationEntryEntity = ConversationEntryEntity(_stmt.getText(0),
          convertByteToUUID(_stmt.getBlob(1)), _tmpIdentifier, entryTypeFromString(_stmt.getText(3)),
          if (_stmt.isNull(4)) null else _stmt.getLong(4), _stmt.getLong(5),
          ConversationEntryStatusMapper.statusFromValue(_stmt.getLong(6).toInt()), _tmpError,
          _tmpEntryId, _stmt.getLong(8).toInt() != 0)
      // A missing sender throws here too, failing the conversation read that asked for the
      // entries.
      val _tmpSender: ParticipantEntity = _map[_tmpEntryId]
          ?: error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
      // _onRow runs while the statement sits on this row, so a caller may read extra columns such
      // as the key at index 11. It must not step or reset the statement.
      _onRow(_stmt, ConversationEntryCollector(_tmpEntity, _tmpSender, _map_1[_tmpEntryId],
          _map_2.getValue(_tmpEntryId), _map_3[_tmpEntryId], _map_4[_tmpIdentifier],
          _map_5[_tmpEntryId], _map_6[_tmpEntryId], _map_7.getValue(_tmpIdentifier),
          _map_8[_tmpEntryId]))
    }
  }

  /**
   * Fills each identifier key with its entry (the entries the watermarks point at). A key with no
   * entry keeps its null.
   */
  private fun loadConversationEntries(_connection: SQLiteConnection,
      _map: ArrayMap<String, ConversationEntryCollector?>) {
    // An empty key set returns at once.
    if (_map.isEmpty()) return
    if (_map.size > 999) {
      // false marks single-valued keys; each chunk's results are written back into _map.
      recursiveFetchArrayMap(_map, false) { loadConversationEntries(_connection, it) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the eleven entry columns in table order, the positions readEntryCollectors reads by
    // index.
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN (")
    appendPlaceholders(_stringBuilder, _map.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      readEntryCollectors(_connection, _stmt) { _row, _item ->
        val _tmpKey: String = _row.getText(2)
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each timestamp key with the entry transcribed at that time (a conversation's latest
   * entry, keyed by its last activity).
   */
  private fun loadConversationEntriesByTimestamp(_connection: SQLiteConnection,
      _map: LongSparseArray<ConversationEntryCollector?>) {
    // An empty key set returns at once.
    if (_map.isEmpty()) return
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { loadConversationEntriesByTimestamp(_connection, it) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Matches entries on transcriptedTimestamp. Entries whose transcriptedTimestamp is NULL never
    // fall inside the IN list.
    _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (")
    appendPlaceholders(_stringBuilder, _map.size())
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_index: Int in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(_index))
      _argIndex++
    }
    try {
      readEntryCollectors(_connection, _stmt) { _row, _item ->
        if (!_row.isNull(4)) {
          val _tmpKey: Long = _row.getLong(4)
          if (_map.containsKey(_tmpKey)) {
            _map.put(_tmpKey, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends to each conversation's list the entries the view [_view] (DatabaseActiveParticipant or
   * DatabaseUnreadMessageConversationEntries) names for it.
   */
  private fun loadViewEntries(_connection: SQLiteConnection, _view: String,
      _map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>) {
    // An empty key set returns at once.
    if (_map.isEmpty()) return
    if (_map.size > 999) {
      // _view is passed on, so every chunk reads from the same join source.
      recursiveFetchArrayMap(_map, true) { loadViewEntries(_connection, _view, it) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `")
    // The name is appended to the SQL text because table and view names can't be bound as
    // parameters. Both callers pass fixed names.
    _stringBuilder.append(_view)
    _stringBuilder.append("` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
    appendPlaceholders(_stringBuilder, _map.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in _map.keys) {
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      // Column 11 is the junction's conversationId. Entries are appended in the order SQLite
      // returns them.
      readEntryCollectors(_connection, _stmt) { _row, _item ->
        _map.get(ByteArrayWrapper(_row.getBlob(11)))?.add(_item)
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Entries named by DatabaseActiveParticipant, per conversation.
   */
  private fun loadActiveParticipantEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>) =
      loadViewEntries(connection, "DatabaseActiveParticipant", map)

  /**
   * Entries named by DatabaseUnreadMessageConversationEntries, per conversation.
   */
  private fun loadUnreadMessageEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>) =
      loadViewEntries(connection, "DatabaseUnreadMessageConversationEntries", map)

  public companion object {
    // The conversation list query, with the same text readList and readListAsFlow use.
    // queryConversationById runs it with an id filter and a limit of 1.
    private const val LIST_SQL: String =
        "\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "
    // Returns no converter classes. Every conversion in this class is done inline by the mappers
    // and converter functions it calls.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
