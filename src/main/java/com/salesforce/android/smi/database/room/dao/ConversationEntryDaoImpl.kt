/*
 * Loads conversation entries and their related rows from SQLite in batches keyed by parent ids,
 * and attaches them to maps of result lists or placeholders that the caller supplies. Each loader
 * binds the map's keys into an IN (...) query, and first splits any map with more than 999 keys
 * into recursive chunks. The two entry loaders run two passes over one prepared statement. The
 * first pass collects child keys and the child loaders fill those maps; then the statement is
 * reset and stepped again to build each ConversationEntryCollector from its row and the filled
 * maps. The section loader drives the three input loaders in the same way, and every statement is
 * closed in a finally block whether the load returns early, completes or throws.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import conversation.ErrorDetails
import conversation.ParticipantEntity
import app.chat.codec.ConversationEntryStatusMapper
import entry.RoutingResult
import entry.RoutingWorkResult
import entry.UnknownEntryEntity
import app.form.model.FormInput
import form.SingleInputSectionEntity
import app.form.model.SingleInputSectionWithRelated
import java.util.UUID
import kotlin.reflect.KClass
import message.MessageWithRelations
import sqlite.SQLiteConnection
import sqlite.SQLiteStatement
import streaming.StreamingTokenEntity

/**
 * The loaders shown here return nothing; they add to, or overwrite, entries of the map they are
 * given. The caller must therefore pass a map whose keys are the parent ids and whose values are
 * empty lists or null placeholders.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class ConversationEntryDaoImpl : ConversationEntryDao {
  private val database: RoomDatabase

  private val insertAdapter: h_2<*>

  private val deleteAdapter: f_2<*>

  private val updateAdapter: f_2<*>

  private val statusUpdateAdapter: f_2<*>

  /**
   * Fills, for each conversation id key, the list of entries linked through the
   * DatabaseActiveParticipant junction table. Keys are wrapped byte blobs because the conversation
   * id is stored as a blob. ByteArrayWrapper gives the map content-based equality, so a blob read
   * back from a row finds the key that was bound into the query.
   */
  private fun loadActiveParticipantEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, ArrayList<ConversationEntryCollector>>) {
    // An empty map would produce "IN ()", so the method returns before preparing anything.
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      // With 2500 keys this runs the loader on chunks of 999, 999 and 502 keys. The true flag
      // marks list values, and these are the caller's own list objects, so entries appended inside
      // a chunk already land in the caller's map.
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadActiveParticipantEntriesChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // The column order here fixes the hard-coded cursor indices below. The junction's
      // conversationId is appended as the twelfth column (index 11) so each row can be routed back
      // to its key, and a conversation linked to several entries yields several rows.
      append("SELECT `DatabaseConversationEntry`.`senderDisplayName` AS `senderDisplayName`,`DatabaseConversationEntry`.`conversationId` AS `conversationId`,`DatabaseConversationEntry`.`identifier` AS `identifier`,`DatabaseConversationEntry`.`entryType` AS `entryType`,`DatabaseConversationEntry`.`transcriptedTimestamp` AS `transcriptedTimestamp`,`DatabaseConversationEntry`.`timestamp` AS `timestamp`,`DatabaseConversationEntry`.`status` AS `status`,`DatabaseConversationEntry`.`entryId` AS `entryId`,`DatabaseConversationEntry`.`isDirty` AS `isDirty`,`DatabaseConversationEntry`.`errorMessage` AS `errorMessage`,`DatabaseConversationEntry`.`errorCode` AS `errorCode`,_junction.`conversationId` FROM `DatabaseActiveParticipant` AS _junction INNER JOIN `DatabaseConversationEntry` ON (_junction.`entryId` = `DatabaseConversationEntry`.`entryId`) WHERE _junction.`conversationId` IN (")
      val _inputSize: Int = map.size
      // Appends one "?" per key, separated by commas, so three keys give "IN (?,?,?)", matching
      // the binding loop below.
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    // SQLite bind indices start at 1. Keys are bound in the map's iteration order, and the same
    // map size was used to count the placeholders.
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      // The wrapped array's raw bytes are bound, so the query compares blob content against the
      // junction's conversationId column.
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    // Everything after prepare runs inside try, so the finally block closes the statement even
    // when a child loader or the non-null sender check throws.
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
      // Each child map is keyed by an entry's text id. The first pass puts every needed key with a
      // null or empty-list placeholder, the matching loader fills them, and the second pass reads
      // them back by the same key. Most maps are keyed by entryId, while the quoted-message and
      // streaming-token maps are keyed by identifier.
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
      val _collectionRoutingResult: ArrayMap<String, RoutingResult?> = ArrayMap<String,
          RoutingResult?>()
      val _collectionRoutingWorkResult: ArrayMap<String, RoutingWorkResult?> = ArrayMap<String,
          RoutingWorkResult?>()
      val _collectionStreamingTokens: ArrayMap<String, ArrayList<StreamingTokenEntity>> =
          ArrayMap<String, ArrayList<StreamingTokenEntity>>()
      val _collectionUnknownEntry: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String,
          UnknownEntryEntity?>()
      // The first pass only gathers keys; no entry objects are built yet because their relations
      // are not loaded.
      while (_stmt.step()) {
        // Putting the same entryId twice leaves a single key, so each child query binds each id
        // once even when an entry belongs to several requested conversations.
        _collectionSender.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_1: String = _stmt.getText(_cursorIndexOfEntryId)
        // Only the first occurrence creates the list. Every key in this map then has exactly one
        // list for loadMessageReplies to append to and for getValue to find later.
        if (!_collectionReplies.contains(_key_1)) {
          _collectionReplies.put(_key_1, ArrayList<MessageWithRelations>())
        }
        _collectionParentMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        // The quoted message is looked up by the entry's identifier, not its entryId, so this map
        // shares its keys with the streaming-token map rather than with the others.
        _collectionQuotedMessage.put(_stmt.getText(_cursorIndexOfIdentifier), null)
        _collectionRoutingResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionRoutingWorkResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_2: String = _stmt.getText(_cursorIndexOfIdentifier)
        if (!_collectionStreamingTokens.contains(_key_2)) {
          _collectionStreamingTokens.put(_key_2, ArrayList<StreamingTokenEntity>())
        }
        _collectionUnknownEntry.put(_stmt.getText(_cursorIndexOfEntryId), null)
      }
      // Reset rewinds the statement for the second pass. The bound keys stay in place, so the same
      // rows come back without rebinding.
      _stmt.reset()
      // The child maps must be filled before the second pass because each collector is built from
      // them. A loader that finds no row leaves the null placeholder, or the empty list for
      // list-valued maps.
      loadEntryParticipants(connection, _collectionSender)
      loadEntryMessages(connection, _collectionMessage)
      loadMessageReplies(connection, _collectionReplies)
      fetchMessagesByReplyIds(connection, _collectionParentMessage)
      // The same message loader serves both the parent-message map keyed by entryId and the
      // quoted-message map keyed by identifier; only the keys differ.
      fetchMessagesByReplyIds(connection, _collectionQuotedMessage)
      loadRoutingResults(connection, _collectionRoutingResult)
      loadRoutingWorkResults(connection, _collectionRoutingWorkResult)
      loadStreamingTokensChunk(connection, _collectionStreamingTokens)
      loadUnknownEntries(connection, _collectionUnknownEntry)
      // The second pass turns each row into one ConversationEntryCollector and appends it to the
      // list of the conversation it was joined from.
      while (_stmt.step()) {
        // The junction conversationId blob is wrapped again so the lookup compares content. A row
        // whose key has no list in map is skipped.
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
          // Status is stored as an integer. The 64-bit column value is narrowed to Int before
          // ConversationEntryStatusMapper turns it into a ConversationEntryStatus.
          _tmp_8 = _stmt.getLong(_cursorIndexOfStatus).toInt()
          _tmp_7 = ConversationEntryStatusMapper.statusFromValue(_tmp_8)
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_cursorIndexOfEntryId)
          val _tmp_10: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_cursorIndexOfIsDirty).toInt()
          // Any nonzero stored value means dirty, so 1 and 2 both read as true and only 0 reads as
          // false.
          _tmp_10 = _tmp_11 != 0
          // ErrorDetails is null only when both error columns are NULL. If just one is set, an
          // ErrorDetails is still built with the other field null; for example, code 500 with no
          // message gives ErrorDetails(null, 500).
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
          // The sender must resolve: if loadEntryParticipants found no participant for this
          // entryId, error throws IllegalStateException and aborts the whole load. Replies and
          // streamingTokens use getValue, which finds a list for every key created in the first
          // pass. The other relations may stay null.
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
          // The collector is appended, not stored under a key, so a conversation with N joined
          // entries ends with N items in its list, in the order the query returns rows.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closing here also runs after an exception from a child loader.
      _stmt.close()
    }
  }

  /**
   * Fills, for each parent entry id, the list of single-input sections whose parentEntryId
   * matches, each paired with its select, date-picker and text inputs. Keys are plain strings, so
   * lookups need no wrapper.
   */
  private fun loadSingleInputSectionsChunk(connection: SQLiteConnection,
      map: ArrayMap<String, ArrayList<SingleInputSectionWithRelated>>) {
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
      // This query selects the key column itself, so its index is found by name below rather than
      // fixed.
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
      // If the parentEntryId column is missing from the result, no row can be matched, so the
      // method returns and the finally block still closes the statement.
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
      // These child maps are keyed by section id (the id column). The first pass puts a null
      // placeholder for each id, and each input loader replaces the placeholder when it finds an
      // input whose parentSectionId matches.
      val _collectionSelectInput: LongSparseArray<FormInput.SelectInput.SelectInputWithRelated?> =
          LongSparseArray<FormInput.SelectInput.SelectInputWithRelated?>()
      val _collectionDatePickerInput: LongSparseArray<FormInput.DatePickerInput?> =
          LongSparseArray<FormInput.DatePickerInput?>()
      val _collectionTextInput: LongSparseArray<FormInput.TextInput?> =
          LongSparseArray<FormInput.TextInput?>()
      // The first pass only gathers section ids, so each of the three input loaders can run one
      // batched query.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionSelectInput.put(_key, null)
        val _key_1: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionDatePickerInput.put(_key_1, null)
        val _key_2: Long = _stmt.getLong(_cursorIndexOfId)
        _collectionTextInput.put(_key_2, null)
      }
      // Rewinds for the second pass with the bindings kept.
      _stmt.reset()
      loadSelectInputs(connection, _collectionSelectInput)
      loadDatePickerInputs(connection, _collectionDatePickerInput)
      loadTextInputs(connection, _collectionTextInput)
      // The second pass builds one SingleInputSectionWithRelated per row and appends it to the
      // list of its parent entry id.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: ArrayList<SingleInputSectionWithRelated>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: SingleInputSectionWithRelated
          val _tmp: SingleInputSectionEntity
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_cursorIndexOfParentEntryId)
          val _tmp_2: String?
          if (_stmt.isNull(_cursorIndexOfNextSectionInputId)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfNextSectionInputId)
          }
          // submitForm is nullable: NULL stays null, any nonzero value is true and 0 is false.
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
          _tmp = SingleInputSectionEntity(parentEntryId = _tmp_1, nextSectionInputId =
              _tmp_2, submitForm = _tmp_3, sectionType = _tmp_5, id = _tmp_7)
          // Each lookup by section id gives null when that input loader found no row for the
          // section, so any of the three inputs may be null.
          val _tmpSelectInputIsCompleted: FormInput.SelectInput.SelectInputWithRelated?
          _tmpSelectInputIsCompleted = _collectionSelectInput.get(_stmt.getLong(_cursorIndexOfId))
          val _tmpDatePickerInputIsCompleted: FormInput.DatePickerInput?
          _tmpDatePickerInputIsCompleted = _collectionDatePickerInput.get(_stmt.getLong(_cursorIndexOfId))
          val _tmpTextInputIsCompleted: FormInput.TextInput?
          _tmpTextInputIsCompleted = _collectionTextInput.get(_stmt.getLong(_cursorIndexOfId))
          _item_1 = SingleInputSectionWithRelated(singleSection =
              _tmp,
              selectInputWithRelated = _tmpSelectInputIsCompleted,
              datePickerInput = _tmpDatePickerInputIsCompleted, textInput =
              _tmpTextInputIsCompleted)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The statement is closed on every path, including the early return above.
      _stmt.close()
    }
  }

  /**
   * Runs the same two-pass load as loadActiveParticipantEntriesChunk, but joins entries through
   * DatabaseUnreadMessageConversationEntries. Each conversation id's list therefore receives only
   * the entries recorded in that table.
   */
  private fun loadUnreadMessageEntriesChunk(connection: SQLiteConnection,
      map: ArrayMap<ByteArrayWrapper, ArrayList<ConversationEntryCollector>>) {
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
      // The column order matches the active-participant query, so the same hard-coded indices
      // apply, with the junction conversationId again at index 11.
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
      val _collectionRoutingResult: ArrayMap<String, RoutingResult?> = ArrayMap<String,
          RoutingResult?>()
      val _collectionRoutingWorkResult: ArrayMap<String, RoutingWorkResult?> = ArrayMap<String,
          RoutingWorkResult?>()
      val _collectionStreamingTokens: ArrayMap<String, ArrayList<StreamingTokenEntity>> =
          ArrayMap<String, ArrayList<StreamingTokenEntity>>()
      val _collectionUnknownEntry: ArrayMap<String, UnknownEntryEntity?> = ArrayMap<String,
          UnknownEntryEntity?>()
      // As in the active-participant loader, the maps deduplicate keys. An entry joined to several
      // conversations is therefore fetched once per child query but built once per row in the
      // second pass.
      while (_stmt.step()) {
        _collectionSender.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_1: String = _stmt.getText(_cursorIndexOfEntryId)
        if (!_collectionReplies.contains(_key_1)) {
          _collectionReplies.put(_key_1, ArrayList<MessageWithRelations>())
        }
        _collectionParentMessage.put(_stmt.getText(_cursorIndexOfEntryId), null)
        // The quoted message is keyed by identifier here too, as are the streaming tokens below.
        _collectionQuotedMessage.put(_stmt.getText(_cursorIndexOfIdentifier), null)
        _collectionRoutingResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        _collectionRoutingWorkResult.put(_stmt.getText(_cursorIndexOfEntryId), null)
        val _key_2: String = _stmt.getText(_cursorIndexOfIdentifier)
        if (!_collectionStreamingTokens.contains(_key_2)) {
          _collectionStreamingTokens.put(_key_2, ArrayList<StreamingTokenEntity>())
        }
        _collectionUnknownEntry.put(_stmt.getText(_cursorIndexOfEntryId), null)
      }
      // The reset keeps the bound conversation ids for the second pass.
      _stmt.reset()
      loadEntryParticipants(connection, _collectionSender)
      loadEntryMessages(connection, _collectionMessage)
      loadMessageReplies(connection, _collectionReplies)
      fetchMessagesByReplyIds(connection, _collectionParentMessage)
      fetchMessagesByReplyIds(connection, _collectionQuotedMessage)
      loadRoutingResults(connection, _collectionRoutingResult)
      loadRoutingWorkResults(connection, _collectionRoutingWorkResult)
      loadStreamingTokensChunk(connection, _collectionStreamingTokens)
      loadUnknownEntries(connection, _collectionUnknownEntry)
      // Each matching row becomes a new collector, so the same entry under two requested
      // conversations yields two separate collector objects.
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
          // The same construction rules hold as in the active-participant loader: a missing sender
          // throws, replies and streamingTokens come from lists created in the first pass, and the
          // other relations may be null.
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
   * Fills, for each message identifier, the list of streaming tokens whose targetMessageIdentifier
   * equals it. Both entry loaders call it with keys taken from the entries' identifier column.
   */
  private fun loadStreamingTokensChunk(connection: SQLiteConnection,
      map: ArrayMap<String, ArrayList<StreamingTokenEntity>>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size > 999) {
      // Tokens are appended to the caller's own lists, so chunk results need no copying back.
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadStreamingTokensChunk(connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // No ORDER BY is given, so tokens are appended in the order SQLite returns rows, not
      // necessarily by sequenceNumber.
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
      // The key column is located by name. If it is absent, the method returns with every list
      // still empty.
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
      // A single pass is enough here because tokens have no child relations, so no key-gathering
      // pass or reset is needed.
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
          // The validation result is null only when both valid and reason are NULL. When only
          // reason is set, valid is read from a NULL column, which SQLite returns as 0, giving
          // false.
          val _tmp_8: StreamingTokenValidationResult?
          if (_stmt.isNull(_cursorIndexOfValid) && _stmt.isNull(_cursorIndexOfReason)) {
            _tmp_8 = null
          } else {
            val _tmp_9: Boolean
            _tmp_9 = _stmt.getLong(_cursorIndexOfValid).toInt() != 0
            val _tmp_10: String?
            if (_stmt.isNull(_cursorIndexOfReason)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _stmt.getText(_cursorIndexOfReason)
            }
            _tmp_8 = StreamingTokenValidationResult(_tmp_9, _tmp_10)
          }
          // Arguments are passed by position in the order tokenType, sequenceNumber, timestamp,
          // targetMessageIdentifier, batchNumber, turnId, text, validation result.
          _item_1 = StreamingTokenEntity(_tmp, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7,
              _tmp_8)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces the null placeholder for each section id with the date-picker input whose
   * parentSectionId equals it. A key with no matching row keeps null.
   */
  private fun loadDatePickerInputs(connection: SQLiteConnection,
      map: LongSparseArray<FormInput.DatePickerInput?>) {
    if (map.isEmpty()) {
      return
    }
    // Split key sets that exceed SQLite's bind parameter limit
    if (map.size() > 999) {
      // Values are replaced rather than appended, so the false flag asks the helper to copy each
      // chunk's filled values back into map after that chunk loads.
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
    // LongSparseArray keys are read by position, from 0 until size, and bound as longs starting at
    // bind index 1.
    val _size: Int = map.size()
    var _argIndex: Int = 1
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
        // Rows for section ids outside this map are ignored. Within one chunk every returned row
        // matches, because only that chunk's keys were bound.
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
          _tmp_9 = toInputType(_stmt.getText(_cursorIndexOfInputType))
          // If two rows share a parentSectionId, the later put overwrites the earlier one, so each
          // section keeps one date-picker input.
          map.put(_tmpKey, FormInput.DatePickerInput(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4,
              _tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_9))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no converter classes are declared for this DAO; the enum, status
     * and UUID columns are converted by direct calls inside the loaders.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
