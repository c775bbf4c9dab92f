/*
 * Reads and writes conversation rows in a Room database and assembles each conversation with its
 * related entries, participants, watermark entries, attachments and other child data. Each read
 * runs in two passes over one prepared statement. The first pass collects relation keys into maps
 * and hands those maps to loader methods that run their own queries. After a reset, the second
 * pass builds each result from the row and the filled maps. The batch loaders split more than 999
 * keys into recursive calls, and public suspend methods run their work through performSuspending,
 * or through createFlow for the observable list.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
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
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import component.AttachmentEntity
import component.CarouselContent
import component.DatabaseItemWithInteractions
import component.DatabaseRichLink
import component.InteractionGroup
import component.WebViewEntity
import conversation.ConversationDto
import conversation.ConversationEntryCollector
import conversation.ConversationInput
import app.chat.codec.MessageFormatMapper
import app.chat.codec.DorveNoErrorTypeMapper
import app.form.model.DatabaseFormInputsWithRelated
import formresponse.FormResponseWithChildren
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import message.DatabaseMessage
import message.MessageWithRelations
import dorveno.TermsAndConditions2
import watermark.InboundWatermark
import watermark.OutboundWatermark

/**
 * Room DAO for the DatabaseConversation table, built on ReadStateDao. Its public overrides
 * delegate to private query, bind and load helpers that take the open SQLiteConnection supplied by
 * performSuspending or createFlow.
 */
