package com.salesforce.android.smi.database.room.dao

import app.chat.codec.ConversationEntryStatusMapper
import app.form.model.DatabaseSingleInputSectionWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import app.form.model.DatabaseSingleInputSection
import streaming.StreamingTokenEntity
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.arrayMapOf
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.chat.codec.DorveNoErrorTypeMapper
import app.chat.codec.JsonMapCodec
import app.chat.codec.MessageFormatMapper
import app.chat.codec.UriConverter
import app.form.model.DatabaseFormInputsWithRelated
import app.form.model.FormHeader
import app.form.model.FormInput
import app.form.model.FormInputValue
import app.form.model.SelectedInputValues
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitationWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetailsWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import component.AttachmentEntity
import component.CarouselContent
import component.CarouselEntity
import component.DatabaseItemWithInteractions
import component.DatabaseRichLink
import component.InteractionGroup
import component.OptionData
import component.WebViewEntity
import conversation.ConversationDto
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import conversation.ConversationInput
import conversation.DatabaseActiveParticipant
import conversation.ErrorDetails
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import entrypayload.UnknownEntryEntity
import formresult.FormErrorEntity
import formresult.FormResponseEntity
import formresult.FormResponseWithChildren
import formresult.RecordResultEntity
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import message.DatabaseMessage
import message.MessageWithRelations
import participant.ParticipantChangedEntity
import participant.ParticipantInput
import participantmenu.ParticipantClientMenuEntity
import participantmenu.ParticipantMenu
import entity.DatabasePreChatField
import choicelist.ChoiceListValue
import prechatrelation.DorveNoFieldWithChoices
import records.ParticipantEntity
import routing.DatabaseRoutingResult
import routing.DatabaseRoutingWorkResult
import watermark.InboundWatermark
import watermark.OutboundWatermark

/**
 * Conversation DAO. Each read runs one main query, then loads every relation in batches keyed by
 * values taken from the main rows, then builds the results.
 */
/*
 * Merged parts of this DAO:
 * - Loaders that fill related rows (option items, participants, attachments, carousels) into maps
 *   keyed by their parent id.
 * - Every private loader here follows one pattern. The caller passes a map whose keys are the
 *   values to match. One IN query with one placeholder per key is run, and each matching row is
 *   written back as that key's value. A key with no matching row keeps the null it was inserted with.
 * - Loaders that fill relation rows for batches of parent ids, and parsers that turn stored strings
 *   into enum values.
 * - Reads conversations together with their related rows, fetching each relation in batches keyed
 *   by the parent ids found in a first pass over the result. The companion helpers take the DAO
 *   explicitly, so they can call its private loaders while stepping a statement they own.
 */
public class ConversationEntryDao2() : ReadStateDao() {
  /**
   * Built by the database with itself; the write adapters are created here.
   */
  constructor(__db: RoomDatabase) : this() {
    this.__db = __db
    this.__insertAdapterOfConversationDto = ConversationInsertionAdapter()
    this.__deleteAdapterOfConversationDto = ConversationDeletionAdapter()
    this.__deleteAdapterOfConversationDto_1 = ConversationDeletionAdapter()
    this.__updateAdapterOfConversationDto = ConversationUpdateAdapter()
  }

  // Names the merged parts use for the same database and adapters.
  private val database: RoomDatabase get() = __db

  private val insertionAdapter: EntityInsertAdapter<ConversationDto> get() = __insertAdapterOfConversationDto


