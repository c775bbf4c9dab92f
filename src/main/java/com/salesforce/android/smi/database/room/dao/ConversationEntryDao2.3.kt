/*
 * Batch-loads related rows for a Room DAO over a raw SQLiteConnection. Each loader takes a map
 * whose keys are parent ids or timestamps, runs one SELECT with an IN list holding one placeholder
 * per key, and replaces each matching key's value with an object built from the row. The two
 * conversation-entry loaders step their statement twice: the first pass gathers entryId and
 * identifier keys into per-relation maps, nested loaders are then called on those maps, and the
 * second pass assembles ConversationEntryCollector values from the row plus the related values
 * read back from the maps. loadSelectInputs uses the same two-pass shape for option items. Maps
 * with more than 999 keys are split into batches and fed back to the same loader, and each
 * statement is closed in a finally block.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import converter.ChatAppDatabase
import entry.ConversationEntryCollector
import entry.ConversationEntryEntity
import entry.ErrorDetails
import entry.ParticipantEntity
import form.DatabaseInput.SelectInput
import java.util.UUID
import kotlin.reflect.KClass
import message.MessageWithRelations
import routing.RoutingResult
import routing.RoutingWorkResult
import routing.UnknownEntryEntity

/**
 * The suppression covers the double-underscore field and parameter names used throughout the
 * class.
 */
@Suppress("VariableNaming")
class ConversationEntryDao2(__db: RoomDatabase) : ConversationEntryDao() {
    private val __db: RoomDatabase

    private val __insertAdapter: h_2<ConversationEntryEntity>

    private val __deleteOrUpdateAdapter: f_2<ConversationEntryEntity>

    private val __deleteOrUpdateAdapter_1: f_2<ConversationEntryEntity>

    private val __deleteOrUpdateAdapter_2: f_2<ConversationEntryEntity>