public class ConversationEntryDao2(
  __db: RoomDatabase,
) : ReadStateDao() {
  /**
   * The database that every method runs on, given to the constructor.
   */
  private val __db: RoomDatabase = __db

  /**
   * Declared lateinit and not assigned anywhere in this class, so reading it before assignment
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var __insertAdapterOfConversationDto: EntityInsertAdapter<ConversationDto>

  private lateinit var __deleteAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto>

  /**
   * Deletes by primary key only: the identifier is the only value bound, so the other fields of
   * the passed entity have no effect on which row is removed.
   */
  private var __deleteAdapterOfConversationDto_1: EntityDeleteOrUpdateAdapter<ConversationDto> =
      object : EntityDeleteOrUpdateAdapter<ConversationDto>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseConversation` WHERE `identifier` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ConversationDto) {
      // The UUID is bound as a blob by convertUUIDToByte, the same form that the read paths turn
      // back into a UUID with convertByteToUUID.
      statement.bindBlob(1, convertUUIDToByte(entity.identifier))
    }
  }

  /**
   * Declared lateinit like the other adapters; no code in this class assigns it.
   */
  private lateinit var __updateAdapterOfConversationDto: EntityDeleteOrUpdateAdapter<ConversationDto>

  /**
   * Runs the paged conversation SELECT used by readListAsFlow and returns fully assembled
   * ConversationInput objects. The eight placeholders map as follows: 1 is the direction flag, 2
   * and 3 are the timestamp for each CASE branch, 4 and 5 are the optional identifier filter, 6 is
   * the sort flag, and 7 and 8 are the limit. The statement is closed in the finally block,
   * whether the method returns or throws.
   */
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
      var _argIndex: Int = 1
      // SQLite has no boolean type, so the flag is bound as 1 or 0. It selects the `createdAt < ?`
      // branch when 1 and the `createdAt > ?` branch when 0.
      val _tmp: Int = if (_isFirstPage) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // The same timestamp is bound twice because only one CASE branch is evaluated, and each
      // branch has its own placeholder.
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 3
      _stmt.bindLong(_argIndex, _startFromTimestamp)
      _argIndex = 4
      // A null filter binds NULL to both slots. `? IS NOT NULL` is then false and the `identifier
      // = identifier` branch matches every row, so no conversation is filtered out.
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
      // When 0, the CASE in ORDER BY yields NULL for every row, so that sort key does nothing and
      // ordering falls back to createdAt DESC.
      val _tmp_1: Int = if (_readState) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 7
      // Bound twice for `LIMIT CASE WHEN ? = 0 THEN -1 ELSE ? END`. A limit of 0 becomes LIMIT -1,
      // which SQLite treats as no limit. A limit of 20 returns at most 20 rows.
      _stmt.bindLong(_argIndex, _limit.toLong())
      _argIndex = 8
      _stmt.bindLong(_argIndex, _limit.toLong())
      // Throws if `SELECT *` does not return a column of this name, so a renamed table column
      // fails here before any row is read.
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
      // Each relation gets its own key map. All maps keyed by identifier hold the same set of
      // keys, but they are filled by different loaders.
      val _collectionEntries: ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryInput>> =
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryInput>>()
      val _collectionChoiceCountParticipants: ArrayMap<ByteArrayWrapper, MutableList<Participant>> =
          ArrayMap<ByteArrayWrapper, MutableList<Participant>>()
      // Inbound and outbound watermark lookups are kept in separate maps keyed by entry id, so
      // each loader call fills only the side it was given.
      val _collectionChoiceCountEntries: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
      val _collectionChoiceCountEntries_1: ArrayMap<String, ConversationEntryCollector?> =
          ArrayMap<String, ConversationEntryCollector?>()
      // Keyed by lastActivityTimestamp rather than by conversation. Two conversations with the
      // same timestamp share one key and therefore one loaded entry.
      val _collectionParticipantCountEntries_1: LongSparseArray<ConversationEntryCollector?> =
          LongSparseArray<ConversationEntryCollector?>()
      val _collectionAttachments: ArrayMap<ByteArrayWrapper, MutableList<AttachmentEntity>> =
          ArrayMap<ByteArrayWrapper, MutableList<AttachmentEntity>>()
      val _collectionRichLinks: ArrayMap<ByteArrayWrapper, MutableList<DatabaseRichLink>> =
          ArrayMap<ByteArrayWrapper, MutableList<DatabaseRichLink>>()
      val _collectionUnreadEntryCountEntries:
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>> =
          ArrayMap<ByteArrayWrapper, MutableList<ConversationEntryCollector>>()
      // First pass collects the relation keys, second pass builds the results.
      while (_stmt.step()) {
        // The blob is wrapped because ByteArray keys compare by reference. The wrapper lets
        // repeated identifier bytes resolve to one key. The containsKey check keeps the first list
        // if a row repeats.
        val _tmpKey: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionEntries.containsKey(_tmpKey)) {
          _collectionEntries.put(_tmpKey, mutableListOf<ConversationEntryInput>())
        }
        val _tmpKey_1: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionChoiceCountParticipants.containsKey(_tmpKey_1)) {
          _collectionChoiceCountParticipants.put(_tmpKey_1, mutableListOf<Participant>())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfInboundHighWatermarkEntryId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfInboundHighWatermarkEntryId)
        }
        // A null watermark id registers no key. The second pass then skips the lookup and uses
        // null for that watermark entry.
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
        val _tmpKey_5: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
        // Registered with a null value for the loader to replace. A repeated timestamp just
        // overwrites the same null placeholder.
        _collectionParticipantCountEntries_1.put(_tmpKey_5, null)
        val _tmpKey_6: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionAttachments.containsKey(_tmpKey_6)) {
          _collectionAttachments.put(_tmpKey_6, mutableListOf<AttachmentEntity>())
        }
        val _tmpKey_7: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionRichLinks.containsKey(_tmpKey_7)) {
          _collectionRichLinks.put(_tmpKey_7, mutableListOf<DatabaseRichLink>())
        }
        val _tmpKey_8: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        if (!_collectionUnreadEntryCountEntries.containsKey(_tmpKey_8)) {
          _collectionUnreadEntryCountEntries.put(_tmpKey_8, mutableListOf<ConversationEntryCollector>())
        }
      }
      // Rewinds the statement so the same result rows can be stepped a second time. The bound
      // arguments stay in place, so the rows come back the same.
      _stmt.reset()
      // All loaders must finish before the second pass, because that pass only reads from these
      // maps and runs no queries of its own.
      loadActiveParticipantEntries(_connection, _collectionEntries)
      loadConversationParticipants(_connection, _collectionChoiceCountParticipants)
      loadHighWatermarkEntries(_connection, _collectionChoiceCountEntries)
      loadHighWatermarkEntries(_connection, _collectionChoiceCountEntries_1)
      loadActiveParticipants(_connection, _collectionAttachments)
      loadConversationEntriesByTimestamp(_connection, _collectionParticipantCountEntries_1)
      loadDorveNoFields(_connection, _collectionRichLinks)
      loadUnreadMessageEntries(_connection, _collectionUnreadEntryCountEntries)
      val _result: MutableList<ConversationInput> = mutableListOf<ConversationInput>()
      // Second pass. It decodes each column into a ConversationDto and attaches the related data
      // looked up by this row's keys.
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
        val _tmpTermsAndConditions: TermsAndConditions2?
        if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsEnabled) &&
            _stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired) &&
            _stmt.isNull(_columnIndexOfLabel) && _stmt.isNull(_columnIndexOfIsChecked) &&
            _stmt.isNull(_columnIndexOfErrorType)) {
          _tmpTermsAndConditions = null
        } else {
          val _tmpIsTermsAndConditionsEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsEnabled).toInt()
          // Any nonzero stored integer counts as true. For example, 2 reads as true and 0 as
          // false.
          _tmpIsTermsAndConditionsEnabled = _tmp_2 != 0
          val _tmpIsTermsAndConditionsRequired: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfIsTermsAndConditionsRequired)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfIsTermsAndConditionsRequired).toInt()
          }
          // A NULL column stays null instead of defaulting to false, so the three states null,
          // false and true are kept.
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
          // The stored text is turned back into a PreChatErrorType through the shared mapper, not
          // through a local parse method.
          _tmpErrorType = DorveNoErrorTypeMapper.errorTypeFromString(_tmp_5)
          _tmpTermsAndConditions =
              TermsAndConditions2(_tmpIsTermsAndConditionsEnabled, _tmpIsTermsAndConditionsRequired,
              _tmpLabel, _tmpIsChecked, _tmpErrorType)
        }
        _tmpEntity =
            ConversationDto(_tmpIdentifier, _tmpDeveloperName, _tmpCreatedAt,
            _tmpInboundHighWatermarkEntryId, _tmpOutboundHighWatermarkEntryId,
            _tmpLastActivityTimestamp, _tmpDorveNoSubmissionTimestamp, _tmpTermsAndConditions)
        val _tmpEntriesCollection: List<ConversationEntryInput>
        val _tmpKey_9: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        // getValue throws NoSuchElementException for a missing key. The first pass put every
        // identifier of these same rows into the map, so the key is present.
        _tmpEntriesCollection = _collectionEntries.getValue(_tmpKey_9)
        val _tmpParticipantsCollection: List<Participant>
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
          // Plain get here, because the loader may have found no entry for this id, in which case
          // the result is null.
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
        val _tmpAttachmentsCollection: List<AttachmentEntity>
        val _tmpKey_13: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpAttachmentsCollection = _collectionAttachments.getValue(_tmpKey_13)
        val _tmpFirstEntry: ConversationEntryCollector?
        val _tmpKey_14: Long = _stmt.getLong(_columnIndexOfLastActivityTimestamp)
        // LongSparseArray.get returns null when no entry was loaded for this timestamp.
        _tmpFirstEntry = _collectionParticipantCountEntries_1.get(_tmpKey_14)
        val _tmpDorveNoFieldsCollection: List<DatabaseRichLink>
        val _tmpKey_15: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpDorveNoFieldsCollection = _collectionRichLinks.getValue(_tmpKey_15)
        val _tmpUnreadEntryCountEntriesCollection: List<ConversationEntryCollector>
        val _tmpKey_16: ByteArrayWrapper = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfIdentifier))
        _tmpUnreadEntryCountEntriesCollection = _collectionUnreadEntryCountEntries.getValue(_tmpKey_16)
        // Combines the row entity with the eight relation results, in the order the
        // ConversationInput constructor expects.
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
   * Turns stored enum text back into an InputValueType. Matching is exact and case-sensitive, and
   * any other string throws IllegalArgumentException.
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

  /**
   * Fills each parent entry id's list in the map with InteractionGroup objects. Each group pairs a
   * DatabaseItemWithInteractions row with the interactions loaded for that item's itemId. The same
   * two-pass pattern is used here, with itemId as the inner key.
   */
  private fun loadInteractionItems(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<InteractionGroup>>) {
    val __mapKeySet: Set<String> = _map.keys
    // An empty key set returns before any SQL is prepared, leaving the map untouched.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches.
    if (_map.size > 999) {
      // Splits the map into batches of at most 999 keys and runs this method on each batch, so no
      // single IN list needs more bound parameters than that.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        loadInteractionItems(_connection, _tmpMap)
      }
      return
    }
    val _sb: StringBuilder = StringBuilder()
    _sb.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (")
    val _inputSize: Int = __mapKeySet.size
    // Appends one placeholder per key, so a set of 3 keys produces `IN (?,?,?)`.
    appendPlaceholders(_sb, _inputSize)
    _sb.append(")")
    val _sql: String = _sb.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binding is 1-based and follows the key set's iteration order. Since every key is matched
    // with IN, the order does not change the result.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
      // If the key column is absent, the method returns and the lists in the map stay as the
      // caller left them.
      if (_itemKeyIndex == -1) {
        return
      }
      val _tmpRelationshipTypeCollectionPojo: LongSparseArray<MutableList<Interaction>> =
          LongSparseArray<MutableList<Interaction>>()
      while (_stmt.step()) {
        val _tmpKey: Long
        // Column 4 is itemId, by its position in the explicit SELECT list. Columns are read by
        // index rather than by name throughout this method.
        _tmpKey = _stmt.getLong(4)
        if (!_tmpRelationshipTypeCollectionPojo.containsKey(_tmpKey)) {
          _tmpRelationshipTypeCollectionPojo.put(_tmpKey, mutableListOf<Interaction>())
        }
      }
      _stmt.reset()
      // Runs after the rewind and before the second pass, so the interaction lists exist by the
      // time groups are built.
      fetchOptionItemsByItemIds(_connection, _tmpRelationshipTypeCollectionPojo)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // Rows whose parentEntryId has no list in the map are skipped rather than added.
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
          val _tmpInteractionsCollection: MutableList<Interaction>
          val _tmpKey_2: Long = _stmt.getLong(4)
          // checkNotNull throws IllegalStateException if the loader left no list for this itemId.
          // The first pass registered every itemId from these rows.
          _tmpInteractionsCollection = checkNotNull(_tmpRelationshipTypeCollectionPojo.get(_tmpKey_2))
          val _item_1: InteractionGroup = InteractionGroup(_tmpBadge, _tmpInteractionsCollection)
          _collection.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored text to MessageReason. Only the two exact names match, and any other string throws
   * IllegalArgumentException.
   */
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

  /**
   * Maps stored text to ParticipantChangedOperation. "Unknown" is a valid stored value here, not a
   * fallback: any string outside the three names throws IllegalArgumentException.
   */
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

  /**
   * Replaces each entry id's value in the map with a MessageWithRelations built from its
   * DatabaseMessage row and nine child relations. Ids with no matching message row keep whatever
   * value they already had.
   */
  private fun fetchMessageRelations(_connection: SQLiteConnection,
      _map: ArrayMap<String, MessageWithRelations?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are loaded in batches.
    if (_map.size > 999) {
      // Above 999 keys the work is split into batches, each passed to
      // fetchMessageRelationsCallback rather than to this method directly.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchMessageRelationsCallback(_connection, _tmpMap)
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
      // Without an entryId column there is nothing to match, so the method returns and the map
      // stays unchanged.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "entryId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Single-valued relations are seeded with null and list relations with an empty list. After
      // loading, a missing single relation reads as null and a missing list reads as empty.
      val _tmpRelationshipTypeCollection: ArrayMap<String, AttachmentEntity?> =
          ArrayMap<String, AttachmentEntity?>()
      val _collectionChoiceOptions: ArrayMap<String, MutableList<ChoiceOption>> =
          ArrayMap<String, MutableList<ChoiceOption>>()
      val _collectionOptionItems: ArrayMap<String, MutableList<OptionItem>> =
          ArrayMap<String, MutableList<OptionItem>>()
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
      val _collectionWebsiteMetadataSafeUrlsCitations: ArrayMap<String, MutableList<Citation>> =
          ArrayMap<String, MutableList<Citation>>()
      // First pass. Every entryId in the result, column 0, is registered in all nine relation maps
      // before any loader runs.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(0)
        _tmpRelationshipTypeCollection.put(_tmpKey, null)
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(0)
        if (!_collectionChoiceOptions.containsKey(_tmpKey_1)) {
          _collectionChoiceOptions.put(_tmpKey_1, mutableListOf<ChoiceOption>())
        }
        val _tmpKey_2: String
        _tmpKey_2 = _stmt.getText(0)
        if (!_collectionOptionItems.containsKey(_tmpKey_2)) {
          _collectionOptionItems.put(_tmpKey_2, mutableListOf<OptionItem>())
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
          _collectionWebsiteMetadataSafeUrlsCitations.put(_tmpKey_8, mutableListOf<Citation>())
        }
      }
      // Rewinds so the message rows can be read again after the relation loaders have run their
      // own statements on the same connection.
      _stmt.reset()
      loadAttachmentsByEntry(_connection, _tmpRelationshipTypeCollection)
      fetchChoiceOptionsByEntryIds(_connection, _collectionChoiceOptions)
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
        // Only ids requested by the caller are written back. The IN clause already limits rows to
        // these keys, so this acts as a guard.
        if (_map.containsKey(_tmpKey_9)) {
          val _tmpMessage: DatabaseMessage
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(0)
          val _tmpMessageType: Message.ConversationEntryMessageType
          val _tmp: String
          _tmp = _stmt.getText(1)
          // Message type and format type are both non-null columns. Text that the parsers do not
          // recognise makes the whole load throw.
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
            // The reason is parsed only when the column is non-null. A NULL column gives a null
            // reason rather than an exception.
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
          // A NULL wasRevised stays null. Otherwise any nonzero value reads as true.
          _tmpWasRevised = _tmp_3?.let { it != 0 }
          _tmpMessage = DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText,
              _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier, _tmpWasRevised)
          val _tmpAttachment: AttachmentEntity?
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(0)
          _tmpAttachment = _tmpRelationshipTypeCollection.get(_tmpKey_10)
          val _tmpChoiceOptionsCollection: List<ChoiceOption>
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(0)
          // Safe to use getValue: the first pass created a list for every entryId seen in these
          // rows.
          _tmpChoiceOptionsCollection = _collectionChoiceOptions.getValue(_tmpKey_11)
          val _tmpOptionItemsCollection: List<OptionItem>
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
          val _tmpWebsiteMetadataSafeUrlsCitationsCollection: List<Citation>
          val _tmpKey_18: String
          _tmpKey_18 = _stmt.getText(0)
          _tmpWebsiteMetadataSafeUrlsCitationsCollection =
              _collectionWebsiteMetadataSafeUrlsCitations.getValue(_tmpKey_18)
          // Overwrites the placeholder for this entry id. If two rows share an entryId, the later
          // row's result is the one kept.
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
   * Sets lastActivityTimestamp to the given value, but only for the matching conversation whose
   * stored value is smaller, and returns the changed-row count. For example, stored 100 with new
   * value 150 gives 1 row changed, while a new value of 90 or 100 gives 0.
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
      // Reports how many rows the UPDATE changed on this connection: 0 when the id is missing or
      // the stored timestamp is not older.
      return getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs as a write in a transaction, so the whole list is inserted within one transaction.
   */
  public override suspend fun insertAll(list: List<ConversationDto>): Unit = performSuspending(__db,
      false, true) { _connection ->
    insertConversationList(list, _connection)
  }

  /**
   * Delegates to insertConversation, which opens its own write transaction.
   */
  public override suspend fun insertItem(item: ConversationDto): Long = insertConversation(item)

  /**
   * Returns the deleted-row count from the delete-by-identifier adapter: 0 when no conversation
   * has that identifier.
   */
  public override suspend fun deleteItem(item: ConversationDto): Int = deleteConversation(item)

  /**
   * Read-only lookup by primary key. `LIMIT 1` caps the query at one row, and the result is
   * nullable.
   */
  public override suspend fun readById(id: UUID): ConversationInput? = performSuspending(__db,
      true, true) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1"
    return@performSuspending queryConversationById(_sql, id, _connection)
  }

  /**
   * Returns one page of conversations using the same SQL as readListAsFlow, but once, through
   * queryConversationList. queryOlderMessages picks the direction and forceSortByLastActivity the
   * ordering.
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
    return@performSuspending queryConversationList(_sql, queryOlderMessages, startTime, startId,
        forceSortByLastActivity, requestSize, _connection)
  }

  /**
   * Same query as readList, but wrapped in createFlow. It re-runs and emits a new list whenever
   * any of the listed tables changes, including the child tables the loaders read, not just
   * DatabaseConversation.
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
    // Assembly goes through queryConversations, which performs the two-pass load described there.
    return@createFlow queryConversations(_sql, queryOlderMessages, startTime, startId,
        forceSortByLastActivity, requestSize, _connection)
  }

  /**
   * Despite its name, `before` is the new timestamp to write. The WHERE clause lets the stored
   * value only increase, so a repeated or older call returns 0.
   */
  public override suspend fun updateLastActivityTimestamp(id: UUID, before: Long): Int = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String =
        "\n        UPDATE DatabaseConversation SET lastActivityTimestamp = ?\n        WHERE identifier = ? AND lastActivityTimestamp < ?\n    "
    return@performSuspending updateLastActivity(_sql, before, id, _connection)
  }

  /**
   * Write transaction around updateInboundWatermark, returning its Int result.
   */
  public override suspend fun upsertItem(inboundWatermark: InboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateInboundWatermark(inboundWatermark, _connection)
  }

  /**
   * Write transaction around updateOutboundWatermark, the outbound counterpart of upsertItem.
   */
  public override suspend fun upsertItems(outboundWatermark: OutboundWatermark): Int = performSuspending(__db,
      false, true) { _connection ->
    updateOutboundWatermark(outboundWatermark, _connection)
  }

  /**
   * Inserts one conversation through insertConversationEntity in a write transaction and returns
   * its Long result.
   */
  public suspend fun insertConversation(c: ConversationDto): Long = performSuspending(__db,
      false, true) { _connection ->
    insertConversationEntity(c, _connection)
  }

  /**
   * Uses the identifier-only delete adapter, so the passed entity needs only the correct
   * identifier.
   */
  public suspend fun deleteConversation(c: ConversationDto): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfConversationDto_1.handle(_connection, c)
  }

  public companion object {
    /**
     * Qualified with the package because an unqualified emptyList() inside this companion would
     * resolve to this member and call itself.
     */
    public fun emptyList(): List<Any> = kotlin.collections.emptyList()
  }
}