  /**
   * Must be assigned before any method runs; reading it while unset throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var __db: RoomDatabase

  private lateinit var __insertAdapterOfConversationDto: EntityInsertAdapter<ConversationDto>

  private lateinit var __deleteAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto>

  private lateinit var __deleteAdapterOfConversationDto_1: EntityDeleteOrUpdateAdapter<ConversationDto>

  private lateinit var __updateAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto>

  private fun queryConversations(
    _sql: String,
    _isFirstPage: Boolean,
    _startFromTimestamp: Long,
    _filter: UUID?,
    _readState: Boolean,
    _limit: Int,
    _connection: SQLiteConnection,
  ): List<ConversationInput> {
    // The SQL has eight placeholders bound by position. 1 picks the direction, 2 and 3 repeat the
    // timestamp for both CASE branches, 4 and 5 repeat the filter, 6 turns on sorting by last
    // activity, and 7 and 8 repeat the limit. Any edit to the SQL text must keep this order.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Booleans are bound as 1 or 0. A value of 1 makes the CASE take the "IFNULL(createdAt, 0) <
      // ?" branch; 0 takes the "> ?" branch.
      val _tmp: Int = if (_isFirstPage) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 3
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 4
      // A null filter is bound as NULL, so "? IS NOT NULL" fails and every identifier matches. A
      // UUID is bound in the same byte form that identifier is read back from.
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
      // A limit of 0 makes the CASE yield -1, which SQLite treats as no limit. Any other value is
      // used as given, so 20 returns at most 20 rows.
      _stmt.bindLong(_argIndex, _limit.toLong())
      _argIndex = 8
      _stmt.bindLong(_argIndex, _limit.toLong())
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
      val _collectionEntries: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>> =
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>()
      val _collectionChoiceCountParticipants: ArrayMap<ByteArrayWrapper, MutableList<ParticipantInput>> =
          ArrayMap<ByteArrayWrapper, MutableList<ParticipantInput>>()
      val _collectionChoiceCountEntries: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
      val _collectionChoiceCountEntries_1: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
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
        // Blobs are wrapped because a raw ByteArray compares by identity. The wrapper lets rows
        // with the same identifier bytes share one key.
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
        // A watermark key is added only when its column is not null. The value stays null until
        // the loader fills it, and it stays null if no entry matches.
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
        // This relation is keyed by lastActivityTimestamp, not by identifier. Conversations with
        // the same timestamp therefore get the same first entry.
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
      // Reset reruns the statement from its first row. The loaders run between the two passes so
      // that the lookups in the second pass see filled values.
      _stmt.reset()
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
          // A null stored value stays null instead of becoming false; any nonzero number is true.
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
          _tmpErrorType = DorveNoErrorTypeMapper.errorTypeFromString(_tmp_5)
          _tmpTermsAndConditions =
              TermsAndConditions(_tmpIsTermsAndConditionsEnabled, _tmpIsTermsAndConditionsRequired,
              _tmpLabel, _tmpIsChecked, _tmpErrorType)
        }
        _tmpEntity =
            ConversationDto(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
            _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
            _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpTermsAndConditions)
        val _tmpEntriesCollection: List<ConversationEntryCollector>
        val _tmpKey_9: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        // getValue throws if the key is absent. The first pass added every identifier to each of
        // these maps, so this relies on both passes returning the same rows.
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
        // Returns null when no entry was loaded for this timestamp.
        _tmpFirstEntry = _collectionParticipantCountEntries_1.get(_tmpKey_14)
        val _tmpDorveNoFieldsCollection: List<DorveNoFieldWithChoices>
        val _tmpKey_15: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpDorveNoFieldsCollection = _collectionRichLinks.getValue(_tmpKey_15)
        val _tmpUnreadEntryCountEntriesCollection: List<ConversationEntryCollector>
        val _tmpKey_16: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpUnreadEntryCountEntriesCollection = _collectionUnreadEntryCountEntries.getValue(_tmpKey_16)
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
   * Only the exact, case-sensitive names are matched. Any other stored text throws
   * IllegalArgumentException and fails the whole read.
   */
  private fun parseInputValueType(`value`: String): InputValue.InputValueType {
    val _result: InputValue.InputValueType
    when (`value`) {
      "SingleInputValue" -> _result = InputValue.InputValueType.SingleInputValue
      "SelectedOptionsInputValue" -> _result = InputValue.InputValueType.SelectedOptionsInputValue
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "
          + `value`)
    }
    return _result
  }

  private fun loadInteractionItems(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<InteractionGroup>>) {
    // An empty key set returns at once, so no query runs without keys.
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches.
    if (_map.size > 999) {
      // 999 keeps each IN list within SQLite's traditional limit of 999 bound parameters per
      // statement. Larger maps are split, and this method runs again on each part.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadInteractionItems(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // One placeholder is bound per key, in key-set order, starting at index 1.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      // If the key column is missing, the method returns and every list in the map stays as it
      // was.
      if (_itemKeyIndex == -1) {
        return
      }
      val _tmpRelationshipTypeCollectionPojo: LongSparseArray<MutableList<OptionData>> =
          LongSparseArray<MutableList<OptionData>>()
      while (_stmt.step()) {
        val _tmpKey: Long
        // Column 4 is itemId. The first pass collects every itemId so that the interactions for
        // all rows are fetched in one call.
        _tmpKey = _stmt.getLong(4)
        if (!_tmpRelationshipTypeCollectionPojo.containsKey(_tmpKey)) {
          _tmpRelationshipTypeCollectionPojo.put(_tmpKey, mutableListOf<OptionData>())
        }
      }
      _stmt.reset()
      fetchOptionItemsByItemIds(_connection, _tmpRelationshipTypeCollectionPojo)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // Rows whose parentEntryId is not a key in the map are skipped.
        val _collection: MutableList<InteractionGroup>? = _map.get(_tmpKey_1)
        if (_collection != null) {
          val _tmpBadge: DatabaseItemWithInteractions
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpSubTitle: String?
          if (_stmt.isNull(2)) {
            _tmpSubTitle = null
          } else {
            _tmpSubTitle = _stmt.getText(2)
          }
          val _tmpImageId: String
          _tmpImageId = _stmt.getText(3)
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(4)
          _tmpBadge = DatabaseItemWithInteractions(_tmpParentEntryId, _tmpTitle, _tmpSubTitle,
              _tmpImageId, _tmpItemId)
          val _tmpInteractionsCollection: MutableList<OptionData>
          val _tmpKey_2: Long = _stmt.getLong(4)
          // checkNotNull holds because the first pass put a list in place for every itemId that
          // this pass can read.
          _tmpInteractionsCollection = checkNotNull(_tmpRelationshipTypeCollectionPojo.get(_tmpKey_2))
          val _item_1: InteractionGroup = InteractionGroup(_tmpBadge, _tmpInteractionsCollection)
          _collection.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun parseMessageReason(`value`: String): MessageReason {
    val _result: MessageReason
    when (`value`) {
      "AutomatedResponse" -> _result = MessageReason.AutomatedResponse
      "Consent" -> _result = MessageReason.Consent
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "
          + `value`)
    }
    return _result
  }

  private fun parseParticipantChangedOperation(`value`: String): ParticipantChangedOperation {
    val _result: ParticipantChangedOperation
    when (`value`) {
      "Remove" -> _result = ParticipantChangedOperation.Remove
      "Add" -> _result = ParticipantChangedOperation.Add
      "Unknown" -> _result = ParticipantChangedOperation.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: "
          + `value`)
    }
    return _result
  }

  private fun fetchMessageRelations(_connection: SQLiteConnection,
      _map: ArrayMap<String, MessageWithRelations?>) {
    // Values start as null. A key with no matching message row keeps null.
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches.
    if (_map.size > 999) {
      // Batches go through fetchMessageRelationsCallback, which receives each part of the map.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchMessageRelations(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `entryId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _tmpRelationshipTypeCollection: ArrayMap<String, AttachmentEntity?> =
          ArrayMap<String, AttachmentEntity?>()
      val _collectionChoiceOptions: ArrayMap<String, MutableList<OptionData>> =
          ArrayMap<String, MutableList<OptionData>>()
      val _collectionOptionItems: ArrayMap<String, MutableList<OptionData>> =
          ArrayMap<String, MutableList<OptionData>>()
      val _tmpRelationshipTypeCollectionCarousel: ArrayMap<String, CarouselContent?> =
          ArrayMap<String, CarouselContent?>()
      val _tmpRelationshipTypeCollectionRichLink: ArrayMap<String, DatabaseRichLink?> =
          ArrayMap<String, DatabaseRichLink?>()
      val _tmpRelationshipTypeCollectionWebView: ArrayMap<String, WebViewEntity?> =
          ArrayMap<String, WebViewEntity?>()
      val _tmpRelationshipTypeCollectionFormInputsWithRelated:
          ArrayMap<String, DatabaseFormInputsWithRelated?> =
          ArrayMap<String, DatabaseFormInputsWithRelated?>()
      val _tmpRelationshipTypeCollectionFormResponseWithChildren:
          ArrayMap<String, FormResponseWithChildren?> = ArrayMap<String,
          FormResponseWithChildren?>()
      val _collectionWebsiteMetadataSafeUrlsCitations: ArrayMap<String, MutableList<DatabaseCitationWithRelated>> =
          ArrayMap<String, MutableList<DatabaseCitationWithRelated>>()
      // Every relation map is keyed by entryId, column 0. One-to-one relations start as null. List
      // relations start as empty lists, so the getValue calls below always find their key.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(0)
        _tmpRelationshipTypeCollection.put(_tmpKey, null)
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(0)
        if (!_collectionChoiceOptions.containsKey(_tmpKey_1)) {
          _collectionChoiceOptions.put(_tmpKey_1, mutableListOf<OptionData>())
        }
        val _tmpKey_2: String
        _tmpKey_2 = _stmt.getText(0)
        if (!_collectionOptionItems.containsKey(_tmpKey_2)) {
          _collectionOptionItems.put(_tmpKey_2, mutableListOf<OptionData>())
        }
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(0)
        _tmpRelationshipTypeCollectionCarousel.put(_tmpKey_3, null)
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(0)
        _tmpRelationshipTypeCollectionRichLink.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(0)
        _tmpRelationshipTypeCollectionWebView.put(_tmpKey_5, null)
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(0)
        _tmpRelationshipTypeCollectionFormInputsWithRelated.put(_tmpKey_6, null)
        val _tmpKey_7: String
        _tmpKey_7 = _stmt.getText(0)
        _tmpRelationshipTypeCollectionFormResponseWithChildren.put(_tmpKey_7, null)
        val _tmpKey_8: String
        _tmpKey_8 = _stmt.getText(0)
        if (!_collectionWebsiteMetadataSafeUrlsCitations.containsKey(_tmpKey_8)) {
          _collectionWebsiteMetadataSafeUrlsCitations.put(_tmpKey_8, mutableListOf<DatabaseCitationWithRelated>())
        }
      }
      // After the reset, the same rows are read again with all nine relations already loaded.
      _stmt.reset()
      loadAttachmentsByEntry(_connection, _tmpRelationshipTypeCollection)
      fetchChoiceResponseOptionsByEntryIds(_connection, _collectionChoiceOptions)
      fetchOptionItemsByParentIds(_connection, _collectionOptionItems)
      loadCarousels(_connection, _tmpRelationshipTypeCollectionCarousel)
      loadRichLinks(_connection, _tmpRelationshipTypeCollectionRichLink)
      loadWebViews(_connection, _tmpRelationshipTypeCollectionWebView)
      loadFormInputs(_connection, _tmpRelationshipTypeCollectionFormInputsWithRelated)
      loadFormResponses(_connection, _tmpRelationshipTypeCollectionFormResponseWithChildren)
      loadCitations(_connection, _collectionWebsiteMetadataSafeUrlsCitations)
      while (_stmt.step()) {
        val _tmpKey_9: String
        _tmpKey_9 = _stmt.getText(_itemKeyIndex)
        // Only keys already in the map are filled. If several rows share an entryId, the last one
        // read replaces the earlier ones.
        if (_map.containsKey(_tmpKey_9)) {
          val _tmpMessage: DatabaseMessage
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(0)
          val _tmpMessageType: Message.ConversationEntryMessageType
          val _tmp: String
          _tmp = _stmt.getText(1)
          _tmpMessageType = parseConversationEntryMessageType(_tmp)
          val _tmpFormatType: MessageFormat.FormatType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(2)
          _tmpFormatType = MessageFormatMapper.formatTypeFromString(_tmp_1)
          val _tmpText: String?
          if (_stmt.isNull(3)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(3)
          }
          val _tmpInReplyToMessageId: String?
          if (_stmt.isNull(4)) {
            _tmpInReplyToMessageId = null
          } else {
            _tmpInReplyToMessageId = _stmt.getText(4)
          }
          val _tmpMessageReason: MessageReason?
          if (_stmt.isNull(5)) {
            _tmpMessageReason = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(5)
            // A null messageReason stays null; any non-null text must be one of the names
            // parseMessageReason accepts.
            _tmpMessageReason = parseMessageReason(_tmp_2)
          }
          val _tmpIdentifier: String
          _tmpIdentifier = _stmt.getText(6)
          val _tmpWasRevised: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(7)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(7).toInt()
          }
          // A null wasRevised stays null; any nonzero number is true.
          _tmpWasRevised = _tmp_3?.let { it != 0 }
          _tmpMessage = DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText,
              _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier, _tmpWasRevised)
          val _tmpAttachment: AttachmentEntity?
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(0)
          _tmpAttachment = _tmpRelationshipTypeCollection.get(_tmpKey_10)
          val _tmpChoiceOptionsCollection: List<OptionData>
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(0)
          _tmpChoiceOptionsCollection = _collectionChoiceOptions.getValue(_tmpKey_11)
          val _tmpOptionItemsCollection: List<OptionData>
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(0)
          _tmpOptionItemsCollection = _collectionOptionItems.getValue(_tmpKey_12)
          val _tmpCarouselContent: CarouselContent?
          val _tmpKey_13: String
          _tmpKey_13 = _stmt.getText(0)
          _tmpCarouselContent = _tmpRelationshipTypeCollectionCarousel.get(_tmpKey_13)
          val _tmpRichLink: DatabaseRichLink?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(0)
          _tmpRichLink = _tmpRelationshipTypeCollectionRichLink.get(_tmpKey_14)
          val _tmpWebView: WebViewEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(0)
          _tmpWebView = _tmpRelationshipTypeCollectionWebView.get(_tmpKey_15)
          val _tmpFormInputsWithRelated: DatabaseFormInputsWithRelated?
          val _tmpKey_16: String
          _tmpKey_16 = _stmt.getText(0)
          _tmpFormInputsWithRelated = _tmpRelationshipTypeCollectionFormInputsWithRelated.get(_tmpKey_16)
          val _tmpFormResponse: FormResponseWithChildren?
          val _tmpKey_17: String
          _tmpKey_17 = _stmt.getText(0)
          _tmpFormResponse = _tmpRelationshipTypeCollectionFormResponseWithChildren.get(_tmpKey_17)
          val _tmpWebsiteMetadataSafeUrlsCitationsCollection: List<DatabaseCitationWithRelated>
          val _tmpKey_18: String
          _tmpKey_18 = _stmt.getText(0)
          _tmpWebsiteMetadataSafeUrlsCitationsCollection =
              _collectionWebsiteMetadataSafeUrlsCitations.getValue(_tmpKey_18)
          _map.put(_tmpKey_9, MessageWithRelations(_tmpMessage, _tmpAttachment,
              _tmpChoiceOptionsCollection, _tmpOptionItemsCollection, _tmpCarouselContent,
              _tmpRichLink, _tmpWebView, _tmpFormInputsWithRelated, _tmpFormResponse,
              _tmpWebsiteMetadataSafeUrlsCitationsCollection))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * The timestamp is bound twice: as the new value and as the bound in "lastActivityTimestamp <
   * ?". The stored value therefore only moves forward. The count of changed rows is returned: with
   * a stored 500, passing 400 returns 0 and passing 600 returns 1.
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
   * Runs as a write inside one transaction, so a failure in any item rolls back the whole list.
   */
  public override suspend fun insertAll(list: List<ConversationDto>): Unit = performSuspending(__db,
      false, true) { _connection ->
    insertConversations(_connection, list)
  }

  public override suspend fun insertItem(item: ConversationDto): Long = insertConversation(item)

  public override suspend fun deleteItem(item: ConversationDto): Int = deleteConversation(item)

  /**
   * Runs read-only inside a transaction, so the conversation and its relations come from one
   * consistent state.
   */
  public override suspend fun readById(id: UUID): ConversationInput? = performSuspending(__db,
      true, true) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1"
    return@performSuspending queryConversationById(_sql, id, _connection)
  }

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
    // Uses the same SQL and binding order as readList, so the two must change together.
    return@createFlow queryConversations(_sql, queryOlderMessages, startTime, startId,
        forceSortByLastActivity, requestSize, _connection)
  }

  /**
   * Sets lastActivityTimestamp to before only when the stored value is lower. Returns 0 when it is
   * already equal or higher, or when no conversation has this id.
   */
  public override suspend fun readBefore(id: UUID, before: Long): Int = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String =
        "\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ?\n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    "
    return@performSuspending updateLastActivity(_sql, before, id, _connection)
  }

  /**
   * Returns the Int produced by updateInboundWatermark, inside a write transaction.
   */
  public override suspend fun upsertItem(inboundWatermark: InboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateInboundWatermark(inboundWatermark, _connection)
  }

  public override suspend fun upsertItems(outboundWatermark: OutboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateOutboundWatermark(outboundWatermark, _connection)
  }

  public suspend fun insertConversation(c: ConversationDto): Long = performSuspending(__db,
      false, true) { _connection ->
    insertConversation(_connection, c)
  }

  /**
   * Returns the number of rows deleted; 0 when the conversation is not stored.
   */
  public suspend fun deleteConversation(c: ConversationDto): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfConversationDto_1.handle(_connection, c)
  }
  // ---- from ConversationEntryDao2.kt ----

    /**
     * Maps a stored name back to Value.ValueType by exact, case-sensitive match. Any other text
     * throws IllegalArgumentException instead of falling back to a default.
     */
    private fun parseValueType(_value: String): Value.ValueType {
        val result: Value.ValueType
        val tmp = _value
        result = when (tmp) {
            "UrlValue" -> Value.ValueType.UrlValue
            "DateTimeValue" -> Value.ValueType.DateTimeValue
            "DateValue" -> Value.ValueType.DateValue
            "TextValue" -> Value.ValueType.TextValue
            "IntegerValue" -> Value.ValueType.IntegerValue
            "DoubleValue" -> Value.ValueType.DoubleValue
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
        return result
    }

    /**
     * Fills each unitId key with the participant joined through
     * DatabaseEntriesParticipantCrossRef. Keys with no matching row keep whatever value the caller
     * stored. If several participants match one unitId, the last row read wins.
     */
    private fun loadUnitParticipants(_connection: SQLiteConnection, _map: LongSparseArray<ParticipantEntity?>) {
        if (_map.isEmpty()) {
            return
        }
        // SQLite caps the number of bound parameters per statement (999 by default in older
        // builds), so a larger map is split into chunks and each chunk is loaded by a recursive
        // call. The flag is false because each key holds a single value rather than a list.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                loadUnitParticipants(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        // SQLite parameters are 1-based, so the n-th key binds to index n. The number of bound
        // keys must equal the placeholder count appended above.
        for (i in 0..<(_map.size())) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // Column 6 is the junction key appended after the six participant columns. It
                // names the map entry the row belongs to.
                val _key = _stmt.getLong(6)
                if (_map.containsKey(_key)) {
                    // isLocal is stored as an integer, and any nonzero value reads as true. Only
                    // app, role and context are checked for NULL; the other columns are read as
                    // non-null text.
                    val _item = ParticipantEntity(
                        subject = _stmt.getText(0),
                        isLocal = (_stmt.getLong(1).toInt() != 0),
                        app = if (_stmt.isNull(2)) null else _stmt.getText(2),
                        role = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        context = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        displayName = _stmt.getText(5)
                    )
                    _map.put(_key, _item)
                }
            }
        } finally {
            // Closing in finally releases the statement even when a row read throws.
            _stmt.close()
        }
    }

    /**
     * Appends to each parentSectionId's list the option items joined by parentId. Duplicate
     * junction rows add duplicate items. With no ORDER BY, the list follows the row order SQLite
     * returns, not sortId.
     */
    private fun loadSectionOptionItems(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<OptionData>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadSectionOptionItems(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `OptionData`.`optionId` AS `optionId`,`OptionData`.`title` AS `title`,`OptionData`.`type` AS `type`,`OptionData`.`sortId` AS `sortId`,`OptionData`.`optionValue` AS `optionValue`,`OptionData`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `OptionData` ON (_junction.`parentId` = `OptionData`.`parentId`) WHERE _junction.`parentSectionId` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in 0..<(_map.size())) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _key = _stmt.getLong(6)
                val _tmpRelation = _map.get(_key)
                if (_tmpRelation != null) {
                    val _item = OptionData(
                        optionId = _stmt.getText(0),
                        title = if (_stmt.isNull(1)) null else _stmt.getText(1),
                        type = MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
                        sortId = _stmt.getLong(3).toInt(),
                        optionValue = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        parentId = _stmt.getText(5)
                    )
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Groups active participants by their conversationId blob. Each matching row is appended to
     * that conversation's list.
     */
    private fun loadActiveParticipants(_connection: SQLiteConnection, _map: ArrayMap<ByteArrayWrapper, MutableList<DatabaseActiveParticipant>>) {
        if (_map.isEmpty()) {
            return
        }
        // List-valued map, so the chunking flag is true; the same rule holds in every loader in
        // this class.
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
        for (i in _map.keys) {
            _stmt.bindBlob(_argIndex, i.array)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "conversationId")
            // If the key column is missing, the map is left unchanged. The return still passes
            // through finally, so the statement is closed.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // ByteArray compares by identity, so a freshly read blob would never match a map
                // key. ByteArrayWrapper compares contents, so the lookup finds the bound key.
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
     * Unlike the section loader, this one joins on optionId and groups by the junction's id
     * column.
     */
    private fun loadSelectionOptionItems(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<OptionData>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadSelectionOptionItems(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `OptionData`.`optionId` AS `optionId`,`OptionData`.`title` AS `title`,`OptionData`.`type` AS `type`,`OptionData`.`sortId` AS `sortId`,`OptionData`.`optionValue` AS `optionValue`,`OptionData`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `OptionData` ON (_junction.`optionId` = `OptionData`.`optionId`) WHERE _junction.`id` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in 0..<(_map.size())) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _key = _stmt.getLong(6)
                val _tmpRelation = _map.get(_key)
                if (_tmpRelation != null) {
                    val _item = OptionData(
                        optionId = _stmt.getText(0),
                        title = if (_stmt.isNull(1)) null else _stmt.getText(1),
                        type = MessageFormatMapper.formatTypeFromString(_stmt.getText(2)),
                        sortId = _stmt.getLong(3).toInt(),
                        optionValue = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        parentId = _stmt.getText(5)
                    )
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Single-valued: each parentEntryId ends up with one attachment, the last row read for it.
     * loadAttachmentLists keeps all of them.
     */
    private fun loadAttachmentsByEntry(_connection: SQLiteConnection, _map: ArrayMap<String, AttachmentEntity?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadAttachmentsByEntry(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in _map.keys) {
            _stmt.bindText(_argIndex, i)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item = AttachmentEntity(
                        id = _stmt.getText(0),
                        name = _stmt.getText(1),
                        mimeType = _stmt.getText(2),
                        url = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        parentEntryId = _stmt.getText(4)
                    )
                    _map[_tmpKey] = _item
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same single-value rule as loadUnitParticipants, but keyed by entryId text through
     * DatabaseConversationEntryParticipantCrossRef.
     */
    private fun loadEntryParticipants(_connection: SQLiteConnection, _map: ArrayMap<String, ParticipantEntity?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadEntryParticipants(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in _map.keys) {
            _stmt.bindText(_argIndex, i)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(6)
                if (_map.containsKey(_tmpKey)) {
                    val _item = ParticipantEntity(
                        subject = _stmt.getText(0),
                        isLocal = (_stmt.getLong(1).toInt() != 0),
                        app = if (_stmt.isNull(2)) null else _stmt.getText(2),
                        role = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        context = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        displayName = _stmt.getText(5)
                    )
                    _map[_tmpKey] = _item
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadAttachmentLists(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<AttachmentEntity>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadAttachmentLists(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in _map.keys) {
            _stmt.bindText(_argIndex, i)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(_itemKeyIndex)
                val _tmpRelation = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item = AttachmentEntity(
                        id = _stmt.getText(0),
                        name = _stmt.getText(1),
                        mimeType = _stmt.getText(2),
                        url = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        parentEntryId = _stmt.getText(4)
                    )
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Each joined participant is wrapped in ParticipantInput before being appended to its
     * conversation's list.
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
                    // The entity is created first and then wrapped, because the list holds
                    // ParticipantInput values.
                    val _item = ParticipantInput(_item_1)
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadCarousels(_connection: SQLiteConnection, _map: ArrayMap<String, CarouselContent?>) {
        if (_map.isEmpty()) {
            return
        }
        // Counts keys, the same number as entries in an ArrayMap, so the split happens at the same
        // 999 threshold as the other loaders.
        if (_map.keys.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadCarousels(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN (")
        val _inputSize = _map.keys.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (i in _map.keys) {
            _stmt.bindText(_argIndex, i)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Both nested maps are keyed by parentEntryId, which is column 0 and the same column
            // as _itemKeyIndex.
            val _collectionOptions = arrayMapOf<String, MutableList<OptionData>>()
            val _collectionAttachment = arrayMapOf<String, MutableList<AttachmentEntity>>()
            // First pass collects the keys of the nested relations, second pass builds the items.
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(0)
                if (!_collectionOptions.containsKey(_tmpKey)) {
                    _collectionOptions[_tmpKey] = mutableListOf()
                }
                val _tmpKey_1 = _stmt.getText(0)
                if (!_collectionAttachment.containsKey(_tmpKey_1)) {
                    _collectionAttachment[_tmpKey_1] = mutableListOf()
                }
            }
            // reset() rewinds the statement without clearing its bindings, so the second pass
            // reads the same rows again. The nested loaders must run between the two passes so the
            // option and attachment lists are filled before they are attached.
            _stmt.reset()
            fetchOptionItemsByItemIds(_connection, _collectionOptions)
            loadAttachmentLists(_connection, _collectionAttachment)
            while (_stmt.step()) {
                val _tmpKey_2 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_2)) {
                    // The carousel's id is its parentEntryId.
                    val _item_1 = CarouselEntity(id = _stmt.getText(0))
                    // getValue throws if the key is absent. Every key read here was inserted
                    // during the first pass over the same rows, so each lookup finds a list,
                    // possibly an empty one.
                    val _tmpOptionsCollection = _collectionOptions.getValue(_stmt.getText(0))
                    val _tmpAttachmentCollection = _collectionAttachment.getValue(_stmt.getText(0))
                    val _item = CarouselContent(carousel = _item_1, options = _tmpOptionsCollection, attachments = _tmpAttachmentCollection)

                    _map[_tmpKey_2] = _item
                }
            }
        } finally {
            _stmt.close()
        }
    }
  // ---- from ConversationEntryDao2.2.kt ----

  /**
   * This fills each conversation's list with its choice list values, matched through the
   * cross-reference table. An empty map returns at once without touching the database.
   */
  private fun loadChoiceListValues(connection: SQLiteConnection, map: ArrayMap<ByteArrayWrapper,
      MutableList<ChoiceListValue>>): Unit {
    if (map.isEmpty()) {
      return
    }
    // SQLite allows at most 999 bound parameters per statement by default, so larger key sets are
    // split into chunks and each chunk comes back through this loader with 999 keys or fewer. The
    // flag is true here because each key maps to a list.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) {
        loadChoiceListValuesBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (")
    val argCount: Int = map.size
    // The placeholder count equals the key count, and the binding below walks the same keys in
    // iteration order. Adding or removing keys between the two steps would misalign the
    // parameters.
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    // SQLite parameter indexes start at 1, not 0.
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    // Closing in finally releases the statement on every exit, including the early return when a
    // column is missing and any exception thrown while reading rows.
    try {
      while (stmt.step()) {
        // The rows are grouped by the junction table's conversationId (column 7), not by the
        // value's own conversationId. The same value row can therefore land in several
        // conversations' lists.
        val key: ByteArrayWrapper = ByteArrayWrapper(stmt.getBlob(7))
        // Rows whose key is not in the map are skipped, and a key with no rows keeps its empty
        // list.
        val relation: MutableList<ChoiceListValue> = map.get(key) ?: continue
        val _tmpOrder: Int
        // toInt keeps only the low 32 bits of the stored long.
        _tmpOrder = stmt.getLong(0).toInt()
        val _tmpChoiceListValueName: String
        _tmpChoiceListValueName = stmt.getText(1)
        val _tmpChoiceListValueId: String
        _tmpChoiceListValueId = stmt.getText(2)
        val _tmpIsDefaultValue: Boolean
        // Booleans are stored as integers, and any nonzero value reads as true.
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

  private fun loadParticipantMenus(connection: SQLiteConnection, map: ArrayMap<String,
      ParticipantMenu>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      // The flag is false because each key maps to one value, which each chunk writes back into
      // this map.
      recursiveFetchArrayMap(map, false) {
        loadParticipantMenusBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "entryId")
      // If the key column is missing from the result, nothing is loaded and the map keeps its
      // current values.
      if (_itemKeyIndex == -1) {
        return
      }
      // The child lists are keyed by the menu's entryId. Every entryId seen in the first pass gets
      // an empty list, so getValue below never misses, even when a menu has no items.
      val _collectionItem: ArrayMap<String, MutableList<ChoiceListValue>> =
          ArrayMap<String, MutableList<ChoiceListValue>>()
      while (stmt.step()) {
        val _tmpKey: String
        _tmpKey = stmt.getText(0)
        if (!_collectionItem.containsKey(_tmpKey)) {
          _collectionItem.put(_tmpKey, mutableListOf())
        }
      }
      // The statement runs twice. The first pass only collects child keys, so the child rows can
      // be loaded in one query. The second pass assembles the parents, and it must come after that
      // load, or the child lists would still be empty.
      stmt.reset()
      fetchOptionItemsByParentIds(connection,_collectionItem)
      while (stmt.step()) {
        val key: String
        key = stmt.getText(_itemKeyIndex)
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpValue: ParticipantClientMenuEntity
        val _tmpEntryId: String
        _tmpEntryId = stmt.getText(0)
        _tmpValue = ParticipantClientMenuEntity(_tmpEntryId)
        val _tmpItemsCollection: MutableList<ChoiceListValue>
        val _tmpKey_1: String
        _tmpKey_1 = stmt.getText(0)
        _tmpItemsCollection = _collectionItem.getValue(_tmpKey_1)
        // One value per key: if several rows share an entryId, the last row wins. Keys with no row
        // keep whatever value they already had.
        map.put(key, ParticipantMenu(_tmpValue,_tmpItemsCollection))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * This fills each entry's list with its citations, each joined with a required reference and
   * optional details.
   */
  private fun loadCitations(connection: SQLiteConnection, map: ArrayMap<String,
      MutableList<DatabaseCitationWithRelated>>): Unit {
    if (map.isEmpty()) {
      return
    }
    // The flag is true because each key maps to a list of citations.
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) {
        loadCitationsBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `parentEntryId`,`id` FROM `DatabaseCitation` WHERE `parentEntryId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Both arrays are keyed by citation id and pre-filled with null. This lets the loaders below
      // pass their containsKey check and replace the null with a loaded value.
      val _collectionCitedReferences: LongSparseArray<DatabaseCitedReference?> =
          LongSparseArray<DatabaseCitedReference?>()
      val _collectionCitedRelated: LongSparseArray<DatabaseCitedDetailsWithRelated?> = LongSparseArray<DatabaseCitedDetailsWithRelated?>()
      while (stmt.step()) {
        val _tmpKey: Long
        _tmpKey = stmt.getLong(1)
        _collectionCitedReferences.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = stmt.getLong(1)
        _collectionCitedRelated.put(_tmpKey_1, null)
      }
      stmt.reset()
      loadCitedReferences(connection,_collectionCitedReferences)
      loadCitedDetails(connection,_collectionCitedRelated)
      while (stmt.step()) {
        val relation: MutableList<DatabaseCitationWithRelated>? = map.get(stmt.getText(_itemKeyIndex))
        if (relation == null) {
          continue
        }
        val _tmpEntity: DatabaseCitation
        val _tmpParentEntryId: String
        _tmpParentEntryId = stmt.getText(0)
        val _tmpId: Long
        _tmpId = stmt.getLong(1)
        _tmpEntity = DatabaseCitation(_tmpParentEntryId,_tmpId)
        val _tmpCitedReference: DatabaseCitedReference?
        val _tmpKey_2: Long
        _tmpKey_2 = stmt.getLong(1)
        _tmpCitedReference = _collectionCitedReferences.get(_tmpKey_2)
        // A citation must have a cited reference row. A citation id with none is still null here,
        // and the whole load fails.
        if (_tmpCitedReference == null) {
          error("Relationship item 'citedReference' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'parentId'.")
        }
        val _tmpDetails: DatabaseCitedDetailsWithRelated?
        val _tmpKey_3: Long
        _tmpKey_3 = stmt.getLong(1)
        // Unlike the reference, details may be absent, and the citation is then built with null
        // details.
        _tmpDetails = _collectionCitedRelated.get(_tmpKey_3)
        relation.add(DatabaseCitationWithRelated(_tmpEntity,_tmpCitedReference,_tmpDetails))
      }
    } finally {
      stmt.close()
    }
  }

  private fun loadDorveNoFields(connection: SQLiteConnection, map: ArrayMap<ByteArrayWrapper,
      MutableList<DorveNoFieldWithChoices>>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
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
      // The choice lists are keyed by the field's conversationId, so every field of one
      // conversation gets the same list of choices.
      val _collectionChoices: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>> =
          ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>>()
      while (stmt.step()) {
        val _tmpKey: ByteArrayWrapper
        _tmpKey = ByteArrayWrapper(stmt.getBlob(8))
        if (!_collectionChoices.containsKey(_tmpKey)) {
          _collectionChoices.put(_tmpKey, mutableListOf())
        }
      }
      stmt.reset()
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
        // The stored text is turned back into the enum. What an unknown value does depends on the
        // parser.
        _tmpType = parseDorveNoFieldType(stmt.getText(2))
        val _tmpRequired: Boolean
        _tmpRequired = stmt.getLong(3).toInt() != 0
        val _tmpMaxLength: Int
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
        // The label is built only from the display column.
        _tmpLabel = PreChatLabels(_tmpDisplay)
        _tmpField = DatabasePreChatField(_tmpName,_tmpOrder,_tmpLabel,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
        val _tmpChoicesCollection: MutableList<ChoiceListValue>
        val _tmpKey_1: ByteArrayWrapper
        _tmpKey_1 = ByteArrayWrapper(stmt.getBlob(8))
        _tmpChoicesCollection = _collectionChoices.getValue(_tmpKey_1)
        relation.add(DorveNoFieldWithChoices(_tmpField,_tmpChoicesCollection))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * This loads citation details with their inline metadata into a map pre-seeded with citation
   * ids.
   */
  private fun loadCitedDetails(connection: SQLiteConnection, map: LongSparseArray<DatabaseCitedDetailsWithRelated?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    // The flag is false because each key maps to a single DatabaseCitedDetailsWithRelated.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
        loadCitedDetailsBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `parentId`,`citedDetailsType` FROM `DatabaseCitedDetails` WHERE `parentId` IN (")
    val argCount: Int = map.size()
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    // LongSparseArray keys are read by position. The range 0 until size covers every key exactly
    // once.
    for (i: Int in 0..(map.size() - 1)) {
      stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _collectionRelated: LongSparseArray<MutableList<DatabaseCitedInlineMetadata>> =
          LongSparseArray<MutableList<DatabaseCitedInlineMetadata>>()
      while (stmt.step()) {
        val _tmpKey: Long
        _tmpKey = stmt.getLong(0)
        if (!_collectionRelated.containsKey(_tmpKey)) {
          _collectionRelated.put(_tmpKey, mutableListOf())
        }
      }
      stmt.reset()
      loadCitedInlineMetadata(connection,_collectionRelated)
      while (stmt.step()) {
        val key: Long
        key = stmt.getLong(_itemKeyIndex)
        // Only ids that the caller put in the map are filled. Other rows are skipped.
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpValue: DatabaseCitedDetails
        val _tmpParentId: Long
        _tmpParentId = stmt.getLong(0)
        val _tmpCitedDetailsType: CitedDetailsType
        _tmpCitedDetailsType = parseCitedDetailsType(stmt.getText(1))
        _tmpValue = DatabaseCitedDetails(_tmpParentId,_tmpCitedDetailsType)
        val _tmpInlinesCollection: MutableList<DatabaseCitedInlineMetadata>?
        val _tmpKey_1: Long
        _tmpKey_1 = stmt.getLong(0)
        _tmpInlinesCollection = _collectionRelated.get(_tmpKey_1)
        // This never throws in practice, because the first pass gave every parentId seen an empty
        // list.
        map.put(key, DatabaseCitedDetailsWithRelated(_tmpValue,_tmpInlinesCollection ?: error("Required value was null.")))
      }
    } finally {
      stmt.close()
    }
  }

  private fun loadRecordResults(connection: SQLiteConnection, map: ArrayMap<String,
      MutableList<RecordResultEntity>>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) {
        loadRecordResultsBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (stmt.step()) {
        val relation: MutableList<RecordResultEntity>? = map.get(stmt.getText(_itemKeyIndex))
        if (relation == null) {
          continue
        }
        val _tmpParentEntryId: String
        _tmpParentEntryId = stmt.getText(0)
        val _tmpRecordReferenceId: String
        _tmpRecordReferenceId = stmt.getText(1)
        val _tmpIsCreated: Boolean
        _tmpIsCreated = stmt.getLong(2).toInt() != 0
        val _tmpResultMessage: String?
        if (stmt.isNull(3)) {
          _tmpResultMessage = null
        } else {
          _tmpResultMessage = stmt.getText(3)
        }
        relation.add(RecordResultEntity(_tmpParentEntryId,_tmpRecordReferenceId,_tmpIsCreated,_tmpResultMessage))
      }
    } finally {
      stmt.close()
    }
  }

  private fun loadCitedInlineMetadata(connection: SQLiteConnection,
      map: LongSparseArray<MutableList<DatabaseCitedInlineMetadata>>): Unit {
    if (map.isEmpty()) {
      return
    }
    // The flag is true because each parentId collects a list of inline metadata rows.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) {
        loadCitedInlineMetadataBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset` FROM `DatabaseCitedInlineMetadata` WHERE `parentId` IN (")
    val argCount: Int = map.size()
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (i: Int in 0..(map.size() - 1)) {
      stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (stmt.step()) {
        val relation: MutableList<DatabaseCitedInlineMetadata>? = map.get(stmt.getLong(_itemKeyIndex))
        if (relation == null) {
          continue
        }
        val _tmpParentId: Long
        _tmpParentId = stmt.getLong(0)
        val _tmpCitedLocationOffset: Int
        _tmpCitedLocationOffset = stmt.getLong(1).toInt()
        val _tmpId: Long
        _tmpId = stmt.getLong(2)
        val _tmpClaim: CitationClaim?
        if (stmt.isNull(3) && stmt.isNull(4)) {
          _tmpClaim = null
        } else {
          val _tmpClaimStartOffset: Int
          _tmpClaimStartOffset = stmt.getLong(3).toInt()
          val _tmpClaimEndOffset: Int
          _tmpClaimEndOffset = stmt.getLong(4).toInt()
          _tmpClaim = CitationClaim(_tmpClaimStartOffset,_tmpClaimEndOffset)
        }
        relation.add(DatabaseCitedInlineMetadata(_tmpParentId,_tmpClaim,_tmpCitedLocationOffset,_tmpId))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * This puts one rich link per parent entry into the map, replacing existing values.
   */
  private fun loadRichLinks(connection: SQLiteConnection, map: ArrayMap<String, DatabaseRichLink?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) {
        loadRichLinksBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (")
    val argCount: Int = map.size
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (stmt.step()) {
        val key: String
        key = stmt.getText(_itemKeyIndex)
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpImageId: String
        _tmpImageId = stmt.getText(0)
        val _tmpTitle: String
        _tmpTitle = stmt.getText(1)
        val _tmpUrl: String
        _tmpUrl = stmt.getText(2)
        val _tmpAssetUrl: String
        _tmpAssetUrl = stmt.getText(3)
        val _tmpMimeType: String
        _tmpMimeType = stmt.getText(4)
        val _tmpDescription: String?
        if (stmt.isNull(5)) {
          _tmpDescription = null
        } else {
          _tmpDescription = stmt.getText(5)
        }
        val _tmpName: String
        _tmpName = stmt.getText(6)
        val _tmpParentEntryId: String
        _tmpParentEntryId = stmt.getText(7)
        // The result is one rich link per parentEntryId, and a later row for the same entry
        // overwrites an earlier one.
        map.put(key, DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId))
      }
    } finally {
      stmt.close()
    }
  }

  private fun loadCitedReferences(connection: SQLiteConnection, map: LongSparseArray<DatabaseCitedReference?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    // The flag is false because each id maps to a single DatabaseCitedReference.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
        loadCitedReferences(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("SELECT `parentId`,`citedReferenceType`,`url`,`recordId`,`label` FROM `DatabaseCitedReference` WHERE `parentId` IN (")
    val argCount: Int = map.size()
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    var _argIndex: Int = 1
    for (i: Int in 0..(map.size() - 1)) {
      stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (stmt.step()) {
        val key: Long
        key = stmt.getLong(_itemKeyIndex)
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpValue: DatabaseCitedReference
        val _tmpCitedId: Long
        _tmpCitedId = stmt.getLong(0)
        val _tmpCitedReferenceType: CitedReferenceType
        _tmpCitedReferenceType = parseCitedReferenceType(stmt.getText(1))
        val _tmpUrl: String
        _tmpUrl = stmt.getText(2)
        val _tmpRecordId: String?
        if (stmt.isNull(3)) {
          _tmpRecordId = null
        } else {
          _tmpRecordId = stmt.getText(3)
        }
        val _tmpLabel: String?
        if (stmt.isNull(4)) {
          _tmpLabel = null
        } else {
          _tmpLabel = stmt.getText(4)
        }
        _tmpValue = DatabaseCitedReference(_tmpCitedId,_tmpCitedReferenceType,_tmpUrl,_tmpRecordId,_tmpLabel)
        // This replaces the null that the citation loader put in for this id. An id with no
        // reference row stays null.
        map.put(key, _tmpValue)
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * This is the per-chunk callback for the split above. It re-enters the loader with a smaller
   * map.
   */
  private fun loadChoiceListValuesBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue>>): Unit {
    dao.loadChoiceListValues(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for participant menus.
   */
  private fun loadParticipantMenusBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, ParticipantMenu>) {
    dao.loadParticipantMenus(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for citations.
   */
  private fun loadCitationsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, MutableList<DatabaseCitationWithRelated>>) {
    dao.loadCitations(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for pre-chat fields.
   */
  private fun loadDorveNoFieldsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoices>>) {
    dao.loadDorveNoFields(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for cited details.
   */
  private fun loadCitedDetailsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: LongSparseArray<DatabaseCitedDetailsWithRelated?>) {
    dao.loadCitedDetails(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for record results.
   */
  private fun loadRecordResultsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, MutableList<RecordResultEntity>>) {
    dao.loadRecordResults(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for inline citation metadata.
   */
  private fun loadCitedInlineMetadataBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: LongSparseArray<MutableList<DatabaseCitedInlineMetadata>>) {
    dao.loadCitedInlineMetadata(connection, tmpMap)
  }

  /**
   * This is the per-chunk callback for rich links.
   */
  private fun loadRichLinksBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, DatabaseRichLink>) {
    dao.loadRichLinks(connection, tmpMap)
  }
  // ---- from ConversationEntryDao2.3.kt ----

    private fun loadRoutingResults(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, DatabaseRoutingResult?>
    ) {
        // The map is both input and output. Its keys are the parentEntryId values to match, and
        // its values are filled in place. With no keys, no query runs and the map is left as it
        // is.
        if (_map.isEmpty()) return
        // Large key sets are fetched recursively in smaller chunks.
        if (_map.size > 999) {
            // Room splits the keys into batches of at most 999, runs this loader on each batch and
            // copies the results back into _map. For example, 2,100 keys run as 999, 999 and 102.
            recursiveFetchArrayMap(_map, false) {
                loadRoutingResults(_connection,it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _map.size
        // Appends one placeholder per key. The count must equal the number of bindText calls
        // below.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // SQLite parameter indexes start at 1, while the column indexes read below start at 0.
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            // getColumnIndex returns -1 when the result has no such column. The loader then
            // returns with every value left unchanged, and the finally block still closes the
            // statement.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the column order of the SELECT string. Reordering or
            // adding a column there means updating them.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfRecordId: Int = 1
            val _columnIndexOfFailureType: Int = 2
            val _columnIndexOfRoutingType: Int = 3
            val _columnIndexOfFailureReason: Int = 4
            val _columnIndexOfParentEntryId: Int = 5
            val _columnIndexOfIsEWTRequested: Int = 6
            val _columnIndexOfEstimatedWaitTimeInSeconds: Int = 7
            // If several rows share a parentEntryId, each put replaces the previous value, so the
            // last row stepped wins.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: DatabaseRoutingResult
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpRecordId: String
                    _tmpRecordId = _stmt.getText(_columnIndexOfRecordId)
                    val _tmpFailureType: RoutingFailureType
                    _tmpFailureType = parseRoutingFailureType(_stmt.getText(_columnIndexOfFailureType))
                    val _tmpRoutingType: RoutingType
                    _tmpRoutingType = parseRoutingType(_stmt.getText(_columnIndexOfRoutingType))
                    val _tmpFailureReason: String
                    _tmpFailureReason = _stmt.getText(_columnIndexOfFailureReason)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    val _tmpRoutingEWT: EstimatedWaitTime?
                    if (!(_stmt.isNull(_columnIndexOfIsEWTRequested) && _stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds))) {
                        val _tmp: Boolean?
                        val _tmp_1: Int?
                        _tmp = if (_stmt.isNull(_columnIndexOfIsEWTRequested)) null else _stmt.getLong(_columnIndexOfIsEWTRequested).toInt() != 0
                        _tmp_1 = if (_stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds)) null else _stmt.getLong(_columnIndexOfEstimatedWaitTimeInSeconds).toInt()
                        _tmpRoutingEWT = EstimatedWaitTime(_tmp, _tmp_1)
                    } else {
                        _tmpRoutingEWT = null
                    }
                    _item_1 = DatabaseRoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpRoutingEWT,_tmpParentEntryId)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            // Closing in finally releases the statement on every exit. That includes the early
            // return above and exceptions thrown while reading rows.
            _stmt.close()
        }
    }

    private fun loadConversationEntries(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, ConversationEntryCollector?>
    ) {
        // Follows the same chunking and empty-map rules as loadRoutingResults.
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadConversationEntries(_connection = _connection, _map = it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `identifier` IN (")
        val _inputSize: Int = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "identifier")
            if (_itemKeyIndex == -1) {
                return
            }
            // Relation keys are gathered in a first pass, so each related table is queried once
            // for the whole batch rather than once per entry. ArrayMap keys are unique, so an
            // entryId seen on several rows is queried only once.
            val _collectionSender: androidx.collection.ArrayMap<String, ParticipantEntity?> = androidx.collection.ArrayMap<String, ParticipantEntity?>()
            val _collectionMessages: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionMessages_1: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionCitedDetails: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionCitedDetails_1: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionStreamingToken: androidx.collection.ArrayMap<String, DatabaseRoutingResult?> = androidx.collection.ArrayMap<String, DatabaseRoutingResult?>()
            val _collectionStreamingToken_1: androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult?> = androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult?>()
            val _collectionActiveParticipants: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionEntryRichLink: androidx.collection.ArrayMap<String, UnknownEntryEntity?> = androidx.collection.ArrayMap<String, UnknownEntryEntity?>()
            while (_stmt.step()) {
                val _tmpKey: String
                // Column 7 is entryId in the SELECT list above. Most relation maps are keyed by
                // entryId, but the second cited-details map and the active-participants map use
                // column 2, identifier. Each map must be read in the second pass by the same
                // column it was filled from here.
                _tmpKey = _stmt.getText(7)
                _collectionSender.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(7)
                _collectionMessages.put(_tmpKey_1, null)
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(7)
                // Each key gets one list, created once, and every row with that entryId shares it.
                // A key with no child rows keeps an empty list rather than null.
                if (!_collectionMessages_1.containsKey(_tmpKey_2)) {
                    _collectionMessages_1.put(_tmpKey_2, ArrayList())
                }
                val _tmpKey_4: String
                _tmpKey_4 = _stmt.getText(7)
                _collectionCitedDetails.put(_tmpKey_4, null)
                val _tmpKey_5: String
                _tmpKey_5 = _stmt.getText(2)
                _collectionCitedDetails_1.put(_tmpKey_5, null)
                val _tmpKey_6: String
                _tmpKey_6 = _stmt.getText(7)
                _collectionStreamingToken.put(_tmpKey_6, null)
                val _tmpKey_7: String
                _tmpKey_7 = _stmt.getText(7)
                _collectionStreamingToken_1.put(_tmpKey_7, null)
                val _tmpKey_8: String
                _tmpKey_8 = _stmt.getText(2)
                if (!_collectionActiveParticipants.containsKey(_tmpKey_8)) {
                    _collectionActiveParticipants.put(_tmpKey_8, ArrayList())
                }
                val _tmpKey_9: String
                _tmpKey_9 = _stmt.getText(7)
                _collectionEntryRichLink.put(_tmpKey_9, null)
            }
            // Rewinds the same query for the second pass. SQLite keeps the bound identifiers
            // across a reset, so the second loop steps the same rows in the same order. Every
            // relation map must be filled by the loaders below before that pass reads from it.
            _stmt.reset()
            loadEntryParticipants(_connection,_collectionSender)
            fetchMessageRelations(_connection,_collectionMessages)
            fetchRepliesByMessageIds(_connection,_collectionMessages_1)
            loadCitedDetails(_connection,_collectionCitedDetails)
            loadCitedDetails(_connection,_collectionCitedDetails_1)
            loadRoutingResults(_connection,_collectionStreamingToken)
            loadRoutingWorkResults(_connection,_collectionStreamingToken_1)
            loadActiveParticipantEntriesChunk(_connection,_collectionActiveParticipants)
            loadRichLinks(_connection,_collectionEntryRichLink)
            // Fixed indexes in SELECT order. Indexes 7 and 2 are the same columns the first pass
            // used as relation keys.
            val _columnIndexOfSenderDisplayName: Int = 0
            val _columnIndexOfConversationId: Int = 1
            val _columnIndexOfIdentifier: Int = 2
            val _columnIndexOfEntryType: Int = 3
            val _columnIndexOfTranscriptedTimestamp: Int = 4
            val _columnIndexOfTimestamp: Int = 5
            val _columnIndexOfStatus: Int = 6
            val _columnIndexOfEntryId: Int = 7
            val _columnIndexOfIsDirty: Int = 8
            val _columnIndexOfErrorMessage: Int = 9
            val _columnIndexOfErrorCode: Int = 10
            while (_stmt.step()) {
                val _tmpKey_10: String
                _tmpKey_10 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_10)) {
                    val _item_1: ConversationEntryCollector
                    val _tmpEntry: ConversationEntryEntity
                    val _tmpSenderDisplayName: String
                    _tmpSenderDisplayName = _stmt.getText(_columnIndexOfSenderDisplayName)
                    val _tmpConversationId: UUID
                    // conversationId is stored as a blob and turned back into a UUID.
                    _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(_columnIndexOfIdentifier)
                    val _tmpEntryType: ConversationEntryType
                    _tmpEntryType = parseConversationEntryType(_stmt.getText(_columnIndexOfEntryType))
                    val _tmpTranscriptedTimestamp: Long?
                    if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) {
                        _tmpTranscriptedTimestamp = null
                    } else {
                        _tmpTranscriptedTimestamp = _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
                    }
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    val _tmpStatus: ConversationEntryStatus
                    // Status is stored as an integer and mapped back through
                    // RoomDatabase.statusConverter.
                    _tmpStatus = RoomDatabase.statusConverter(_stmt.getLong(_columnIndexOfStatus).toInt())
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                    val _tmpIsDirty: Boolean
                    _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
                    val _tmpError: ErrorDetails?
                    if (_stmt.isNull(_columnIndexOfErrorMessage) && _stmt.isNull(_columnIndexOfErrorCode)) {
                        _tmpError = null
                    } else {
                        val _tmpErrorMessage: String?
                        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                            _tmpErrorMessage = null
                        } else {
                            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                        }
                        val _tmpErrorCode: Int?
                        if (_stmt.isNull(_columnIndexOfErrorCode)) {
                            _tmpErrorCode = null
                        } else {
                            _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
                        }
                        _tmpError = ErrorDetails(_tmpErrorMessage,_tmpErrorCode)
                    }
                    _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                    val _tmpSenderCollection: ParticipantEntity?
                    val _tmpKey_11: String
                    _tmpKey_11 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpSenderCollection = _collectionSender.get(_tmpKey_11)
                    // An entry with no participant row matching its entryId stops the whole load
                    // with an IllegalStateException. The sender relation is treated as mandatory,
                    // unlike the nullable relations below.
                    if (_tmpSenderCollection == null) {
                        error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                    }
                    val _tmpMessageWithRelationsCollection: MessageWithRelations?
                    val _tmpKey_12: String
                    _tmpKey_12 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpMessageWithRelationsCollection = _collectionMessages.get(_tmpKey_12)
                    val _tmpMessageWithRelationsCollection_1: MutableList<Any>
                    val _tmpKey_13: String
                    _tmpKey_13 = _stmt.getText(_columnIndexOfEntryId)
                    // getValue throws when the key is absent. It is present here because the first
                    // pass added a list for every row that this pass revisits.
                    _tmpMessageWithRelationsCollection_1 = _collectionMessages_1.getValue(_tmpKey_13)
                    val _tmpCitedDetailsCollection: MessageWithRelations?
                    val _tmpKey_15: String
                    _tmpKey_15 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpCitedDetailsCollection = _collectionCitedDetails.get(_tmpKey_15)
                    val _tmpCitedDetailsCollection_1: MessageWithRelations?
                    val _tmpKey_16: String
                    // Looked up by identifier, the column this map was filled from in the first
                    // pass.
                    _tmpKey_16 = _stmt.getText(_columnIndexOfIdentifier)
                    _tmpCitedDetailsCollection_1 = _collectionCitedDetails_1.get(_tmpKey_16)
                    val _tmpStreamingToken: DatabaseRoutingResult?
                    val _tmpKey_17: String
                    _tmpKey_17 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpStreamingToken = _collectionStreamingToken.get(_tmpKey_17)
                    val _tmpStreamingWorkToken: DatabaseRoutingWorkResult?
                    val _tmpKey_18: String
                    _tmpKey_18 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpStreamingWorkToken = _collectionStreamingToken_1.get(_tmpKey_18)
                    val _tmpActiveParticipantCollection: MutableList<Any>
                    val _tmpKey_19: String
                    _tmpKey_19 = _stmt.getText(_columnIndexOfIdentifier)
                    _tmpActiveParticipantCollection = _collectionActiveParticipants.getValue(_tmpKey_19)
                    val _tmpEntryRichLinkCollection: UnknownEntryEntity?
                    val _tmpKey_20: String
                    _tmpKey_20 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpEntryRichLinkCollection = _collectionEntryRichLink.get(_tmpKey_20)
                    _item_1 = ConversationEntryCollector(_tmpEntry,_tmpSenderCollection,_tmpMessageWithRelationsCollection,_tmpMessageWithRelationsCollection_1,_tmpCitedDetailsCollection,_tmpCitedDetailsCollection_1,_tmpStreamingToken,_tmpStreamingWorkToken,_tmpActiveParticipantCollection,_tmpEntryRichLinkCollection)
                    // Keyed by identifier. A later row with the same identifier replaces an
                    // earlier one.
                    _map.put(_tmpKey_10, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Uses the same pattern as loadRoutingResults for DatabaseRoutingWorkResult rows. One value is
     * kept per parentEntryId key, and the last row stepped wins.
     */
    private fun loadRoutingWorkResults(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadRoutingWorkResults(_connection,it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (")
        val _inputSize = _map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in _map.keys) { 
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        try {
          val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
          if (_itemKeyIndex == -1) {
            return
          }
          val _columnIndexOfId = 0
          val _columnIndexOfWorkType = 1
          val _columnIndexOfParentEntryId = 2
          while (_stmt.step()) {
            val _tmpKey = _stmt.getText(_itemKeyIndex) 
            if (_map.containsKey(_tmpKey)) {
              val _item_1: DatabaseRoutingWorkResult
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpWorkType: RoutingWorkType
              _tmpWorkType = parseRoutingWorkType(_stmt.getText(_columnIndexOfWorkType))
              val _tmpParentEntryId: String
              _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
              _item_1 = DatabaseRoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId)
              _map.put(_tmpKey, _item_1)
            }
          }
        } finally {
          _stmt.close()
        }
    }

    /**
     * Performs the same two-pass load as loadConversationEntries, but the map keys are
     * transcriptedTimestamp values bound as longs.
     */
    private fun loadConversationEntriesByTimestamp(
        _connection: SQLiteConnection,
        _map: LongSparseArray<ConversationEntryCollector?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadConversationEntriesByTimestamp(_connection = _connection, _map = it)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode` FROM `DatabaseConversationEntry` WHERE `transcriptedTimestamp` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // keyAt walks the sparse array in ascending key order. The range is never empty here
        // because a size of 0 returned earlier.
        for (_index: Int in 0.._map.size() - 1) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "transcriptedTimestamp")
            if (_itemKeyIndex == -1) {
                return
            }
            val _collectionSender: androidx.collection.ArrayMap<String, ParticipantEntity?> = androidx.collection.ArrayMap<String, ParticipantEntity?>()
            val _collectionMessages: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionMessages_1: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionCitedDetails: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionCitedDetails_1: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionStreamingToken: androidx.collection.ArrayMap<String, DatabaseRoutingResult?> = androidx.collection.ArrayMap<String, DatabaseRoutingResult?>()
            val _collectionStreamingToken_1: androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult?> = androidx.collection.ArrayMap<String, DatabaseRoutingWorkResult?>()
            val _collectionActiveParticipants: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionEntryRichLink: androidx.collection.ArrayMap<String, UnknownEntryEntity?> = androidx.collection.ArrayMap<String, UnknownEntryEntity?>()
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                _collectionSender.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(7)
                _collectionMessages.put(_tmpKey_1, null)
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(7)
                if (!_collectionMessages_1.containsKey(_tmpKey_2)) {
                    _collectionMessages_1.put(_tmpKey_2, ArrayList())
                }
                val _tmpKey_4: String
                _tmpKey_4 = _stmt.getText(7)
                _collectionCitedDetails.put(_tmpKey_4, null)
                val _tmpKey_5: String
                _tmpKey_5 = _stmt.getText(2)
                _collectionCitedDetails_1.put(_tmpKey_5, null)
                val _tmpKey_6: String
                _tmpKey_6 = _stmt.getText(7)
                _collectionStreamingToken.put(_tmpKey_6, null)
                val _tmpKey_7: String
                _tmpKey_7 = _stmt.getText(7)
                _collectionStreamingToken_1.put(_tmpKey_7, null)
                val _tmpKey_8: String
                _tmpKey_8 = _stmt.getText(2)
                if (!_collectionActiveParticipants.containsKey(_tmpKey_8)) {
                    _collectionActiveParticipants.put(_tmpKey_8, ArrayList())
                }
                val _tmpKey_9: String
                _tmpKey_9 = _stmt.getText(7)
                _collectionEntryRichLink.put(_tmpKey_9, null)
            }
            _stmt.reset()
            loadEntryParticipants(_connection = _connection, _map = _collectionSender)
            fetchMessageRelations(_connection = _connection, _map = _collectionMessages)
            fetchRepliesByMessageIds(_connection = _connection, _map = _collectionMessages_1)
            loadCitedDetails(_connection = _connection, _map = _collectionCitedDetails)
            loadCitedDetails(_connection = _connection, _map = _collectionCitedDetails_1)
            loadRoutingResults(_connection = _connection, _map = _collectionStreamingToken)
            loadRoutingWorkResults(_connection = _connection, _map = _collectionStreamingToken_1)
            loadActiveParticipantEntriesChunk(_connection = _connection, _map = _collectionActiveParticipants)
            loadRichLinks(_connection = _connection, _map = _collectionEntryRichLink)
            val _columnIndexOfSenderDisplayName: Int = 0
            val _columnIndexOfConversationId: Int = 1
            val _columnIndexOfIdentifier: Int = 2
            val _columnIndexOfEntryType: Int = 3
            val _columnIndexOfTranscriptedTimestamp: Int = 4
            val _columnIndexOfTimestamp: Int = 5
            val _columnIndexOfStatus: Int = 6
            val _columnIndexOfEntryId: Int = 7
            val _columnIndexOfIsDirty: Int = 8
            val _columnIndexOfErrorMessage: Int = 9
            val _columnIndexOfErrorCode: Int = 10
            while (_stmt.step()) {
                val _tmpKey_10: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey_10 = null
                } else {
                    _tmpKey_10 = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey_10 != null) {
                    if (_map.containsKey(_tmpKey_10)) {
                        val _item_1: ConversationEntryCollector
                        val _tmpEntry: ConversationEntryEntity
                        val _tmpSenderDisplayName: String
                        _tmpSenderDisplayName = _stmt.getText(_columnIndexOfSenderDisplayName)
                        val _tmpConversationId: UUID
                        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
                        val _tmpIdentifier: String
                        _tmpIdentifier = _stmt.getText(_columnIndexOfIdentifier)
                        val _tmpEntryType: ConversationEntryType
                        _tmpEntryType = parseConversationEntryType(_stmt.getText(_columnIndexOfEntryType))
                        val _tmpTranscriptedTimestamp: Long?
                        if (_stmt.isNull(_columnIndexOfTranscriptedTimestamp)) {
                            _tmpTranscriptedTimestamp = null
                        } else {
                            _tmpTranscriptedTimestamp = _stmt.getLong(_columnIndexOfTranscriptedTimestamp)
                        }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                        val _tmpStatus: ConversationEntryStatus
                        _tmpStatus = RoomDatabase.statusConverter(_stmt.getLong(_columnIndexOfStatus).toInt())
                        val _tmpEntryId: String
                        _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                        val _tmpIsDirty: Boolean
                        _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
                        val _tmpError: ErrorDetails?
                        if (_stmt.isNull(_columnIndexOfErrorMessage) && _stmt.isNull(_columnIndexOfErrorCode)) {
                            _tmpError = null
                        } else {
                            val _tmpErrorMessage: String?
                            if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                                _tmpErrorMessage = null
                            } else {
                                _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
                            }
                            val _tmpErrorCode: Int?
                            if (_stmt.isNull(_columnIndexOfErrorCode)) {
                                _tmpErrorCode = null
                            } else {
                                _tmpErrorCode = _stmt.getLong(_columnIndexOfErrorCode).toInt()
                            }
                            _tmpError = ErrorDetails(_tmpErrorMessage,_tmpErrorCode)
                        }
                        _tmpEntry = ConversationEntryEntity(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty)
                        val _tmpSenderCollection: ParticipantEntity?
                        val _tmpKey_11: String
                        _tmpKey_11 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpSenderCollection = _collectionSender.get(_tmpKey_11)
                        if (_tmpSenderCollection == null) {
                            error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'.")
                        }
                        val _tmpMessageWithRelationsCollection: MessageWithRelations?
                        val _tmpKey_12: String
                        _tmpKey_12 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpMessageWithRelationsCollection = _collectionMessages.get(_tmpKey_12)
                        val _tmpMessageWithRelationsCollection_1: MutableList<Any>
                        val _tmpKey_13: String
                        _tmpKey_13 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpMessageWithRelationsCollection_1 = _collectionMessages_1.getValue(_tmpKey_13)
                        val _tmpCitedDetailsCollection: MessageWithRelations?
                        val _tmpKey_15: String
                        _tmpKey_15 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpCitedDetailsCollection = _collectionCitedDetails.get(_tmpKey_15)
                        val _tmpCitedDetailsCollection_1: MessageWithRelations?
                        val _tmpKey_16: String
                        _tmpKey_16 = _stmt.getText(_columnIndexOfIdentifier)
                        _tmpCitedDetailsCollection_1 = _collectionCitedDetails_1.get(_tmpKey_16)
                        val _tmpStreamingToken: DatabaseRoutingResult?
                        val _tmpKey_17: String
                        _tmpKey_17 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpStreamingToken = _collectionStreamingToken.get(_tmpKey_17)
                        val _tmpStreamingWorkToken: DatabaseRoutingWorkResult?
                        val _tmpKey_18: String
                        _tmpKey_18 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpStreamingWorkToken = _collectionStreamingToken_1.get(_tmpKey_18)
                        val _tmpActiveParticipantCollection: MutableList<Any>
                        val _tmpKey_19: String
                        _tmpKey_19 = _stmt.getText(_columnIndexOfIdentifier)
                        _tmpActiveParticipantCollection = _collectionActiveParticipants.getValue(_tmpKey_19)
                        val _tmpEntryRichLinkCollection: UnknownEntryEntity?
                        val _tmpKey_20: String
                        _tmpKey_20 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpEntryRichLinkCollection = _collectionEntryRichLink.get(_tmpKey_20)
                        _item_1 = ConversationEntryCollector(_tmpEntry,_tmpSenderCollection,_tmpMessageWithRelationsCollection,_tmpMessageWithRelationsCollection_1,_tmpCitedDetailsCollection,_tmpCitedDetailsCollection_1,_tmpStreamingToken,_tmpStreamingWorkToken,_tmpActiveParticipantCollection,_tmpEntryRichLinkCollection)
                        // When several entries share one transcriptedTimestamp, only the last one
                        // stepped stays in the map.
                        _map.put(_tmpKey_10, _item_1)
                    }
                }
            }
        } finally {
          _stmt.close()
        }
    }

    /**
     * Loads select inputs keyed by parentSectionId, together with their option items. It uses two
     * passes over one statement, like the entry loaders.
     */
    private fun loadSelectInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<FormInput.DatabaseSelectInput.SelectInputWithRelated?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadSelectInputs(_connection = _connection, _map = it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_index in 0.._map.size() - 1) { 
          val _item = _map.keyAt(_index)
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        try {
          val _itemKeyIndex = getColumnIndex(_stmt, "parentSectionId")
          if (_itemKeyIndex == -1) {
            return
          }
          val _collectionSelectInputItems = LongSparseArray<MutableList<Any>>()
          while (_stmt.step()) {
            // Column 0 is parentSectionId. Option items are fetched per parent section, and each
            // key gets one list shared by every input in that section.
            val _tmpKey = _stmt.getLong(0)
            if (!_collectionSelectInputItems.containsKey(_tmpKey)) {
              _collectionSelectInputItems.put(_tmpKey, ArrayList())
            }
          }
          // Rewinds for the second pass. The option-item lists are filled by the call below before
          // that pass reads them.
          _stmt.reset()
          loadSectionOptionItems(_connection,_collectionSelectInputItems)
          val _columnIndexOfParentSectionId = 0
          val _columnIndexOfId = 1
          val _columnIndexOfLabel = 2
          val _columnIndexOfHintText = 3
          val _columnIndexOfRequired = 4
          val _columnIndexOfMultipleSelection = 5
          val _columnIndexOfSelectedOptionIndex = 6
          val _columnIndexOfInputType = 7
          while (_stmt.step()) {
            val _tmpKey_1 = _stmt.getLong(_itemKeyIndex) 
            if (_map.containsKey(_tmpKey_1)) {
              val _item_1: FormInput.DatabaseSelectInput.SelectInputWithRelated
              val _tmpSelectInput: FormInput.DatabaseSelectInput
              val _tmpParentSectionId: Long
              _tmpParentSectionId = _stmt.getLong(_columnIndexOfParentSectionId)
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpLabel: String
              _tmpLabel = _stmt.getText(_columnIndexOfLabel)
              val _tmpHintText: String?
              _tmpHintText = if (_stmt.isNull(_columnIndexOfHintText)) null else _stmt.getText(_columnIndexOfHintText)
              val _tmpRequired: Boolean?
              _tmpRequired = if (_stmt.isNull(_columnIndexOfRequired)) null else _stmt.getLong(_columnIndexOfRequired).toInt() != 0
              val _tmpMultipleSelection: Boolean
              // multipleSelection is non-null: any non-zero value is true and zero is false. In
              // contrast, required and selectedOptionIndex stay null when their columns are null.
              _tmpMultipleSelection = _stmt.getLong(_columnIndexOfMultipleSelection).toInt() != 0
              val _tmpSelectedOptionIndex: Int?
              _tmpSelectedOptionIndex = if (_stmt.isNull(_columnIndexOfSelectedOptionIndex)) null else _stmt.getLong(_columnIndexOfSelectedOptionIndex).toInt()
              val _tmpInputType: Input.InputType
              _tmpInputType = toInputType(_stmt.getText(_columnIndexOfInputType))
              _tmpSelectInput = FormInput.DatabaseSelectInput(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpMultipleSelection,_tmpSelectedOptionIndex,_tmpInputType)
              val _tmpOptionItemsCollection: MutableList<Any>?
              _tmpOptionItemsCollection = _collectionSelectInputItems.get(_stmt.getLong(0))
              if (_tmpOptionItemsCollection == null) {
                  error("Required value was null.")
              }
              _item_1 = FormInput.DatabaseSelectInput.SelectInputWithRelated(_tmpSelectInput,_tmpOptionItemsCollection)
              _map.put(_tmpKey_1, _item_1)
            }
          }
        } finally {
          _stmt.close()
        }
    }
  // ---- from ConversationEntryDao2.4.kt ----

    private fun loadTextInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<FormInput.TextInput>,
    ) {
        // When the map is empty, no query is built or run.
        if (_map.isEmpty()) {
            return
        }
        // A statement is limited to 999 bound parameters, which is the classic SQLite default.
        // Room splits a larger map into chunks and calls this method again for each one. The flag
        // is false because each key holds a single value.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadTextInputs(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        // Bound arguments are numbered from 1. There is one per placeholder, in the order the map
        // yields its keys.
        var _argIndex = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentSectionId")
            // If the key column is missing from the result, the method returns and leaves the map
            // untouched. The finally block still closes the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indices follow the column order of the SELECT above. Adding, removing or
            // reordering a column in the query means shifting them to match.
            val _cursorIndexOfParentSectionId: Int = 0
            val _cursorIndexOfId: Int = 1
            val _cursorIndexOfLabel: Int = 2
            val _cursorIndexOfHintText: Int = 3
            val _cursorIndexOfRequired: Int = 4
            val _cursorIndexOfTextInputType: Int = 5
            val _cursorIndexOfPlaceholder: Int = 6
            val _cursorIndexOfPrefixText: Int = 7
            val _cursorIndexOfMaximumCharacterCount: Int = 8
            val _cursorIndexOfTextContentType: Int = 9
            val _cursorIndexOfKeyboardType: Int = 10
            val _cursorIndexOfInputType: Int = 11
            while (_stmt.step()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                // Rows whose key was not requested are skipped. Each matching row replaces the
                // value for its section, so when a section has several text inputs, only the last
                // row read is kept.
                if (_map.containsKey(_key)) {
                    val _tmpParentSectionId: Long
                    _tmpParentSectionId = _stmt.getLong(_cursorIndexOfParentSectionId)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_cursorIndexOfId)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.getText(_cursorIndexOfLabel)
                    val _tmpHintText: String?
                    if (_stmt.isNull(_cursorIndexOfHintText)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.getText(_cursorIndexOfHintText)
                    }
                    val _tmpRequired: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_cursorIndexOfRequired)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfRequired).toInt()
                    }
                    // The stored integer becomes a nullable Boolean. Null stays null, 0 becomes
                    // false, and any other value, such as 1 or -1, becomes true.
                    _tmpRequired = _tmp?.let { it != 0 }
                    val _tmpTextInputType: Input.TextInput.TextInputType?
                    if (_stmt.isNull(_cursorIndexOfTextInputType)) {
                        _tmpTextInputType = null
                    } else {
                        _tmpTextInputType = parseTextInputType(_stmt.getText(_cursorIndexOfTextInputType))
                    }
                    val _tmpPlaceholder: String?
                    if (_stmt.isNull(_cursorIndexOfPlaceholder)) {
                        _tmpPlaceholder = null
                    } else {
                        _tmpPlaceholder = _stmt.getText(_cursorIndexOfPlaceholder)
                    }
                    val _tmpPrefixText: String?
                    if (_stmt.isNull(_cursorIndexOfPrefixText)) {
                        _tmpPrefixText = null
                    } else {
                        _tmpPrefixText = _stmt.getText(_cursorIndexOfPrefixText)
                    }
                    val _tmpMaximumCharacterCount: Int?
                    if (_stmt.isNull(_cursorIndexOfMaximumCharacterCount)) {
                        _tmpMaximumCharacterCount = null
                    } else {
                        // toInt keeps only the low 32 bits. A stored 5000000000 would read back as
                        // 705032704, while values within Int range pass through unchanged.
                        _tmpMaximumCharacterCount = _stmt.getLong(_cursorIndexOfMaximumCharacterCount).toInt()
                    }
                    val _tmpTextContentType: Input.TextInput.TextContentType?
                    if (_stmt.isNull(_cursorIndexOfTextContentType)) {
                        _tmpTextContentType = null
                    } else {
                        _tmpTextContentType = parseTextContentType(_stmt.getText(_cursorIndexOfTextContentType))
                    }
                    val _tmpKeyboardType: Input.TextInput.TextKeyboardType?
                    if (_stmt.isNull(_cursorIndexOfKeyboardType)) {
                        _tmpKeyboardType = null
                    } else {
                        _tmpKeyboardType = parseTextKeyboardType(_stmt.getText(_cursorIndexOfKeyboardType))
                    }
                    val _tmpInputType: Input.InputType
                    _tmpInputType = parseInputType(_stmt.getText(_cursorIndexOfInputType))
                    val _item_1: FormInput.TextInput =
                        FormInput.TextInput(_tmpParentSectionId, _tmpId, _tmpLabel, _tmpHintText, _tmpRequired, _tmpTextInputType, _tmpPlaceholder, _tmpPrefixText, _tmpMaximumCharacterCount, _tmpTextContentType, _tmpKeyboardType, _tmpInputType)
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * This delegates to the dao argument rather than to this instance, so rows are loaded through
     * whichever dao is passed in.
     */
    private fun loadDatePickerInputsCallback(
        dao: ConversationEntryDao2,
        _connection: SQLiteConnection,
        _map: LongSparseArray<FormInput.DatePickerInput?>,
    ) {
        dao.loadDatePickerInputs(_connection, _map)
    }

    private fun loadParticipantEntries(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<ParticipantClientMenuEntity>>,
    ) {
        // The entry ids in this map's key set are the ones bound into the IN list.
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // The map is chunked the same way as in loadTextInputs. The flag is true because each key
        // maps to a list that rows are appended to.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadParticipantEntries(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "entryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfEntryId: Int = 0
            val _cursorIndexOfOperation: Int = 1
            val _cursorIndexOfDisplayName: Int = 2
            val _cursorIndexOfUnitId: Int = 3
            // Values start as null and are filled in by the nested loaders. Keys with no matching
            // row stay null.
            val _collectionUnitId: LongSparseArray<ParticipantEntity?> = LongSparseArray<ParticipantEntity?>()
            val _collectionEntryId: ArrayMap<String, ParticipantMenu?> = ArrayMap<String, ParticipantMenu?>()
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfUnitId)
                _collectionUnitId.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_cursorIndexOfEntryId)
                _collectionEntryId.put(_tmpKey_1, null)
            }
            // reset() rewinds the statement so the second loop reads the same rows again. The
            // first pass only gathers the unitId and entryId keys, so each nested relation is
            // fetched in one batch before any row is built. If the nested loads ran after the
            // second loop, every participant lookup would find null and the check below would
            // throw.
            _stmt.reset()
            loadUnitParticipants(_connection, _collectionUnitId)
            loadParticipantMenus(_connection, _collectionEntryId)
            while (_stmt.step()) {
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(_itemKeyIndex)
                // Only entry ids present in the map collect rows. All rows for one entry id are
                // appended to its list in the order the query returns them.
                val _tmpRelation: MutableList<ParticipantClientMenuEntity>? = _map[_tmpKey_2]
                if (_tmpRelation != null) {
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(_cursorIndexOfEntryId)
                    val _tmpOperation: ParticipantChangedOperation
                    _tmpOperation = parseParticipantChangedOperation(_stmt.getText(_cursorIndexOfOperation))
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(_cursorIndexOfDisplayName)
                    val _tmpUnitId: Long
                    _tmpUnitId = _stmt.getLong(_cursorIndexOfUnitId)
                    val __entity: ParticipantChangedEntity = ParticipantChangedEntity(_tmpParentId, _tmpOperation, _tmpDisplayName, _tmpUnitId)
                    val _tmpRelatedParticipant: ParticipantEntity?
                    val _tmpKey_3: Long
                    _tmpKey_3 = _stmt.getLong(_cursorIndexOfUnitId)
                    _tmpRelatedParticipant = _collectionUnitId[_tmpKey_3]
                    // Every ParticipantChanged row needs a participant whose key equals its
                    // unitId. A missing one throws IllegalStateException and aborts the whole
                    // batch, not just that entry. The participant menu below may be null.
                    checkNotNull(_tmpRelatedParticipant) {
                        "Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'."
                    }
                    val _tmpItem: ParticipantMenu?
                    val _tmpKey_4: String
                    _tmpKey_4 = _stmt.getText(_cursorIndexOfEntryId)
                    _tmpItem = _collectionEntryId[_tmpKey_4]
                    val _tmpItem_1: ParticipantClientMenuEntity = ParticipantClientMenuEntity(__entity, _tmpRelatedParticipant, _tmpItem)
                    _tmpRelation.add(_tmpItem_1)
                }
            }
        } finally {
            // The statement is closed on every exit: normal completion, the early return, and
            // exceptions thrown by the parsers or the non-null check.
            _stmt.close()
        }
    }

    private fun loadUnknownEntries(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, UnknownEntryEntity?>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadUnknownEntries(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE `parentEntryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfParentEntryId: Int = 1
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Rows for parent ids that were not requested are ignored. A later row for the
                // same parent id overwrites an earlier one.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: UnknownEntryEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_cursorIndexOfId)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_cursorIndexOfParentEntryId)
                    _item_1 = UnknownEntryEntity(_tmpId, _tmpParentEntryId)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadFormErrors(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, MutableList<FormErrorEntity>>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadFormErrors(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` FROM `DatabaseFormError` WHERE `parentEntryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfParentEntryId: Int = 0
            val _cursorIndexOfErrorType: Int = 1
            val _cursorIndexOfErrorMessage: Int = 2
            val _cursorIndexOfErrorCode: Int = 3
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Errors for one parent id are appended in result order. Ids with no rows keep the
                // list they arrived with, which is empty when called from loadFormResponses.
                val _tmpRelation: MutableList<FormErrorEntity>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: FormErrorEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_cursorIndexOfParentEntryId)
                    val _tmpErrorType: FormError.ErrorType
                    _tmpErrorType = parseFormErrorType(_stmt.getText(_cursorIndexOfErrorType))
                    val _tmpErrorMessage: String
                    _tmpErrorMessage = _stmt.getText(_cursorIndexOfErrorMessage)
                    val _tmpErrorCode: String?
                    if (_stmt.isNull(_cursorIndexOfErrorCode)) {
                        _tmpErrorCode = null
                    } else {
                        _tmpErrorCode = _stmt.getText(_cursorIndexOfErrorCode)
                    }
                    _item_1 = FormErrorEntity(_tmpParentEntryId, _tmpErrorType, _tmpErrorMessage, _tmpErrorCode)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    private fun loadWebViews(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, WebViewEntity?>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadWebViews(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfTitle: Int = 1
            val _cursorIndexOfUrl: Int = 2
            val _cursorIndexOfQueryParams: Int = 3
            val _cursorIndexOfPathParams: Int = 4
            val _cursorIndexOfParentEntryId: Int = 5
            val _cursorIndexOfFormattedUrl: Int = 6
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // As in loadUnknownEntries, only one web view per parent id survives; the last row
                // read wins.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: WebViewEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_cursorIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                    val _tmp: String?
                    if (_stmt.isNull(_cursorIndexOfUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_cursorIndexOfUrl)
                    }
                    // url and formattedUrl are nullable in storage, and both pass through
                    // UriConverter.toUri. queryParams and pathParams are stored as JSON text and
                    // decoded with JsonMapCodec without a null check.
                    val _tmpUrl = UriConverter.toUri(_tmp)
                    val _tmpQueryParams: Map<String, String>
                    _tmpQueryParams = JsonMapCodec.jsonToMap(_stmt.getText(_cursorIndexOfQueryParams))
                    val _tmpPathParams: Map<String, String>
                    _tmpPathParams = JsonMapCodec.jsonToMap(_stmt.getText(_cursorIndexOfPathParams))
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_cursorIndexOfParentEntryId)
                    val _tmp_1: String?
                    if (_stmt.isNull(_cursorIndexOfFormattedUrl)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_cursorIndexOfFormattedUrl)
                    }
                    val _tmpFormattedUrl = UriConverter.toUri(_tmp_1)
                    _item_1 = WebViewEntity(_tmpId, _tmpTitle, _tmpUrl, _tmpQueryParams, _tmpPathParams, _tmpParentEntryId, _tmpFormattedUrl)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * The stored text must match the constant name exactly, including case. Any other value throws
     * IllegalArgumentException, which propagates out of the calling loader and fails the whole
     * load.
     */
    private fun parseCitedDetailsType(_value: String): CitedDetailsType {
        when (_value) {
            "InlineMetadata" -> return CitedDetailsType.InlineMetadata
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Only "Link" is accepted. Any other stored value throws IllegalArgumentException.
     */
    private fun parseCitedReferenceType(_value: String): CitedReferenceType {
        when (_value) {
            "Link" -> return CitedReferenceType.Link
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun loadFormInputs(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, DatabaseFormInputsWithRelated?>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadFormInputs(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`formTitle`,`message` FROM `DatabaseFormInputs` WHERE `parentEntryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfParentEntryId: Int = 0
            val _cursorIndexOfFormTitle: Int = 1
            val _cursorIndexOfMessage: Int = 2
            val _collectionSections: ArrayMap<String, MutableList<FormInput>> = ArrayMap<String, MutableList<FormInput>>()
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_cursorIndexOfParentEntryId)
                // Each parent id from the first pass is seeded with an empty list. That way
                // getValue in the second pass always finds its key, and a form with no sections
                // gets an empty list.
                if (!_collectionSections.containsKey(_tmpKey)) {
                    _collectionSections.put(_tmpKey, ArrayList<FormInput>())
                }
            }
            // This follows the same two-pass pattern as loadParticipantEntries. Sections for every
            // seeded parent id are fetched in one batch between the passes.
            _stmt.reset()
            // Sections are loaded for every parent id seen in the first pass, including ids that
            // the second pass then skips because they are not in the map.
            loadSingleInputSections(_connection, _collectionSections)
            while (_stmt.step()) {
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_1)) {
                    val _tmpHeader: FormHeader
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_cursorIndexOfParentEntryId)
                    val _tmpFormTitle: String
                    _tmpFormTitle = _stmt.getText(_cursorIndexOfFormTitle)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_cursorIndexOfMessage)
                    _tmpHeader = FormHeader(_tmpParentEntryId, _tmpFormTitle, _tmpMessage)
                    val _tmpSections: MutableList<FormInput>?
                    val _key: String
                    _key = _stmt.getText(_cursorIndexOfParentEntryId)
                    // getValue throws NoSuchElementException when a key is absent. Here the key is
                    // read from the same column the first pass used for seeding, so it is always
                    // present.
                    _tmpSections = _collectionSections.getValue(_key)
                    val _item_1: DatabaseFormInputsWithRelated = DatabaseFormInputsWithRelated(_tmpHeader, _tmpSections)
                    _map.put(_tmpKey_1, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * "StreamingToken" is accepted both here and in parseConversationEntryType. Each parser maps
     * it to a constant of its own enum type.
     */
    private fun parseConversationEntryMessageType(_value: String): Message.ConversationEntryMessageType {
        when (_value) {
            "FormResponseMessage" -> return Message.ConversationEntryMessageType.FormResponseMessage
            "ChoicesMessage" -> return Message.ConversationEntryMessageType.ChoicesMessage
            "StaticContentMessage" -> return Message.ConversationEntryMessageType.StaticContentMessage
            "StreamingToken" -> return Message.ConversationEntryMessageType.StreamingToken
            "ChoicesResponseMessage" -> return Message.ConversationEntryMessageType.ChoicesResponseMessage
            "FormMessage" -> return Message.ConversationEntryMessageType.FormMessage
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun insertConversation(
        __connection: SQLiteConnection,
        conversation: ConversationDto,
    ): Long = insertionAdapter.insertAndReturnId(__connection, conversation)

    /**
     * Twelve entry type names are recognised, and matching is exact and case-sensitive. An unknown
     * stored name throws instead of falling back to UnknownEntry.
     */
    private fun parseConversationEntryType(_value: String): ConversationEntryType {
        when (_value) {
            "Message" -> return ConversationEntryType.Message
            "ProgressIndicator" -> return ConversationEntryType.ProgressIndicator
            "TypingStoppedIndicator" -> return ConversationEntryType.TypingStoppedIndicator
            "UnknownEntry" -> return ConversationEntryType.UnknownEntry
            "RoutingResult" -> return ConversationEntryType.RoutingResult
            "DeliveryAcknowledgement" -> return ConversationEntryType.DeliveryAcknowledgement
            "StreamingToken" -> return ConversationEntryType.StreamingToken
            "ParticipantChanged" -> return ConversationEntryType.ParticipantChanged
            "ReadAcknowledgement" -> return ConversationEntryType.ReadAcknowledgement
            "TypingStartedIndicator" -> return ConversationEntryType.TypingStartedIndicator
            "TypingIndicator" -> return ConversationEntryType.TypingIndicator
            "RoutingWorkResult" -> return ConversationEntryType.RoutingWorkResult
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    private fun loadFormResponses(
        _connection: SQLiteConnection,
        _map: ArrayMap<String, FormResponseWithChildren?>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, false) {
                loadFormResponses(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `parentEntryId`,`resultType`,`formTitle` FROM `DatabaseFormResponse` WHERE `parentEntryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfParentEntryId: Int = 0
            val _cursorIndexOfResultType: Int = 1
            val _cursorIndexOfFormTitle: Int = 2
            val _collectionInputValues: ArrayMap<String, MutableList<FormInputValue>> = ArrayMap<String, MutableList<FormInputValue>>()
            val _collectionRecordResults: ArrayMap<String, MutableList<RecordResultEntity>> = ArrayMap<String, MutableList<RecordResultEntity>>()
            val _collectionErrors: ArrayMap<String, MutableList<FormErrorEntity>> = ArrayMap<String, MutableList<FormErrorEntity>>()
            // Each parent id gets an empty list in all three collections. Responses with no input
            // values, record results or errors therefore end up with empty lists, and the getValue
            // lookups in the second pass never miss.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_cursorIndexOfParentEntryId)
                if (!_collectionInputValues.containsKey(_tmpKey)) {
                    _collectionInputValues.put(_tmpKey, ArrayList<FormInputValue>())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(_cursorIndexOfParentEntryId)
                if (!_collectionRecordResults.containsKey(_tmpKey_1)) {
                    _collectionRecordResults.put(_tmpKey_1, ArrayList<RecordResultEntity>())
                }
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(_cursorIndexOfParentEntryId)
                if (!_collectionErrors.containsKey(_tmpKey_2)) {
                    _collectionErrors.put(_tmpKey_2, ArrayList<FormErrorEntity>())
                }
            }
            // The three nested loads must run between the passes, after the collections are fully
            // seeded and before the rows are rebuilt.
            _stmt.reset()
            loadInputValues(_connection, _collectionInputValues)
            loadRecordResults(_connection, _collectionRecordResults)
            loadFormErrors(_connection, _collectionErrors)
            while (_stmt.step()) {
                val _tmpKey_3: String
                _tmpKey_3 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_3)) {
                    val _tmpResponse: FormResponseEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_cursorIndexOfParentEntryId)
                    val _tmpResultType: FormResult.FormResultType
                    _tmpResultType = parseFormResultType(_stmt.getText(_cursorIndexOfResultType))
                    val _tmpFormTitle: String?
                    if (_stmt.isNull(_cursorIndexOfFormTitle)) {
                        _tmpFormTitle = null
                    } else {
                        _tmpFormTitle = _stmt.getText(_cursorIndexOfFormTitle)
                    }
                    _tmpResponse = FormResponseEntity(_tmpParentEntryId, _tmpResultType, _tmpFormTitle)
                    val _tmpInputValues: MutableList<FormInputValue>?
                    val _key: String
                    _key = _stmt.getText(_cursorIndexOfParentEntryId)
                    _tmpInputValues = _collectionInputValues.getValue(_key)
                    val _tmpRecordResults: MutableList<RecordResultEntity>?
                    val _key_1: String
                    _key_1 = _stmt.getText(_cursorIndexOfParentEntryId)
                    _tmpRecordResults = _collectionRecordResults.getValue(_key_1)
                    val _tmpErrors: MutableList<FormErrorEntity>?
                    val _key_2: String
                    _key_2 = _stmt.getText(_cursorIndexOfParentEntryId)
                    _tmpErrors = _collectionErrors.getValue(_key_2)
                    val _item_1: FormResponseWithChildren = FormResponseWithChildren(_tmpResponse, _tmpInputValues, _tmpRecordResults, _tmpErrors)
                    _map.put(_tmpKey_3, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * This is the list form of insertConversation, and both go through the same insertion adapter.
     */
    private fun insertConversations(
        __connection: SQLiteConnection,
        conversations: List<ConversationDto>,
    ): List<Long> = insertionAdapter.insertAndReturnIdsList(__connection, conversations)

    /**
     * The four error type names must match exactly. An unknown one throws IllegalArgumentException
     * from inside loadFormErrors while that loader's statement is still open; its finally block
     * then closes it.
     */
    private fun parseFormErrorType(_value: String): FormError.ErrorType {
        when (_value) {
            "InternalServerError" -> return FormError.ErrorType.InternalServerError
            "InvalidFormResponse" -> return FormError.ErrorType.InvalidFormResponse
            "ApiResultErrorCode" -> return FormError.ErrorType.ApiResultErrorCode
            "FormRequestExpired" -> return FormError.ErrorType.FormRequestExpired
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }
  // ---- from ConversationEntryDao2.5.kt ----


    /**
     * Matching is exact and case-sensitive. A stored value with no branch here throws, which fails
     * the whole read that decodes it.
     */
    private fun toFormResultType(value: String): FormResult.FormResultType {
        return when (value) {
            "FormErrorResult" -> FormResult.FormResultType.FormErrorResult
            "FormInputsResponse" -> FormResult.FormResultType.FormInputsResponse
            "FormRecordsResult" -> FormResult.FormResultType.FormRecordsResult
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    // Fills the map of parent entry ids with their input values, splitting large maps into chunks.
    private fun loadInputValues(
        connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<SelectedInputValues>>,
    ) {
        val keys = map.keys
        // An empty key set returns before building SQL, since "IN ()" with no placeholders is not
        // valid SQL.
        if (keys.isEmpty()) {
            return
        }
        // SQLite limits how many bound parameters one statement may hold, with 999 as the
        // long-standing default. Larger maps are handed to recursiveFetchArrayMap, which calls
        // back here through loadInputValuesChunk with smaller sub-maps, so each chunk comes in
        // under the limit and takes the direct path below.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { chunk -> loadInputValuesChunk(this, connection, chunk) }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (")
        // One placeholder per key. For example, 3 keys give "IN (?,?,?)", bound in key-iteration
        // order starting at index 1.
        appendPlaceholders(builder, keys.size)
        val sql = builder.append(")").toString()
        val statement = connection.prepare(sql)
        var argIndex = 1
        for (key in keys) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            // Without a parentEntryId column, no row can be matched to a key, so the map is left
            // unfilled. The finally block still closes the statement.
            val parentEntryIdIndex = getColumnIndex(statement, "parentEntryId")
            if (parentEntryIdIndex == -1) {
                return
            }
            // First pass: collect each distinct `id` (column 6) with an empty list, so option
            // items for all rows can be fetched in one batch before any SelectedInputValues is
            // built.
            val optionItems = LongSparseArray<ArrayList<Any?>>()
            while (statement.step()) {
                val valueId = statement.getLong(6)
                if (!optionItems.containsKey(valueId)) {
                    optionItems.put(valueId, ArrayList())
                }
            }
            // reset rewinds the same prepared statement, and the bindings are kept, so the second
            // pass sees the same rows as the first.
            statement.reset()
            // Must run before the second pass, because each SelectedInputValues takes the list
            // filled here.
            loadSelectionOptionItems(connection, optionItems)
            while (statement.step()) {
                // Rows whose parentEntryId is not a key in this map (or chunk) are skipped.
                val relations = map[statement.getText(parentEntryIdIndex)]
                if (relations != null) {
                    val parentEntryId = statement.getText(0)
                    val inputValueType = toInputValueType(statement.getText(1))
                    val inputValueId = statement.getText(2)
                    val inputValueLabel = if (statement.isNull(3)) null else statement.getText(3)
                    val valueType = if (statement.isNull(4)) null else toValueType(statement.getText(4))
                    val value = if (statement.isNull(5)) null else statement.getText(5)
                    val valueId = statement.getLong(6)
                    val inputValue = FormInputValue(
                        parentEntryId,
                        inputValueType,
                        inputValueId,
                        inputValueLabel,
                        valueType,
                        value,
                        valueId,
                    )
                    // Every `id` met in the second pass was put into optionItems in the first
                    // pass, so this lookup always finds a list. The list is empty when no option
                    // items matched. checkNotNull throws IllegalStateException only if the two
                    // passes returned different rows.
                    val options = checkNotNull(optionItems.get(statement.getLong(6)))
                    relations.add(SelectedInputValues(inputValue, options))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Same rule as toFormResultType: any unlisted stored name throws IllegalArgumentException
     * instead of mapping to a default.
     */
    private fun toInputType(value: String): Input.InputType {
        when (value) {
            "DatePickerInput" -> return Input.InputType.DatePickerInput
            "OptionPickerInput" -> return Input.InputType.OptionPickerInput
            "TextInput" -> return Input.InputType.TextInput
            "FormInput.DatabaseSelectInput" -> return Input.InputType.SelectInput
            else -> {}
        }
        throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
  // ---- from ChangedFlags.kt and ConversationEntryDaoImpl.kt ----
  // (field of ChangedFlags.kt not kept: private val database: RoomDatabase = __db)
  // (field of ChangedFlags.kt not kept: private val insertionAdapter = ConversationInsertionAdapter())

    private val deletionAdapter = ConversationDeletionAdapter()

    private val deletionAdapter2 = ConversationUpdateAdapter()

    private val choiceUpdateAdapter: EntityDeleteOrUpdateAdapter<InboundWatermark> = InboundWatermarkUpdateAdapter()

    private val updateAdapter: EntityDeleteOrUpdateAdapter<OutboundWatermark> = OutboundWatermarkUpdateAdapter()

    /**
     * Matching is exact and case-sensitive on the stored name. Any value not listed throws
     * IllegalArgumentException instead of falling back to a default.
     */
    private fun parseTextContentType(value: String): TextContentType = when (value) {
        "FullStreetAddress" -> TextContentType.FullStreetAddress
        "CreditCardNumber" -> TextContentType.CreditCardNumber
        "JobTitle" -> TextContentType.JobTitle
        "FamilyName" -> TextContentType.FamilyName
        "AddressCityAndState" -> TextContentType.AddressCityAndState
        "EmailAddress" -> TextContentType.EmailAddress
        "GivenName" -> TextContentType.GivenName
        "PostalCode" -> TextContentType.PostalCode
        "OneTimeCode" -> TextContentType.OneTimeCode
        "Username" -> TextContentType.Username
        "NewPassword" -> TextContentType.NewPassword
        "TelephoneNumber" -> TextContentType.TelephoneNumber
        "URL" -> TextContentType.URL
        "Name" -> TextContentType.Name
        "Nickname" -> TextContentType.Nickname
        "CountryName" -> TextContentType.CountryName
        "AddressCity" -> TextContentType.AddressCity
        "AddressState" -> TextContentType.AddressState
        "Sublocality" -> TextContentType.Sublocality
        "NamePrefix" -> TextContentType.NamePrefix
        "MiddleName" -> TextContentType.MiddleName
        "NameSuffix" -> TextContentType.NameSuffix
        "Password" -> TextContentType.Password
        "OrganizationName" -> TextContentType.OrganizationName
        "Location" -> TextContentType.Location
        "StreetAddressLine1" -> TextContentType.StreetAddressLine1
        "StreetAddressLine2" -> TextContentType.StreetAddressLine2
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Only these two names are accepted; anything else throws.
     */
    private fun parseTextInputType(value: String): TextInputType = when (value) {
        "Singleline" -> TextInputType.Singleline
        "Multiline" -> TextInputType.Multiline
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * There is a single accepted name, so any other stored section type throws.
     */
    private fun parseInputSectionType(value: String): InputSection.SectionType = when (value) {
        "SingleInputSection" -> InputSection.SectionType.SingleInputSection
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * "EmailAddress" and "URL" also appear in parseTextContentType. Each parser maps them to its
     * own enum, so the column being read decides which one applies.
     */
    private fun parseTextKeyboardType(value: String): TextKeyboardType = when (value) {
        "PhonePad" -> TextKeyboardType.PhonePad
        "Default" -> TextKeyboardType.Default
        "EmailAddress" -> TextKeyboardType.EmailAddress
        "NumbersAndPunctuation" -> TextKeyboardType.NumbersAndPunctuation
        "NumberPad" -> TextKeyboardType.NumberPad
        "NamePhonePad" -> TextKeyboardType.NamePhonePad
        "URL" -> TextKeyboardType.URL
        "DecimalPad" -> TextKeyboardType.DecimalPad
        "Twitter" -> TextKeyboardType.Twitter
        "WebSearch" -> TextKeyboardType.WebSearch
        "AsciiCapable" -> TextKeyboardType.AsciiCapable
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    private fun parseStreamingTokenType(value: String): StreamingTokenType {
        return when (value) {
            "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
            "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    /**
     * A stored "Unknown" maps to the Unknown member. Values not listed still throw rather than
     * falling back to it.
     */
    private fun parseRoutingWorkType(value: String): RoutingWorkType {
        return when (value) {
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
    }

    /**
     * "Unknown" is accepted only as a literal stored value; unlisted names throw.
     */
    private fun parseRoutingType(value: String): RoutingType = when (value) {
        "Conference" -> RoutingType.Conference
        "Initial" -> RoutingType.Initial
        "Transfer" -> RoutingType.Transfer
        "Unknown" -> RoutingType.Unknown
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * "None" and "Unknown" are literal stored values here, not defaults for unrecognized input.
     */
    private fun parseRoutingFailureType(value: String): RoutingFailureType = when (value) {
        "Cancelled" -> RoutingFailureType.Cancelled
        "SubmissionError" -> RoutingFailureType.SubmissionError
        "RoutingError" -> RoutingFailureType.RoutingError
        "None" -> RoutingFailureType.None
        "Unknown" -> RoutingFailureType.Unknown
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * "None" maps only from the exact stored string; any other unlisted name throws.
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

    private fun parseDorveNoFieldType(value: String): PreChatFieldType = when (value) {
        "Number" -> PreChatFieldType.Number
        "ChoiceList" -> PreChatFieldType.ChoiceList
        "Text" -> PreChatFieldType.Text
        "Email" -> PreChatFieldType.Email
        "Phone" -> PreChatFieldType.Phone
        "Checkbox" -> PreChatFieldType.Checkbox
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    // Loads the messages that reply to the map's keys, together with their related rows.
    private fun fetchRepliesByMessageIds(
        connection: SQLiteConnection,
        map: ArrayMap<String, MessageWithRelations?>,
    ) {
        val _keySet: Set<String> = map.keys
        // An empty key set runs no query and leaves the map unchanged.
        if (_keySet.isEmpty()) {
            return
        }
        // SQLite by default allows at most 999 bound parameters per statement, so larger key sets
        // are split into chunks and each chunk reenters this method. The false flag matches how
        // this method works: it puts new values into the map rather than adding to lists already
        // there.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, false) { tmpMap ->
                fetchRepliesByMessageIds(
                    connection = connection,
                    map = tmpMap,
                )
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Several replies to the same message share one key, and map.put below keeps only the last
        // matching row. With no ORDER BY, which reply is left is not fixed.
        _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (")
        val _inputSize: Int = _keySet.size
        // Adds one placeholder per key; for example, three keys give "IN (?,?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        // Parameter indexes start at 1 and follow key-set iteration order, so each key lines up
        // with one placeholder.
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "inReplyToMessageId")
            // If the column is absent, the map is left untouched; the finally block still closes
            // the statement.
            if (_itemKeyIndex == -1) {
                return
            }
            val _attachments: ArrayMap<String, AttachmentEntity?> = ArrayMap()
            val _optionItems: ArrayMap<String, ArrayList<OptionData>> = ArrayMap()
            val _choiceResponses: ArrayMap<String, ArrayList<OptionData>> = ArrayMap()
            val _carousels: ArrayMap<String, CarouselContent?> = ArrayMap()
            val _richLinks: ArrayMap<String, DatabaseRichLink?> = ArrayMap()
            val _webViews: ArrayMap<String, WebViewEntity?> = ArrayMap()
            val _formInputs: ArrayMap<String, DatabaseFormInputsWithRelated?> = ArrayMap()
            val _formResponses: ArrayMap<String, FormResponseWithChildren?> = ArrayMap()
            val _citations: ArrayMap<String, ArrayList<Any>> = ArrayMap()
            // First pass collects the entry ids whose related rows are loaded below.
            while (_stmt.step()) {
                // Every related map is keyed by the reply's own entryId in column 0, not by the id
                // it replies to.
                _attachments.put(_stmt.getText(0), null)
                val _optionKey: String = _stmt.getText(0)
                // List-valued maps get one empty list per key. A reply with no related rows
                // therefore ends with an empty list rather than null, and the later getValue calls
                // find a value.
                if (!_optionItems.containsKey(_optionKey)) {
                    _optionItems.put(_optionKey, ArrayList())
                }
                val _choiceKey: String = _stmt.getText(0)
                if (!_choiceResponses.containsKey(_choiceKey)) {
                    _choiceResponses.put(_choiceKey, ArrayList())
                }
                _carousels.put(_stmt.getText(0), null)
                _richLinks.put(_stmt.getText(0), null)
                _webViews.put(_stmt.getText(0), null)
                _formInputs.put(_stmt.getText(0), null)
                _formResponses.put(_stmt.getText(0), null)
                val _citationKey: String = _stmt.getText(0)
                if (!_citations.containsKey(_citationKey)) {
                    _citations.put(_citationKey, ArrayList())
                }
            }
            // The rows are read a second time after this. The related maps must be filled between
            // the two passes, because the second pass reads from them.
            _stmt.reset()
            // Each loader fills only keys already present; the single-value maps keep null where
            // no row matches.
            loadAttachmentsByEntry(connection, _attachments)
            fetchOptionItemsByParentIds(connection, _optionItems)
            fetchChoiceResponseOptionsByEntryIds(connection, _choiceResponses)
            loadCarousels(connection, _carousels)
            loadRichLinks(connection, _richLinks)
            loadWebViews(connection, _webViews)
            loadFormInputs(connection, _formInputs)
            loadFormResponses(connection, _formResponses)
            loadCitations(connection, _citations)
            while (_stmt.step()) {
                val _tmpKey: String?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getText(_itemKeyIndex)
                }
                // A NULL inReplyToMessageId never satisfies an IN clause, so the null check only
                // narrows the type.
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    val _tmpEntryId: String = _stmt.getText(0)
                    val _tmpMessageType: Message.ConversationEntryMessageType = parseConversationEntryMessageType(_stmt.getText(1))
                    val _tmpFormatType: MessageFormat.FormatType = MessageFormatMapper.formatTypeFromString(_stmt.getText(2))
                    val _tmpText: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
                    val _tmpInReplyToMessageId: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
                    val _tmpMessageReason: MessageReason? = if (_stmt.isNull(5)) null else parseMessageReason(_stmt.getText(5))
                    val _tmpIdentifier: String = _stmt.getText(6)
                    val _tmp: Int?
                    if (_stmt.isNull(7)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(7).toInt()
                    }
                    // The flag is stored as an integer: NULL stays null, 0 is false, and any other
                    // value is true (for example, 2 gives true).
                    val _tmpWasRevised: Boolean? = _tmp?.let { it != 0 }
                    val _tmpMessage = DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText, _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier, _tmpWasRevised)
                    val _tmpAttachment: AttachmentEntity? = _attachments.get(_stmt.getText(0))
                    // getValue cannot throw here, because the first pass inserted a list for every
                    // entryId these rows carry.
                    val _tmpOptionItems: ArrayList<OptionData> = _optionItems.getValue(_stmt.getText(0))
                    val _tmpChoiceResponses: ArrayList<OptionData> = _choiceResponses.getValue(_stmt.getText(0))
                    val _tmpCarousel: CarouselContent? = _carousels.get(_stmt.getText(0))
                    val _tmpRichLink: DatabaseRichLink? = _richLinks.get(_stmt.getText(0))
                    val _tmpWebView: WebViewEntity? = _webViews.get(_stmt.getText(0))
                    val _tmpFormInputs: DatabaseFormInputsWithRelated? = _formInputs.get(_stmt.getText(0))
                    val _tmpFormResponse: FormResponseWithChildren? = _formResponses.get(_stmt.getText(0))
                    val _tmpCitations: ArrayList<Any> = _citations.getValue(_stmt.getText(0))
                    // This overwrites any earlier reply stored under the same replied-to id.
                    map.put(_tmpKey, MessageWithRelations(_tmpMessage, _tmpAttachment, _tmpOptionItems, _tmpChoiceResponses, _tmpCarousel, _tmpRichLink, _tmpWebView, _tmpFormInputs, _tmpFormResponse, _tmpCitations))
                }
            }
        } finally {
            // Runs on every exit, including the early return and any exception thrown while
            // parsing a row.
            _stmt.close()
        }
    }

    // Loads the option items whose parentId is among the map's keys.
    private fun fetchOptionItemsByParentIds(
        connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<OptionData>>,
    ) {
        val _keySet: Set<String> = map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Same 999-parameter chunking. Here the flag is true, because rows are appended to lists
        // the caller already placed in the map.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { tmpMap ->
                fetchOptionItemsByParentIds(
                    connection = connection,
                    map = tmpMap,
                )
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Rows come back in no guaranteed order. sortId is copied into each OptionData but is not
        // used to order the list.
        _stringBuilder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                val _tmpRelation: ArrayList<OptionData>? = map.get(_tmpKey)
                // A null relation means the row's parentId is not a key of this map, so the row is
                // skipped.
                if (_tmpRelation != null) {
                    val _tmpOptionId: String = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType: String = _stmt.getText(2)
                    // toInt keeps only the low 32 bits; for example, a stored 4294967297 becomes
                    // 1.
                    val _tmpSortId: Int = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String = _stmt.getText(5)
                    _tmpRelation.add(OptionData(_tmpOptionId,_tmpTitle,MessageFormatMapper.formatTypeFromString(_tmpType),_tmpSortId,_tmpOptionValue,_tmpParentId,))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Loads the option items chosen in the responses of the entries given as keys.
    private fun fetchChoiceResponseOptionsByEntryIds(
        connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<OptionData>>,
    ) {
        val _keySet: Set<String> = map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Same 999-parameter chunking, with lists filled in place.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { tmpMap ->
                fetchChoiceResponseOptionsByEntryIds(
                    connection = connection,
                    map = tmpMap,
                )
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The junction table links entries to chosen options. An option chosen in several entries
        // is added to each of those entries' lists, and a repeated junction row adds the same
        // option twice.
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // column 6 is _junction.entryId
                val _tmpKey: String = _stmt.getText(6)
                val _tmpRelation: ArrayList<OptionData>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpOptionId: String = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType: String = _stmt.getText(2)
                    // Values beyond the Int range wrap, as in the other option loaders.
                    val _tmpSortId: Int = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String = _stmt.getText(5)
                    _tmpRelation.add(OptionData(_tmpOptionId,_tmpTitle,MessageFormatMapper.formatTypeFromString(_tmpType),_tmpSortId,_tmpOptionValue,_tmpParentId,))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Loads the option items linked to the item ids given as keys.
    private fun fetchOptionItemsByItemIds(
        connection: SQLiteConnection,
        map: LongSparseArray<MutableList<OptionData>>,
    ) {
        // An empty array runs no query.
        if (map.isEmpty()) {
            return
        }
        // Same 999-parameter chunking, applied to a sparse array keyed by Long.
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { tmpMap ->
                fetchOptionItemsByItemIds(
                    connection = connection,
                    map = tmpMap,
                )
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The join matches on parentId, not optionId, so each item receives every option that
        // shares its junction row's parentId.
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (")
        val _inputSize: Int = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound in the sparse array's index order, which is ascending key order.
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // column 6 is _junction.itemId
                val _tmpKey: Long = _stmt.getLong(6)
                val _tmpRelation: ArrayList<OptionData>? = map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: OptionData
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.getText(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(1)
                    }
                    val _tmpType: String
                    _tmpType = _stmt.getText(2)
                    val _tmpSortId: Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.getText(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.getText(5)
                    _item_1 = OptionData(_tmpOptionId,_tmpTitle,_tmpType.let { MessageFormatMapper.formatTypeFromString(it) },_tmpSortId,_tmpOptionValue,_tmpParentId,)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }
  // (field of ConversationEntryDaoImpl.kt not kept: private val database: RoomDatabase)
  // (field of ConversationEntryDaoImpl.kt not kept: private val insertAdapter: EntityInsertAdapter<*>)

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<*>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<*>

  private val statusUpdateAdapter: EntityDeleteOrUpdateAdapter<*>

  /**
   * Fills, for each conversation id key, the list of entries linked through
   * DatabaseActiveParticipant. Each entry comes with its sender, message, replies, parent and
   * quoted messages, routing results, streaming tokens and unknown-entry data. The lists in the
   * map are appended to, never replaced. An empty map returns at once, before any SQL is prepared.
   */
  private fun loadActiveParticipantEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      // A key set larger than 999 cannot be bound in one statement, for example 2,000 conversation
      // ids. Each recursive call gets a smaller map and repeats this check. true matches a map
      // whose values are lists.
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadActiveParticipantEntriesChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseActiveParticipant` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
      val _inputSize: Int = map.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    // Column positions are fixed by the order of the SELECT list above. The junction's
    // conversationId is the twelfth selected column, index 11. Reordering the SQL without updating
    // these constants misreads every field.
    try {
      // _junction.conversationId
      val _itemKeyIndex: Int = 11
      // DatabaseConversationEntry.senderDisplayName
      val _cursorIndexOfSenderDisplayName: Int = 0
      // DatabaseConversationEntry.conversationId
      val _cursorIndexOfConversationId: Int = 1
      // DatabaseConversationEntry.identifier
      val _cursorIndexOfIdentifier: Int = 2
      // DatabaseConversationEntry.entryType
      val _cursorIndexOfEntryType: Int = 3
      // DatabaseConversationEntry.transcriptedTimestamp
      val _cursorIndexOfTranscriptedTimestamp: Int = 4
      // DatabaseConversationEntry.timestamp
      val _cursorIndexOfTimestamp: Int = 5
      // DatabaseConversationEntry.status
      val _cursorIndexOfStatus: Int = 6
      // DatabaseConversationEntry.entryId
      val _cursorIndexOfEntryId: Int = 7
      // DatabaseConversationEntry.isDirty
      val _cursorIndexOfIsDirty: Int = 8
      // DatabaseConversationEntry.errorMessage
      val _cursorIndexOfErrorMessage: Int = 9
      // DatabaseConversationEntry.errorCode
      val _cursorIndexOfErrorCode: Int = 10
      val _collectionSender: ArrayMap<String, ParticipantEntity?> = ArrayMap<String,
          ParticipantEntity?>()
      val _collectionMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionReplies: ArrayMap<String, ArrayList<MessageWithRelations>> = ArrayMap<String,
          ArrayList<MessageWithRelations>>()
      val _collectionParentMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionQuotedMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionRoutingResult: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String,
          DatabaseRoutingResult?>()
      val _collectionRoutingWorkResult: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String,
          DatabaseRoutingWorkResult?>()
      val _collectionStreamingTokens: ArrayMap<String, ArrayList<StreamingTokenEntity>> =
          ArrayMap<String, ArrayList<StreamingTokenEntity>>()
      val _collectionUnknownEntry: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String,
          UnknownEntryEntity?>()
      // The first pass only gathers child keys. Each key is stored with a null or empty-list
      // placeholder so the loaders below know what to fetch. A key met again on a later row
      // overwrites its null with null, so keys are deduplicated. The contains checks keep an
      // existing list instead of replacing it.
      while (_stmt.step()) {
        _collectionSender.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_1: String = _stmt.getText(_cursorIndexOfEntryId)
        if (!_collectionReplies.contains(_key_1)) {
          _collectionReplies.put(_key_1, ArrayList<MessageWithRelations>())
        }
        _collectionParentMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        // quotedMessage and streamingTokens are keyed by identifier, not entryId. In the second
        // pass they must be read back with the same column.
        _collectionQuotedMessage.put(_stmt.getText(_cursorIndexOfIdentifier), null)
        _collectionRoutingResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionRoutingWorkResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_2: String = _stmt.getText(_cursorIndexOfIdentifier)
        if (!_collectionStreamingTokens.contains(_key_2)) {
          _collectionStreamingTokens.put(_key_2, ArrayList<StreamingTokenEntity>())
        }
        _collectionUnknownEntry.put(_stmt.getText(_cursorIndexOfEntryId), null)
      }
      // reset() rewinds the statement with its bindings kept, so the second loop sees the same
      // rows. The relation maps must all be filled before that loop, because building each
      // collector reads from them.
      _stmt.reset()
      loadEntryParticipants(connection, _collectionSender)
      fetchMessageRelations(connection, _collectionMessage)
      fetchRepliesByMessageIds(connection, _collectionReplies)
      fetchRepliesByMessageIds(connection, _collectionParentMessage)
      fetchRepliesByMessageIds(connection, _collectionQuotedMessage)
      loadRoutingResults(connection, _collectionRoutingResult)
      loadRoutingWorkResults(connection, _collectionRoutingWorkResult)
      loadStreamingTokensChunk(connection, _collectionStreamingTokens)
      loadUnknownEntries(connection, _collectionUnknownEntry)
      while (_stmt.step()) {
        // Java byte arrays compare by reference, so the blob is wrapped before looking it up in
        // the map, whose keys are also ByteArrayWrapper.
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
        // A row whose key is not in this map is skipped. Parent keys with no matching rows keep
        // whatever list they already had.
        val _tmpRelation: ArrayList<ConversationEntryCollector>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConversationEntryCollector
          val _tmp: String
          _tmp = _stmt.getText(_cursorIndexOfSenderDisplayName)
          val _tmp_1: UUID
          _tmp_1 = convertByteToUUID(_stmt.getBlob(_cursorIndexOfConversationId))
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_cursorIndexOfIdentifier)
          val _tmp_3: ConversationEntryType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_cursorIndexOfEntryType)
          _tmp_3 = parseConversationEntryType(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_cursorIndexOfTranscriptedTimestamp)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_cursorIndexOfTranscriptedTimestamp)
          }
          val _tmp_6: Long
          _tmp_6 = _stmt.getLong(_cursorIndexOfTimestamp)
          val _tmp_7: ConversationEntryStatus
          val _tmp_8: Int
          // status is stored as an integer and narrowed with toInt(), which keeps only the low 32
          // bits before the mapper sees it.
          _tmp_8 = _stmt.getLong(_cursorIndexOfStatus).toInt()
          _tmp_7 = ConversationEntryStatusMapper.statusFromValue(_tmp_8)
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_cursorIndexOfEntryId)
          val _tmp_10: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfIsDirty).toInt()
          // Any nonzero stored value counts as dirty, not just 1.
          _tmp_10 = _tmp_11 != 0
          // ErrorDetails is null only when both columns are NULL. If either one is set, an object
          // is built, and the missing half stays null.
          val _tmp_12: ErrorDetails?
          if (_stmt.isNull(_cursorIndexOfErrorMessage) &&
              _stmt.isNull(_cursorIndexOfErrorCode)) {
            _tmp_12 = null
          } else {
            val _tmp_13: String?
            if (_stmt.isNull(_cursorIndexOfErrorMessage)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _stmt.getText(_cursorIndexOfErrorMessage)
            }
            val _tmp_14: Int?
            if (_stmt.isNull(_cursorIndexOfErrorCode)) {
              _tmp_14 = null
            } else {
              val _tmp_15: Int
              _tmp_15 = _stmt.getLong(_cursorIndexOfErrorCode).toInt()
              _tmp_14 = _tmp_15
            }
            _tmp_12 = ErrorDetails(_tmp_13, _tmp_14)
          }
          // sender is the only relation that must exist: if no participant row was loaded for this
          // entryId, error() throws IllegalStateException and the whole load fails. replies and
          // streamingTokens use getValue, which cannot throw here because the first pass stored an
          // empty list for every key.
          _item_1 = ConversationEntryCollector(parent =
              ConversationEntryEntity(senderDisplayName = _tmp, conversationId = _tmp_1, identifier
              = _tmp_2, entryType = _tmp_3, transcriptedTimestamp = _tmp_5, timestamp =
              _tmp_6, status = _tmp_7, errorDetails = _tmp_12, entryId = _tmp_9, isDirty =
              _tmp_10), sender =
              _collectionSender.get(_stmt.getText(_cursorIndexOfEntryId)) ?:
              error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."),
              message = _collectionMessage.get(_stmt.getText(_cursorIndexOfEntryId)), replies =
              _collectionReplies.getValue(_stmt.getText(_cursorIndexOfEntryId)), parentMessage =
              _collectionParentMessage.get(_stmt.getText(_cursorIndexOfEntryId)), quotedMessage =
              _collectionQuotedMessage.get(_stmt.getText(_cursorIndexOfIdentifier)),
              routingResult = _collectionRoutingResult.get(_stmt.getText(_cursorIndexOfEntryId)),
              routingWorkResult =
              _collectionRoutingWorkResult.get(_stmt.getText(_cursorIndexOfEntryId)),
              streamingTokens =
              _collectionStreamingTokens.getValue(_stmt.getText(_cursorIndexOfIdentifier)),
              unknownEntry = _collectionUnknownEntry.get(_stmt.getText(_cursorIndexOfEntryId)))
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The statement is closed on every exit, including the early returns inside try and a throw
      // from error().
      _stmt.close()
    }
  }

  /**
   * Fills, per parent entry id, the list of single input sections. Each section comes with the
   * select, date-picker and text inputs whose parentSectionId equals its id.
   */
  private fun loadSingleInputSectionsChunk(connection: SQLiteConnection,
      map: ArrayMap<String, MutableList<DatabaseSingleInputSectionWithRelated>>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadSingleInputSectionsChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (")
      val _inputSize: Int = map.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the parentEntryId column cannot be found, nothing is added. The lists stay as they
      // were, and finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // DatabaseSingleInputSection.parentEntryId
      val _cursorIndexOfParentEntryId: Int = 0
      // DatabaseSingleInputSection.nextSectionInputId
      val _cursorIndexOfNextSectionInputId: Int = 1
      // DatabaseSingleInputSection.submitForm
      val _cursorIndexOfSubmitForm: Int = 2
      // DatabaseSingleInputSection.sectionType
      val _cursorIndexOfSectionType: Int = 3
      // DatabaseSingleInputSection.id
      val _cursorIndexOfId: Int = 4
      val _collectionSelectInput: LongSparseArray<FormInput.SelectInput.SelectInputWithRelated?> =
          LongSparseArray<FormInput.SelectInput.SelectInputWithRelated?>()
      val _collectionDatePickerInput: LongSparseArray<FormInput.DatePickerInput?> =
          LongSparseArray<FormInput.DatePickerInput?>()
      val _collectionTextInput: LongSparseArray<FormInput.TextInput?> =
          LongSparseArray<FormInput.TextInput?>()
      // All three input maps are keyed by the same section id, one entry per section. Rows sharing
      // an id collapse into one key.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionSelectInput.put(_key, null)
        val _key_1: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionDatePickerInput.put(_key_1, null)
        val _key_2: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionTextInput.put(_key_2, null)
      }
      // The input loaders must run before the second pass, which reads their results from the
      // sparse arrays.
      _stmt.reset()
      loadSelectInputs(connection, _collectionSelectInput)
      loadDatePickerInputs(connection, _collectionDatePickerInput)
      loadTextInputs(connection, _collectionTextInput)
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<DatabaseSingleInputSectionWithRelated>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: DatabaseSingleInputSectionWithRelated
          val _tmp: DatabaseSingleInputSection
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_cursorIndexOfParentEntryId)
          val _tmp_2: String?
          if (_stmt.isNull(_cursorIndexOfNextSectionInputId)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfNextSectionInputId)
          }
          // submitForm is three-valued: NULL stays null, and any nonzero value becomes true.
          val _tmp_3: Boolean?
          if (_stmt.isNull(_cursorIndexOfSubmitForm)) {
            _tmp_3 = null
          } else {
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfSubmitForm).toInt()
            _tmp_3 = _tmp_4 != 0
          }
          val _tmp_5: InputSection.SectionType
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_cursorIndexOfSectionType)
          _tmp_5 = parseInputSectionType(_tmp_6)
          val _tmp_7: Long
          _tmp_7 = _stmt.getLong(_cursorIndexOfId)
          _tmp = DatabaseSingleInputSection(parentEntryId = _tmp_1, nextSectionInputId =
              _tmp_2, submitForm = _tmp_3, sectionType = _tmp_5, id = _tmp_7)
          // Each input stays null unless its loader found a row for this section id. A section
          // normally carries at most one of the three.
          val _tmpSelectInputIsCompleted: FormInput.SelectInput.SelectInputWithRelated?
          _tmpSelectInputIsCompleted = _collectionSelectInput.get(_stmt.getLong(_cursorIndexOfId))
          val _tmpDatePickerInputIsCompleted: FormInput.DatePickerInput?
          _tmpDatePickerInputIsCompleted = _collectionDatePickerInput.get(_stmt.getLong(_cursorIndexOfId))
          val _tmpTextInputIsCompleted: FormInput.TextInput?
          _tmpTextInputIsCompleted = _collectionTextInput.get(_stmt.getLong(_cursorIndexOfId))
          _item_1 = DatabaseSingleInputSectionWithRelated(singleSection =
              _tmp,
              selectInputWithRelated = _tmpSelectInputIsCompleted,
              datePickerInput = _tmpDatePickerInputIsCompleted, textInput =
              _tmpTextInputIsCompleted)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same loading as the active-participant variant, but linked through
   * DatabaseUnreadMessageConversationEntries. Column order, the two-pass fill and the non-null
   * sender rule are identical. Both must be kept in step when the entry columns change.
   */
  private fun loadUnreadMessageEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadUnreadMessageEntriesChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseUnreadMessageConversationEntries` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
      val _inputSize: Int = map.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      // _junction.conversationId
      val _itemKeyIndex: Int = 11
      // DatabaseConversationEntry.senderDisplayName
      val _cursorIndexOfSenderDisplayName: Int = 0
      // DatabaseConversationEntry.conversationId
      val _cursorIndexOfConversationId: Int = 1
      // DatabaseConversationEntry.identifier
      val _cursorIndexOfIdentifier: Int = 2
      // DatabaseConversationEntry.entryType
      val _cursorIndexOfEntryType: Int = 3
      // DatabaseConversationEntry.transcriptedTimestamp
      val _cursorIndexOfTranscriptedTimestamp: Int = 4
      // DatabaseConversationEntry.timestamp
      val _cursorIndexOfTimestamp: Int = 5
      // DatabaseConversationEntry.status
      val _cursorIndexOfStatus: Int = 6
      // DatabaseConversationEntry.entryId
      val _cursorIndexOfEntryId: Int = 7
      // DatabaseConversationEntry.isDirty
      val _cursorIndexOfIsDirty: Int = 8
      // DatabaseConversationEntry.errorMessage
      val _cursorIndexOfErrorMessage: Int = 9
      // DatabaseConversationEntry.errorCode
      val _cursorIndexOfErrorCode: Int = 10
      val _collectionSender: ArrayMap<String, ParticipantEntity?> = ArrayMap<String,
          ParticipantEntity?>()
      val _collectionMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionReplies: ArrayMap<String, ArrayList<MessageWithRelations>> = ArrayMap<String,
          ArrayList<MessageWithRelations>>()
      val _collectionParentMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionQuotedMessage: ArrayMap<String, MessageWithRelations?> = ArrayMap<String,
          MessageWithRelations?>()
      val _collectionRoutingResult: ArrayMap<String, DatabaseRoutingResult?> = ArrayMap<String,
          DatabaseRoutingResult?>()
      val _collectionRoutingWorkResult: ArrayMap<String, DatabaseRoutingWorkResult?> = ArrayMap<String,
          DatabaseRoutingWorkResult?>()
      val _collectionStreamingTokens: ArrayMap<String, ArrayList<StreamingTokenEntity>> =
          ArrayMap<String, ArrayList<StreamingTokenEntity>>()
      val _collectionUnknownEntry: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String,
          UnknownEntryEntity?>()
      while (_stmt.step()) {
        _collectionSender.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_1: String = _stmt.getText(_cursorIndexOfEntryId)
        if (!_collectionReplies.contains(_key_1)) {
          _collectionReplies.put(_key_1, ArrayList<MessageWithRelations>())
        }
        _collectionParentMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionQuotedMessage.put(_stmt.getText(_cursorIndexOfIdentifier), null)
        _collectionRoutingResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionRoutingWorkResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_2: String = _stmt.getText(_cursorIndexOfIdentifier)
        if (!_collectionStreamingTokens.contains(_key_2)) {
          _collectionStreamingTokens.put(_key_2, ArrayList<StreamingTokenEntity>())
        }
        _collectionUnknownEntry.put(_stmt.getText(_cursorIndexOfEntryId), null)
      }
      // The rows are walked twice. All nested relations are loaded between the two walks, so the
      // second walk can attach them.
      _stmt.reset()
      loadEntryParticipants(connection, _collectionSender)
      fetchMessageRelations(connection, _collectionMessage)
      fetchRepliesByMessageIds(connection, _collectionReplies)
      fetchRepliesByMessageIds(connection, _collectionParentMessage)
      fetchRepliesByMessageIds(connection, _collectionQuotedMessage)
      loadRoutingResults(connection, _collectionRoutingResult)
      loadRoutingWorkResults(connection, _collectionRoutingWorkResult)
      loadStreamingTokensChunk(connection, _collectionStreamingTokens)
      loadUnknownEntries(connection, _collectionUnknownEntry)
      while (_stmt.step()) {
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_itemKeyIndex))
        val _tmpRelation: ArrayList<ConversationEntryCollector>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConversationEntryCollector
          val _tmp: String
          _tmp = _stmt.getText(_cursorIndexOfSenderDisplayName)
          val _tmp_1: UUID
          _tmp_1 = convertByteToUUID(_stmt.getBlob(_cursorIndexOfConversationId))
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_cursorIndexOfIdentifier)
          val _tmp_3: ConversationEntryType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_cursorIndexOfEntryType)
          _tmp_3 = parseConversationEntryType(_tmp_4)
          val _tmp_5: Long?
          if (_stmt.isNull(_cursorIndexOfTranscriptedTimestamp)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_cursorIndexOfTranscriptedTimestamp)
          }
          val _tmp_6: Long
          _tmp_6 = _stmt.getLong(_cursorIndexOfTimestamp)
          val _tmp_7: ConversationEntryStatus
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_cursorIndexOfStatus).toInt()
          _tmp_7 = ConversationEntryStatusMapper.statusFromValue(_tmp_8)
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_cursorIndexOfEntryId)
          val _tmp_10: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfIsDirty).toInt()
          _tmp_10 = _tmp_11 != 0
          val _tmp_12: ErrorDetails?
          if (_stmt.isNull(_cursorIndexOfErrorMessage) &&
              _stmt.isNull(_cursorIndexOfErrorCode)) {
            _tmp_12 = null
          } else {
            val _tmp_13: String?
            if (_stmt.isNull(_cursorIndexOfErrorMessage)) {
              _tmp_13 = null
            } else {
              _tmp_13 = _stmt.getText(_cursorIndexOfErrorMessage)
            }
            val _tmp_14: Int?
            if (_stmt.isNull(_cursorIndexOfErrorCode)) {
              _tmp_14 = null
            } else {
              val _tmp_15: Int
              _tmp_15 = _stmt.getLong(_cursorIndexOfErrorCode).toInt()
              _tmp_14 = _tmp_15
            }
            _tmp_12 = ErrorDetails(_tmp_13, _tmp_14)
          }
          _item_1 = ConversationEntryCollector(parent =
              ConversationEntryEntity(senderDisplayName = _tmp, conversationId = _tmp_1, identifier
              = _tmp_2, entryType = _tmp_3, transcriptedTimestamp = _tmp_5, timestamp =
              _tmp_6, status = _tmp_7, errorDetails = _tmp_12, entryId = _tmp_9, isDirty =
              _tmp_10), sender =
              _collectionSender.get(_stmt.getText(_cursorIndexOfEntryId)) ?:
              error("Relationship item 'sender' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'entryId' and entityColumn named 'subject'."),
              message = _collectionMessage.get(_stmt.getText(_cursorIndexOfEntryId)), replies =
              _collectionReplies.getValue(_stmt.getText(_cursorIndexOfEntryId)), parentMessage =
              _collectionParentMessage.get(_stmt.getText(_cursorIndexOfEntryId)), quotedMessage =
              _collectionQuotedMessage.get(_stmt.getText(_cursorIndexOfIdentifier)),
              routingResult = _collectionRoutingResult.get(_stmt.getText(_cursorIndexOfEntryId)),
              routingWorkResult =
              _collectionRoutingWorkResult.get(_stmt.getText(_cursorIndexOfEntryId)),
              streamingTokens =
              _collectionStreamingTokens.getValue(_stmt.getText(_cursorIndexOfIdentifier)),
              unknownEntry = _collectionUnknownEntry.get(_stmt.getText(_cursorIndexOfEntryId)))
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, per targetMessageIdentifier, the list of streaming tokens. Callers pass entry
   * identifier keys, not entryIds. Tokens have no nested relations, so a single pass over the rows
   * is enough.
   */
  private fun loadStreamingTokensChunk(connection: SQLiteConnection,
      map: ArrayMap<String, MutableList<StreamingTokenEntity>>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadStreamingTokensChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (")
      val _inputSize: Int = map.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Without the key column no rows can be matched, so the lists are left empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "targetMessageIdentifier")
      if (_itemKeyIndex == -1) {
        return
      }
      // DatabaseStreamingToken.tokenType
      val _cursorIndexOfTokenType: Int = 0
      // DatabaseStreamingToken.sequenceNumber
      val _cursorIndexOfSequenceNumber: Int = 1
      // DatabaseStreamingToken.timestamp
      val _cursorIndexOfTimestamp: Int = 2
      // DatabaseStreamingToken.targetMessageIdentifier
      val _cursorIndexOfTargetMessageIdentifier: Int = 3
      // DatabaseStreamingToken.batchNumber
      val _cursorIndexOfBatchNumber: Int = 4
      // DatabaseStreamingToken.turnId
      val _cursorIndexOfTurnId: Int = 5
      // DatabaseStreamingToken.text
      val _cursorIndexOfText: Int = 6
      // DatabaseStreamingToken.valid
      val _cursorIndexOfValid: Int = 7
      // DatabaseStreamingToken.reason
      val _cursorIndexOfReason: Int = 8
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<StreamingTokenEntity>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: StreamingTokenEntity
          val _tmp: StreamingTokenType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_cursorIndexOfTokenType)
          _tmp = parseStreamingTokenType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_cursorIndexOfSequenceNumber).toInt()
          val _tmp_3: Long
          _tmp_3 = _stmt.getLong(_cursorIndexOfTimestamp)
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_cursorIndexOfTargetMessageIdentifier)
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_cursorIndexOfBatchNumber).toInt()
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_cursorIndexOfTurnId)
          val _tmp_7: String?
          if (_stmt.isNull(_cursorIndexOfText)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_cursorIndexOfText)
          }
          val _tmp_8: StreamingTokenValidationResult?
          if (_stmt.isNull(_cursorIndexOfValid) && _stmt.isNull(_cursorIndexOfReason)) {
            _tmp_8 = null
          } else {
            val _tmp_9: Boolean
            // When valid is NULL but reason is not, getLong returns 0 for the NULL, so valid reads
            // as false.
            _tmp_9 = _stmt.getLong(_cursorIndexOfValid).toInt() != 0
            val _tmp_10: String?
            if (_stmt.isNull(_cursorIndexOfReason)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _stmt.getText(_cursorIndexOfReason)
            }
            _tmp_8 = StreamingTokenValidationResult(_tmp_9, _tmp_10)
          }
          // Arguments are positional, so their order must follow the StreamingTokenEntity
          // constructor.
          _item_1 = StreamingTokenEntity(_tmp, _tmp_2.toLong(), _tmp_3,.toLong() _tmp_4, _tmp_5, _tmp_6, _tmp_7,
              _tmp_8)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each section-id key of the sparse array with its date-picker input, or leaves it null.
   * Results are written into the passed map by put rather than returned.
   */
  private fun loadDatePickerInputs(connection: SQLiteConnection,
      map: LongSparseArray<FormInput.DatePickerInput?>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size() > 999) {
      // false matches a map with one value per key, as opposed to the list-valued maps, which pass
      // true.
      recursiveFetchLongSparseArray(map, false) { _tmpMap ->
        loadDatePickerInputs(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (")
      val _inputSize: Int = map.size()
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    val _size: Int = map.size()
    var _argIndex: Int = 1
    // Keys are bound in the sparse array's index order. The IN clause does not depend on order, so
    // any order works.
    for (_index in 0 until _size) {
      _stmt.bindLong(_argIndex, map.keyAt(_index))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentSectionId")
      if (_itemKeyIndex == -1) {
        return
      }
      // DatabaseDatePickerInput.parentSectionId
      val _cursorIndexOfParentSectionId: Int = 0
      // DatabaseDatePickerInput.id
      val _cursorIndexOfId: Int = 1
      // DatabaseDatePickerInput.label
      val _cursorIndexOfLabel: Int = 2
      // DatabaseDatePickerInput.hintText
      val _cursorIndexOfHintText: Int = 3
      // DatabaseDatePickerInput.required
      val _cursorIndexOfRequired: Int = 4
      // DatabaseDatePickerInput.dateFormat
      val _cursorIndexOfDateFormat: Int = 5
      // DatabaseDatePickerInput.startDate
      val _cursorIndexOfStartDate: Int = 6
      // DatabaseDatePickerInput.minimumDate
      val _cursorIndexOfMinimumDate: Int = 7
      // DatabaseDatePickerInput.maximumDate
      val _cursorIndexOfMaximumDate: Int = 8
      // DatabaseDatePickerInput.inputType
      val _cursorIndexOfInputType: Int = 9
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Rows are matched by containsKey, because every requested key already sits in the map
        // with a null value.
        if (map.containsKey(_tmpKey)) {
          val _tmp: Long
          _tmp = _stmt.getLong(_cursorIndexOfParentSectionId)
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_cursorIndexOfId)
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_cursorIndexOfLabel)
          val _tmp_3: String?
          if (_stmt.isNull(_cursorIndexOfHintText)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfHintText)
          }
          val _tmp_4: Boolean?
          if (_stmt.isNull(_cursorIndexOfRequired)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_cursorIndexOfRequired).toInt() != 0
          }
          val _tmp_5: String?
          if (_stmt.isNull(_cursorIndexOfDateFormat)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_cursorIndexOfDateFormat)
          }
          val _tmp_6: String?
          if (_stmt.isNull(_cursorIndexOfStartDate)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_cursorIndexOfStartDate)
          }
          val _tmp_7: String?
          if (_stmt.isNull(_cursorIndexOfMinimumDate)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_cursorIndexOfMinimumDate)
          }
          val _tmp_8: String?
          if (_stmt.isNull(_cursorIndexOfMaximumDate)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_cursorIndexOfMaximumDate)
          }
          val _tmp_9: Input.InputType
          // inputType is converted from its stored text form. The column is read as non-null.
          _tmp_9 = toInputType(_stmt.getText(_cursorIndexOfInputType))
          // put replaces the null placeholder. If two rows share a parentSectionId, the later row
          // wins.
          map.put(_tmpKey, FormInput.DatePickerInput(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4,
              _tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9))
        }
      }
    } finally {
      _stmt.close()
    }
  }
  private fun updateInboundWatermark(watermark: InboundWatermark, _connection: SQLiteConnection): Int =
      InboundWatermarkUpdateAdapter().handle(_connection, watermark)

  private fun updateOutboundWatermark(watermark: OutboundWatermark, _connection: SQLiteConnection): Int =
      OutboundWatermarkUpdateAdapter().handle(_connection, watermark)

  /**
   * One conversation by id: the list query filtered to that id.
   */
  private fun queryConversationById(_sql: String, id: UUID, _connection: SQLiteConnection): ConversationInput? =
      queryConversations(LIST_SQL, true, Long.MAX_VALUE, id, false, 1, _connection).firstOrNull()

  public companion object {
    private const val LIST_SQL: String =
        "\n            \n            SELECT * FROM DatabaseConversation\n            WHERE\n                CASE WHEN ? THEN IFNULL(createdAt, 0) < ?\n                    ELSE IFNULL(createdAt, 0) > ? END\n                AND CASE WHEN ? IS NOT NULL THEN identifier = ?\n                    ELSE identifier = identifier END\n            ORDER BY\n                CASE WHEN ? THEN lastActivityTimestamp END DESC,\n                createdAt DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        "


    public fun emptyList(): List<Any> = kotlin.collections.emptyList()


        /**
         * No type converter classes are required by these loaders.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()


        private fun readConversation(
            sql: String,
            conversationId: UUID,
            dao: ConversationEntryDao2,
            connection: SQLiteConnection,
        ): ConversationDto? {
            // The statement is closed in finally on every path, including when
            // getColumnIndexOrThrow or a loader throws.
            val statement = connection.prepare(sql)
            try {
                // The conversation UUID is bound as bytes, matching how identifiers are stored and
                // compared as blobs.
                statement.bindBlob(1, convertUUIDToByte(conversationId))
                // getColumnIndexOrThrow fails fast if the query does not return a column the
                // mapping below depends on.
                val identifierIndex = getColumnIndexOrThrow(statement, "identifier")
                val developerNameIndex = getColumnIndexOrThrow(statement, "developerName")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val inboundWatermarkIndex = getColumnIndexOrThrow(statement, "inboundHighWatermarkEntryId")
                val outboundWatermarkIndex = getColumnIndexOrThrow(statement, "outboundHighWatermarkEntryId")
                val lastActivityIndex = getColumnIndexOrThrow(statement, "lastActivityTimestamp")
                val dorveNoSubmissionIndex = getColumnIndexOrThrow(statement, "dorveNoSubmissionTimestamp")
                val termsEnabledIndex = getColumnIndexOrThrow(statement, "isTermsAndConditionsEnabled")
                val termsRequiredIndex = getColumnIndexOrThrow(statement, "isTermsAndConditionsRequired")
                val labelIndex = getColumnIndexOrThrow(statement, "label")
                val isCheckedIndex = getColumnIndexOrThrow(statement, "isChecked")
                val errorTypeIndex = getColumnIndexOrThrow(statement, "errorType")
                // Blob keys are wrapped because ByteArray equality is by reference. The wrapper
                // compares by content, so the copy returned by each getBlob call finds the entry
                // made for the same identifier.
                val participants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val dorveNoFields = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val inboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val outboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val activeParticipants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val lastActivityEntries = LongSparseArray<ConversationEntryEntity?>()
                val activeParticipantEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val unreadMessageEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                // First pass only gathers relation keys, each mapped to an empty list or a null
                // placeholder. The related rows are then fetched in batches by the load* calls,
                // and a second pass over the same rows assembles the objects.
                while (statement.step()) {
                    val participantsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!participants.containsKey(participantsKey)) {
                        participants.put(participantsKey, ArrayList())
                    }
                    val dorveNoFieldsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!dorveNoFields.containsKey(dorveNoFieldsKey)) {
                        dorveNoFields.put(dorveNoFieldsKey, ArrayList())
                    }
                    val inboundEntryId: String?
                    if (statement.isNull(inboundWatermarkIndex)) {
                        inboundEntryId = null
                    } else {
                        inboundEntryId = statement.getText(inboundWatermarkIndex)
                    }
                    if (inboundEntryId != null) {
                        // A null value marks the id as wanted. loadConversationEntries replaces it
                        // with the matching entry.
                        inboundEntries.put(inboundEntryId, null)
                    }
                    val outboundEntryId: String?
                    if (statement.isNull(outboundWatermarkIndex)) {
                        outboundEntryId = null
                    } else {
                        outboundEntryId = statement.getText(outboundWatermarkIndex)
                    }
                    if (outboundEntryId != null) {
                        outboundEntries.put(outboundEntryId, null)
                    }
                    val activeParticipantsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!activeParticipants.containsKey(activeParticipantsKey)) {
                        activeParticipants.put(activeParticipantsKey, ArrayList())
                    }
                    // The timestamp itself is the key, so conversations with an equal
                    // lastActivityTimestamp share one looked-up entry.
                    lastActivityEntries.put(statement.getLong(lastActivityIndex), null)
                    val activeParticipantEntriesKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!activeParticipantEntries.containsKey(activeParticipantEntriesKey)) {
                        activeParticipantEntries.put(activeParticipantEntriesKey, ArrayList())
                    }
                    val unreadMessageEntriesKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!unreadMessageEntries.containsKey(unreadMessageEntriesKey)) {
                        unreadMessageEntries.put(unreadMessageEntriesKey, ArrayList())
                    }
                }
                statement.reset()
                dao.loadConversationParticipants(connection, participants)
                dao.loadDorveNoFields(connection, dorveNoFields)
                dao.loadConversationEntries(connection, inboundEntries)
                // Inbound and outbound watermark ids are kept in separate maps, so an id that
                // appears in both is looked up once per map.
                dao.loadConversationEntries(connection, outboundEntries)
                dao.loadActiveParticipants(connection, activeParticipants)
                dao.loadConversationEntriesByTimestamp(connection, lastActivityEntries)
                dao.loadActiveParticipantEntriesChunk(connection, activeParticipantEntries)
                dao.loadUnreadMessageEntriesChunk(connection, unreadMessageEntries)
                val result: ConversationDto?
                if (statement.step()) {
                    val identifier = convertByteToUUID(statement.getBlob(identifierIndex))
                    val developerName = statement.getText(developerNameIndex)
                    val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    val inboundWatermark = if (statement.isNull(inboundWatermarkIndex)) null else statement.getText(inboundWatermarkIndex)
                    val outboundWatermark = if (statement.isNull(outboundWatermarkIndex)) null else statement.getText(outboundWatermarkIndex)
                    val lastActivityTimestamp = statement.getLong(lastActivityIndex)
                    val dorveNoSubmissionTimestamp = if (statement.isNull(dorveNoSubmissionIndex)) null else statement.getLong(dorveNoSubmissionIndex)
                    val termsAndConditions: TermsAndConditions?
                    if (statement.isNull(termsEnabledIndex) && (statement.isNull(termsRequiredIndex) && (statement.isNull(labelIndex) && (statement.isNull(isCheckedIndex) && statement.isNull(errorTypeIndex))))) {
                        termsAndConditions = null
                    } else {
                        // Stored as an integer: 0 reads as false, any other value reads as true.
                        val isEnabled = statement.getLong(termsEnabledIndex).toInt() != 0
                        val requiredValue: Int?
                        if (statement.isNull(termsRequiredIndex)) {
                            requiredValue = null
                        } else {
                            requiredValue = statement.getLong(termsRequiredIndex).toInt()
                        }
                        // isRequired keeps NULL apart from 0: NULL gives null, 0 gives false, and
                        // any other value (for example 1) gives true.
                        val isRequired = if (requiredValue != null) requiredValue != 0 else null
                        val label = if (statement.isNull(labelIndex)) null else statement.getText(labelIndex)
                        val isChecked = statement.getLong(isCheckedIndex).toInt() != 0
                        val errorType: PreChatErrorType = DorveNoErrorTypeMapper.errorTypeFromString(statement.getText(errorTypeIndex))
                        termsAndConditions = TermsAndConditions(isEnabled, isRequired, label, isChecked, errorType)
                    }
                    val conversation = ConversationDto(
                        identifier,
                        developerName,
                        createdAt,
                        inboundWatermark,
                        outboundWatermark,
                        lastActivityTimestamp,
                        dorveNoSubmissionTimestamp,
                        termsAndConditions,
                    )
                    // getValue throws when the key is absent. Each identifier seen here was put
                    // into these maps during the first pass, so the lookups succeed as long as
                    // both passes return the same rows.
                    val participantList = participants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val dorveNoFieldList = dorveNoFields.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val inboundKey: String?
                    if (statement.isNull(inboundWatermarkIndex)) {
                        inboundKey = null
                    } else {
                        inboundKey = statement.getText(inboundWatermarkIndex)
                    }
                    // The placeholder stays null if loadConversationEntries found no entry for
                    // this watermark id, so inboundEntry can be null even when the watermark
                    // column is set.
                    val inboundEntry = if (inboundKey != null) inboundEntries[inboundKey] else null
                    val outboundKey: String?
                    if (statement.isNull(outboundWatermarkIndex)) {
                        outboundKey = null
                    } else {
                        outboundKey = statement.getText(outboundWatermarkIndex)
                    }
                    val outboundEntry = if (outboundKey != null) outboundEntries[outboundKey] else null
                    val activeParticipantList = activeParticipants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val lastActivityEntry = lastActivityEntries.get(statement.getLong(lastActivityIndex))
                    val activeParticipantEntryList = activeParticipantEntries.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val unreadMessageEntryList = unreadMessageEntries.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    result = ConversationDto(
                        conversation,
                        participantList,
                        dorveNoFieldList,
                        inboundEntry,
                        outboundEntry,
                        activeParticipantList,
                        lastActivityEntry,
                        activeParticipantEntryList,
                        unreadMessageEntryList,
                    )
                } else {
                    result = null
                }
                return result
            } finally {
                statement.close()
            }
        }

        private fun readConversations(
            sql: String,
            timestampFlag: Boolean,
            timestamp: Long,
            conversationId: UUID?,
            conversationFlag: Boolean,
            limit: Int,
            dao: ConversationEntryDao2,
            connection: SQLiteConnection,
        ): List<ConversationDto> {
            val statement = connection.prepare(sql)
            // Booleans are bound as 0 or 1, because SQLite has no boolean type.
            val timestampFlagValue = (if (timestampFlag) 1 else 0).toLong()
            try {
                // The parameter order must match the placeholders in sql. The timestamp, the
                // conversation id and the limit each fill two positions, and both positions must
                // receive the same value.
                statement.bindLong(1, timestampFlagValue)
                statement.bindLong(2, timestamp)
                statement.bindLong(3, timestamp)
                // A null conversationId is bound as SQL NULL at both of its positions rather than
                // as an empty blob.
                if (conversationId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindBlob(4, convertUUIDToByte(conversationId))
                }
                if (conversationId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindBlob(5, convertUUIDToByte(conversationId))
                }
                statement.bindLong(6, (if (conversationFlag) 1 else 0).toLong())
                val limitValue = limit.toLong()
                statement.bindLong(7, limitValue)
                statement.bindLong(8, limitValue)
                val identifierIndex = getColumnIndexOrThrow(statement, "identifier")
                val developerNameIndex = getColumnIndexOrThrow(statement, "developerName")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val inboundWatermarkIndex = getColumnIndexOrThrow(statement, "inboundHighWatermarkEntryId")
                val outboundWatermarkIndex = getColumnIndexOrThrow(statement, "outboundHighWatermarkEntryId")
                val lastActivityIndex = getColumnIndexOrThrow(statement, "lastActivityTimestamp")
                val dorveNoSubmissionIndex = getColumnIndexOrThrow(statement, "dorveNoSubmissionTimestamp")
                val termsEnabledIndex = getColumnIndexOrThrow(statement, "isTermsAndConditionsEnabled")
                val termsRequiredIndex = getColumnIndexOrThrow(statement, "isTermsAndConditionsRequired")
                val labelIndex = getColumnIndexOrThrow(statement, "label")
                val isCheckedIndex = getColumnIndexOrThrow(statement, "isChecked")
                val errorTypeIndex = getColumnIndexOrThrow(statement, "errorType")
                val participants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val dorveNoFields = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val inboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val outboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val activeParticipants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val lastActivityEntries = LongSparseArray<ConversationEntryEntity?>()
                val activeParticipantEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val unreadMessageEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                while (statement.step()) {
                    val participantsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!participants.containsKey(participantsKey)) {
                        participants.put(participantsKey, ArrayList())
                    }
                    val dorveNoFieldsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!dorveNoFields.containsKey(dorveNoFieldsKey)) {
                        dorveNoFields.put(dorveNoFieldsKey, ArrayList())
                    }
                    val inboundEntryId: String?
                    if (statement.isNull(inboundWatermarkIndex)) {
                        inboundEntryId = null
                    } else {
                        inboundEntryId = statement.getText(inboundWatermarkIndex)
                    }
                    if (inboundEntryId != null) {
                        inboundEntries.put(inboundEntryId, null)
                    }
                    val outboundEntryId: String?
                    if (statement.isNull(outboundWatermarkIndex)) {
                        outboundEntryId = null
                    } else {
                        outboundEntryId = statement.getText(outboundWatermarkIndex)
                    }
                    if (outboundEntryId != null) {
                        outboundEntries.put(outboundEntryId, null)
                    }
                    val activeParticipantsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!activeParticipants.containsKey(activeParticipantsKey)) {
                        activeParticipants.put(activeParticipantsKey, ArrayList())
                    }
                    lastActivityEntries.put(statement.getLong(lastActivityIndex), null)
                    val activeParticipantEntriesKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!activeParticipantEntries.containsKey(activeParticipantEntriesKey)) {
                        activeParticipantEntries.put(activeParticipantEntriesKey, ArrayList())
                    }
                    val unreadMessageEntriesKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!unreadMessageEntries.containsKey(unreadMessageEntriesKey)) {
                        unreadMessageEntries.put(unreadMessageEntriesKey, ArrayList())
                    }
                }
                statement.reset()
                dao.loadConversationParticipants(connection, participants)
                dao.loadDorveNoFields(connection, dorveNoFields)
                dao.loadConversationEntries(connection, inboundEntries)
                dao.loadConversationEntries(connection, outboundEntries)
                dao.loadActiveParticipants(connection, activeParticipants)
                dao.loadConversationEntriesByTimestamp(connection, lastActivityEntries)
                dao.loadActiveParticipantEntriesChunk(connection, activeParticipantEntries)
                dao.loadUnreadMessageEntriesChunk(connection, unreadMessageEntries)
                // Conversations are added in the order the query returns rows. An empty result
                // gives an empty list, not null.
                val result = ArrayList<ConversationDto>()
                while (statement.step()) {
                    val identifier = convertByteToUUID(statement.getBlob(identifierIndex))
                    val developerName = statement.getText(developerNameIndex)
                    val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    val inboundWatermark = if (statement.isNull(inboundWatermarkIndex)) null else statement.getText(inboundWatermarkIndex)
                    val outboundWatermark = if (statement.isNull(outboundWatermarkIndex)) null else statement.getText(outboundWatermarkIndex)
                    val lastActivityTimestamp = statement.getLong(lastActivityIndex)
                    val dorveNoSubmissionTimestamp = if (statement.isNull(dorveNoSubmissionIndex)) null else statement.getLong(dorveNoSubmissionIndex)
                    val termsAndConditions: TermsAndConditions?
                    if (statement.isNull(termsEnabledIndex) && (statement.isNull(termsRequiredIndex) && (statement.isNull(labelIndex) && (statement.isNull(isCheckedIndex) && statement.isNull(errorTypeIndex))))) {
                        termsAndConditions = null
                    } else {
                        val isEnabled = statement.getLong(termsEnabledIndex).toInt() != 0
                        val requiredValue: Int?
                        if (statement.isNull(termsRequiredIndex)) {
                            requiredValue = null
                        } else {
                            requiredValue = statement.getLong(termsRequiredIndex).toInt()
                        }
                        val isRequired = if (requiredValue != null) requiredValue != 0 else null
                        val label = if (statement.isNull(labelIndex)) null else statement.getText(labelIndex)
                        val isChecked = statement.getLong(isCheckedIndex).toInt() != 0
                        val errorType: PreChatErrorType = DorveNoErrorTypeMapper.errorTypeFromString(statement.getText(errorTypeIndex))
                        termsAndConditions = TermsAndConditions(isEnabled, isRequired, label, isChecked, errorType)
                    }
                    val conversation = ConversationDto(
                        identifier,
                        developerName,
                        createdAt,
                        inboundWatermark,
                        outboundWatermark,
                        lastActivityTimestamp,
                        dorveNoSubmissionTimestamp,
                        termsAndConditions,
                    )
                    val participantList = participants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val dorveNoFieldList = dorveNoFields.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val inboundKey: String?
                    if (statement.isNull(inboundWatermarkIndex)) {
                        inboundKey = null
                    } else {
                        inboundKey = statement.getText(inboundWatermarkIndex)
                    }
                    val inboundEntry = if (inboundKey != null) inboundEntries[inboundKey] else null
                    val outboundKey: String?
                    if (statement.isNull(outboundWatermarkIndex)) {
                        outboundKey = null
                    } else {
                        outboundKey = statement.getText(outboundWatermarkIndex)
                    }
                    val outboundEntry = if (outboundKey != null) outboundEntries[outboundKey] else null
                    val activeParticipantList = activeParticipants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val lastActivityEntry = lastActivityEntries.get(statement.getLong(lastActivityIndex))
                    val activeParticipantEntryList = activeParticipantEntries.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val unreadMessageEntryList = unreadMessageEntries.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    result.add(
                        ConversationDto(
                            conversation,
                            participantList,
                            dorveNoFieldList,
                            inboundEntry,
                            outboundEntry,
                            activeParticipantList,
                            lastActivityEntry,
                            activeParticipantEntryList,
                            unreadMessageEntryList,
                        ),
                    )
                }
                return result
            } finally {
                statement.close()
            }
        }

        /**
         * Callback target for recursiveFetchArrayMap. Each chunk re-enters loadInputValues with
         * fewer keys than the parameter limit.
         */
        private fun loadInputValuesChunk(
            dao: ConversationEntryDao2,
            connection: SQLiteConnection,
            chunk: ArrayMap<String, ArrayList<SelectedInputValues>>,
        ) {
            dao.loadInputValues(connection, chunk)
        }
  }
}