    /**
     * Fills _map, keyed by parentEntryId, with a RoutingResult for each DatabaseRoutingResult row
     * whose parentEntryId is one of the keys. Keys with no row keep the value they came in with,
     * which the conversation-entry loaders set to null. If two rows share a parentEntryId, the
     * later row's result replaces the earlier one because put overwrites.
     */
    private fun loadRoutingResults(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, RoutingResult?>
    ) {
        if (_map.isEmpty()) return
        // Large key sets are fetched recursively in smaller chunks.
        if (_map.size > 999) {
            // recursiveFetchArrayMap splits the keys into batches of at most 999 and runs this
            // same method on each batch, copying each batch's values back into _map. For example,
            // 2500 keys become calls with 999, 999 and 502 keys. The cap matches SQLite's
            // long-standing default limit on host parameters per statement.
            recursiveFetchArrayMap(_map, false) {
                loadRoutingResults(_connection,it)
            }
            // Return after batching so the single query below never runs with more than 999
            // placeholders.
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (")
        val _inputSize: Int = _map.size
        // appendPlaceholders writes one ? per key, separated by commas, so three keys give IN
        // (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        // SQLite bind indexes start at 1. Keys are bound in the map's iteration order, one per
        // placeholder, so the bound count always equals _inputSize.
        var _argIndex: Int = 1
        for (_item: String in _map.keys) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // getColumnIndex returns -1 when the named column is absent. The early return below
            // still passes through finally, so the statement is closed.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These are fixed positions in the SELECT column list above and must be changed
            // together with it.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfRecordId: Int = 1
            val _columnIndexOfFailureType: Int = 2
            val _columnIndexOfRoutingType: Int = 3
            val _columnIndexOfFailureReason: Int = 4
            val _columnIndexOfParentEntryId: Int = 5
            val _columnIndexOfIsEWTRequested: Int = 6
            val _columnIndexOfEstimatedWaitTimeInSeconds: Int = 7
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Only rows whose key is in _map are turned into objects, so rows never add new
                // keys to the map.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: RoutingResult
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpRecordId: String
                    _tmpRecordId = _stmt.getText(_columnIndexOfRecordId)
                    val _tmpFailureType: RoutingFailureType
                    // The stored failure type and routing type are text, converted to their enum
                    // types by parseRoutingFailureType and parseRoutingType.
                    _tmpFailureType = parseRoutingFailureType(_stmt.getText(_columnIndexOfFailureType))
                    val _tmpRoutingType: RoutingType
                    _tmpRoutingType = parseRoutingType(_stmt.getText(_columnIndexOfRoutingType))
                    val _tmpFailureReason: String
                    _tmpFailureReason = _stmt.getText(_columnIndexOfFailureReason)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
                    // The embedded wait time is null only when both of its columns are NULL.
                    // Otherwise each missing column becomes a null field, so isEWTRequested = 1
                    // with NULL seconds gives EstimatedWaitTime(true, null).
                    val _tmpRoutingEWT: EstimatedWaitTime?
                    if (!(_stmt.isNull(_columnIndexOfIsEWTRequested) && _stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds))) {
                        // Booleans are stored as integers and any non-zero value reads as true,
                        // for example 2 gives true and 0 gives false.
                        val _tmp: Boolean?
                        val _tmp_1: Int?
                        _tmp = if (_stmt.isNull(_columnIndexOfIsEWTRequested)) null else _stmt.getLong(_columnIndexOfIsEWTRequested).toInt() != 0
                        _tmp_1 = if (_stmt.isNull(_columnIndexOfEstimatedWaitTimeInSeconds)) null else _stmt.getLong(_columnIndexOfEstimatedWaitTimeInSeconds).toInt()
                        _tmpRoutingEWT = EstimatedWaitTime(_tmp, _tmp_1)
                    } else {
                        _tmpRoutingEWT = null
                    }
                    _item_1 = RoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpRoutingEWT,_tmpParentEntryId)
                    // Replaces the incoming value for this key. A later row with the same
                    // parentEntryId overwrites this one.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills _map, keyed by entry identifier, with a ConversationEntryCollector for each matching
     * DatabaseConversationEntry row. The collector combines the entry with its sender, messages,
     * cited details, routing results, active participants and rich link. The statement is stepped
     * twice. The first pass gathers relation keys, and the second pass runs after reset and the
     * nested loads to build each collector.
     */
    private fun loadConversationEntries(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, ConversationEntryCollector?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            // Same 999-key batching as loadRoutingResults. Each batch runs the whole method, so
            // each builds and loads its own set of relation maps.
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
            // This resolves to the identifier column, position 2 in the SELECT. It is the key that
            // matches rows back to _map.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "identifier")
            if (_itemKeyIndex == -1) {
                return
            }
            // Each relation gets one map, keyed by the parent column that relation joins on. Maps
            // with nullable values hold a single related object; maps with list values hold zero
            // or more.
            val _collectionSender: androidx.collection.ArrayMap<String, ParticipantEntity?> = androidx.collection.ArrayMap<String, ParticipantEntity?>()
            val _collectionMessages: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionMessages_1: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionCitedDetails: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionCitedDetails_1: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionStreamingToken: androidx.collection.ArrayMap<String, RoutingResult?> = androidx.collection.ArrayMap<String, RoutingResult?>()
            val _collectionStreamingToken_1: androidx.collection.ArrayMap<String, RoutingWorkResult?> = androidx.collection.ArrayMap<String, RoutingWorkResult?>()
            val _collectionActiveParticipants: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionEntryRichLink: androidx.collection.ArrayMap<String, UnknownEntryEntity?> = androidx.collection.ArrayMap<String, UnknownEntryEntity?>()
            // First pass: record each row's entryId (column 7) or identifier (column 2) in every
            // relation map. Single-object maps start with null and list maps with an empty list.
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(7)
                _collectionSender.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.getText(7)
                _collectionMessages.put(_tmpKey_1, null)
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.getText(7)
                // A list is seeded only when the key is new, so a repeated key keeps its existing
                // list instead of getting a fresh one.
                if (!_collectionMessages_1.containsKey(_tmpKey_2)) {
                    _collectionMessages_1.put(_tmpKey_2, ArrayList())
                }
                val _tmpKey_4: String
                _tmpKey_4 = _stmt.getText(7)
                _collectionCitedDetails.put(_tmpKey_4, null)
                val _tmpKey_5: String
                // The second cited-details map and the active-participants map are keyed by
                // identifier (column 2), not by entryId.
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
            // reset rewinds the statement to before its first row while keeping the bound keys, so
            // the second loop sees the same rows. It must come after the first pass and before the
            // second.
            _stmt.reset()
            // The nested loads must finish before the second pass, because that pass reads related
            // values straight from these maps. loadCitedDetails runs twice, once on the
            // entryId-keyed map and once on the identifier-keyed one.
            loadEntryParticipants(_connection,_collectionSender)
            loadEntryMessages(_connection,_collectionMessages)
            loadMessagesByEntry(_connection,_collectionMessages_1)
            loadCitedDetails(_connection,_collectionCitedDetails)
            loadCitedDetails(_connection,_collectionCitedDetails_1)
            loadRoutingResults(_connection,_collectionStreamingToken)
            loadRoutingWorkResults(_connection,_collectionStreamingToken_1)
            loadActiveParticipantEntries(_connection,_collectionActiveParticipants)
            loadEntryRichLinks(_connection,_collectionEntryRichLink)
            // These are fixed positions from the SELECT list. entryId at 7 and identifier at 2 are
            // the same positions the first pass read its keys from.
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
                    // conversationId is stored as a blob and turned into a UUID by Room's
                    // convertByteToUUID.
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
                    // The stored status is an integer, mapped to ConversationEntryStatus through
                    // ChatAppDatabase.statusConverter.
                    _tmpStatus = ChatAppDatabase.statusConverter(_stmt.getLong(_columnIndexOfStatus).toInt())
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
                    // A missing sender is fatal. error throws IllegalStateException, which
                    // abandons the rest of the load and leaves the finally block to close the
                    // statement. Collectors already put into _map stay there.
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
                    // getValue throws when the key is absent. The first pass seeded a list under
                    // this row's entryId.
                    _tmpMessageWithRelationsCollection_1 = _collectionMessages_1.getValue(_tmpKey_13)
                    val _tmpCitedDetailsCollection: MessageWithRelations?
                    val _tmpKey_15: String
                    _tmpKey_15 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpCitedDetailsCollection = _collectionCitedDetails.get(_tmpKey_15)
                    val _tmpCitedDetailsCollection_1: MessageWithRelations?
                    val _tmpKey_16: String
                    _tmpKey_16 = _stmt.getText(_columnIndexOfIdentifier)
                    // This lookup uses identifier, matching how the first pass keyed this map.
                    _tmpCitedDetailsCollection_1 = _collectionCitedDetails_1.get(_tmpKey_16)
                    val _tmpStreamingToken: RoutingResult?
                    val _tmpKey_17: String
                    _tmpKey_17 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpStreamingToken = _collectionStreamingToken.get(_tmpKey_17)
                    val _tmpStreamingWorkToken: RoutingWorkResult?
                    val _tmpKey_18: String
                    _tmpKey_18 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpStreamingWorkToken = _collectionStreamingToken_1.get(_tmpKey_18)
                    val _tmpActiveParticipantCollection: MutableList<Any>
                    val _tmpKey_19: String
                    _tmpKey_19 = _stmt.getText(_columnIndexOfIdentifier)
                    // Keyed by identifier, like the second cited-details lookup. The first pass
                    // seeded a list under this row's identifier.
                    _tmpActiveParticipantCollection = _collectionActiveParticipants.getValue(_tmpKey_19)
                    val _tmpEntryRichLinkCollection: UnknownEntryEntity?
                    val _tmpKey_20: String
                    _tmpKey_20 = _stmt.getText(_columnIndexOfEntryId)
                    _tmpEntryRichLinkCollection = _collectionEntryRichLink.get(_tmpKey_20)
                    _item_1 = ConversationEntryCollector(_tmpEntry,_tmpSenderCollection,_tmpMessageWithRelationsCollection,_tmpMessageWithRelationsCollection_1,_tmpCitedDetailsCollection,_tmpCitedDetailsCollection_1,_tmpStreamingToken,_tmpStreamingWorkToken,_tmpActiveParticipantCollection,_tmpEntryRichLinkCollection)
                    // If two rows share an identifier, the later row's collector replaces the
                    // earlier one.
                    _map.put(_tmpKey_10, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills _map, keyed by parentEntryId, with a RoutingWorkResult built from the id, workType and
     * parentEntryId of each matching DatabaseRoutingWorkResult row. Keys without a row keep their
     * incoming value, and the last row for a repeated parentEntryId wins.
     */
    private fun loadRoutingWorkResults(
        _connection: SQLiteConnection,
        _map: androidx.collection.ArrayMap<String, RoutingWorkResult?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size > 999) {
            // Batches of at most 999 keys, as in the other loaders.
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
          // A result of -1 means the key column is absent. The early return still runs finally and
          // closes the statement.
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
              val _item_1: RoutingWorkResult
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpWorkType: RoutingWorkType
              // workType is stored as text and becomes a RoutingWorkType through
              // parseRoutingWorkType.
              _tmpWorkType = parseRoutingWorkType(_stmt.getText(_columnIndexOfWorkType))
              val _tmpParentEntryId: String
              _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
              _item_1 = RoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId)
              _map.put(_tmpKey, _item_1)
            }
          }
        } finally {
          _stmt.close()
        }
    }

    /**
     * Works like loadConversationEntries, but _map is keyed by transcriptedTimestamp, so rows are
     * matched on a Long key. When several entries share one timestamp, the map keeps only the last
     * row's collector.
     */
    private fun loadConversationEntriesByTimestamp(
        _connection: SQLiteConnection,
        _map: LongSparseArray<ConversationEntryCollector?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size() > 999) {
            // recursiveFetchLongSparseArray does the same 999-key batching for LongSparseArray
            // keys.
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
        // Keys are bound by position through keyAt, from index 0 to size - 1. With keys 10 and 20,
        // this binds parameter 1 to 10 and parameter 2 to 20.
        for (_index: Int in 0.._map.size() - 1) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column here is transcriptedTimestamp rather than identifier.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "transcriptedTimestamp")
            if (_itemKeyIndex == -1) {
                return
            }
            val _collectionSender: androidx.collection.ArrayMap<String, ParticipantEntity?> = androidx.collection.ArrayMap<String, ParticipantEntity?>()
            val _collectionMessages: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionMessages_1: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionCitedDetails: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionCitedDetails_1: androidx.collection.ArrayMap<String, MessageWithRelations?> = androidx.collection.ArrayMap<String, MessageWithRelations?>()
            val _collectionStreamingToken: androidx.collection.ArrayMap<String, RoutingResult?> = androidx.collection.ArrayMap<String, RoutingResult?>()
            val _collectionStreamingToken_1: androidx.collection.ArrayMap<String, RoutingWorkResult?> = androidx.collection.ArrayMap<String, RoutingWorkResult?>()
            val _collectionActiveParticipants: androidx.collection.ArrayMap<String, MutableList<Any>> = androidx.collection.ArrayMap<String, MutableList<Any>>()
            val _collectionEntryRichLink: androidx.collection.ArrayMap<String, UnknownEntryEntity?> = androidx.collection.ArrayMap<String, UnknownEntryEntity?>()
            // This first pass is the same as in the identifier-keyed loader. Relation maps are
            // still keyed by entryId and identifier, not by timestamp.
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
            // Rewind with bindings kept, then load every relation before the second pass reads
            // them.
            _stmt.reset()
            loadEntryParticipants(_connection = _connection, _map = _collectionSender)
            loadEntryMessages(_connection = _connection, _map = _collectionMessages)
            loadMessagesByEntry(_connection = _connection, _map = _collectionMessages_1)
            loadCitedDetails(_connection = _connection, _map = _collectionCitedDetails)
            loadCitedDetails(_connection = _connection, _map = _collectionCitedDetails_1)
            loadRoutingResults(_connection = _connection, _map = _collectionStreamingToken)
            loadRoutingWorkResults(_connection = _connection, _map = _collectionStreamingToken_1)
            loadActiveParticipantEntries(_connection = _connection, _map = _collectionActiveParticipants)
            loadEntryRichLinks(_connection = _connection, _map = _collectionEntryRichLink)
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
                        _tmpStatus = ChatAppDatabase.statusConverter(_stmt.getLong(_columnIndexOfStatus).toInt())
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
                        // As in the identifier-keyed loader, a missing sender throws and stops the
                        // load.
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
                        // getValue throws on a missing key. The first pass seeded a list under
                        // this row's entryId.
                        _tmpMessageWithRelationsCollection_1 = _collectionMessages_1.getValue(_tmpKey_13)
                        val _tmpCitedDetailsCollection: MessageWithRelations?
                        val _tmpKey_15: String
                        _tmpKey_15 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpCitedDetailsCollection = _collectionCitedDetails.get(_tmpKey_15)
                        val _tmpCitedDetailsCollection_1: MessageWithRelations?
                        val _tmpKey_16: String
                        _tmpKey_16 = _stmt.getText(_columnIndexOfIdentifier)
                        _tmpCitedDetailsCollection_1 = _collectionCitedDetails_1.get(_tmpKey_16)
                        val _tmpStreamingToken: RoutingResult?
                        val _tmpKey_17: String
                        _tmpKey_17 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpStreamingToken = _collectionStreamingToken.get(_tmpKey_17)
                        val _tmpStreamingWorkToken: RoutingWorkResult?
                        val _tmpKey_18: String
                        _tmpKey_18 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpStreamingWorkToken = _collectionStreamingToken_1.get(_tmpKey_18)
                        val _tmpActiveParticipantCollection: MutableList<Any>
                        val _tmpKey_19: String
                        _tmpKey_19 = _stmt.getText(_columnIndexOfIdentifier)
                        // Keyed by identifier. The first pass seeded a list under this row's
                        // identifier.
                        _tmpActiveParticipantCollection = _collectionActiveParticipants.getValue(_tmpKey_19)
                        val _tmpEntryRichLinkCollection: UnknownEntryEntity?
                        val _tmpKey_20: String
                        _tmpKey_20 = _stmt.getText(_columnIndexOfEntryId)
                        _tmpEntryRichLinkCollection = _collectionEntryRichLink.get(_tmpKey_20)
                        _item_1 = ConversationEntryCollector(_tmpEntry,_tmpSenderCollection,_tmpMessageWithRelationsCollection,_tmpMessageWithRelationsCollection_1,_tmpCitedDetailsCollection,_tmpCitedDetailsCollection_1,_tmpStreamingToken,_tmpStreamingWorkToken,_tmpActiveParticipantCollection,_tmpEntryRichLinkCollection)
                        // Stores under the timestamp key. A later row with the same timestamp
                        // replaces this collector.
                        _map.put(_tmpKey_10, _item_1)
                    }
                }
            }
        } finally {
          _stmt.close()
        }
    }

    /**
     * Fills _map, keyed by parentSectionId, with SelectInputWithRelated values that pair a
     * SelectInput row with its option items. It uses the same two-pass pattern: collect
     * parentSectionIds, reset, call loadSectionOptionItems, then build each input.
     */
    private fun loadSelectInputs(
        _connection: SQLiteConnection,
        _map: LongSparseArray<SelectInput.SelectInputWithRelated?>
    ) {
        if (_map.isEmpty()) return
        if (_map.size() > 999) {
            // Batches of at most 999 keys, handled by recursiveFetchLongSparseArray.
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
        // Keys are bound by position via keyAt, in the LongSparseArray's key order.
        for (_index in 0.._map.size() - 1) { 
          val _item = _map.keyAt(_index)
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        try {
          // A result of -1 means parentSectionId is absent. The early return still closes the
          // statement in finally.
          val _itemKeyIndex = getColumnIndex(_stmt, "parentSectionId")
          if (_itemKeyIndex == -1) {
            return
          }
          // Option lists are keyed by parentSectionId (column 0). There is one list per id, and
          // every input row with that id reads the same list object.
          val _collectionSelectInputItems = LongSparseArray<MutableList<Any>>()
          while (_stmt.step()) {
            val _tmpKey = _stmt.getLong(0)
            if (!_collectionSelectInputItems.containsKey(_tmpKey)) {
              _collectionSelectInputItems.put(_tmpKey, ArrayList())
            }
          }
          // Rewind while keeping bindings. The option items must be loaded before the second pass
          // reads them.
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
              val _item_1: SelectInput.SelectInputWithRelated
              val _tmpSelectInput: SelectInput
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
              // multipleSelection is not nullable: an integer where any non-zero value is true.
              _tmpMultipleSelection = _stmt.getLong(_columnIndexOfMultipleSelection).toInt() != 0
              val _tmpSelectedOptionIndex: Int?
              _tmpSelectedOptionIndex = if (_stmt.isNull(_columnIndexOfSelectedOptionIndex)) null else _stmt.getLong(_columnIndexOfSelectedOptionIndex).toInt()
              val _tmpInputType: Input.InputType
              // inputType is stored as text and becomes an Input.InputType through toInputType.
              _tmpInputType = toInputType(_stmt.getText(_columnIndexOfInputType))
              _tmpSelectInput = SelectInput(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpMultipleSelection,_tmpSelectedOptionIndex,_tmpInputType)
              val _tmpOptionItemsCollection: MutableList<Any>?
              _tmpOptionItemsCollection = _collectionSelectInputItems.get(_stmt.getLong(0))
              if (_tmpOptionItemsCollection == null) {
                  error("Required value was null.")
              }
              _item_1 = SelectInput.SelectInputWithRelated(_tmpSelectInput,_tmpOptionItemsCollection)
              // Several inputs with the same parentSectionId each put under that key, so the map
              // ends up holding the last row's input.
              _map.put(_tmpKey_1, _item_1)
            }
          }
        } finally {
          _stmt.close()
        }
    }

    companion object {
        /**
         * The call is fully qualified because this function has the same name, and an unqualified
         * call would resolve to itself and recurse without end.
         */
        fun emptyList(): List<KClass<*>> = kotlin.collections.emptyList()
    }
}
