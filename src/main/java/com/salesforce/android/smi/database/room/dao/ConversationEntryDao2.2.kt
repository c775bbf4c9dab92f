/*
 * Loads child rows for batches of parent keys over an open Room SQLite connection and attaches
 * them to maps that the caller supplies: choice-list values, participant menus, citations with
 * their references, details and inline metadata, pre-chat fields with choices, record results and
 * rich links. Each loader binds every key of its map into one `IN (...)` query, then either
 * appends rows to list values or replaces the mapped value with the row it builds. Loaders with
 * nested relations step through their results twice: first to collect child keys, then, after the
 * children are loaded, to build parents that point at the filled child collections. Maps with more
 * than 999 keys are split by Room's recursive fetch helpers, which call back in through the
 * matching *Batch method.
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
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitationDetail
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitationEntity
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitationRecord
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitationRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitationWithDetails
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.CitedInlineMetadata2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

import participantmenu.ParticipantClientMenuEntity
import participantmenu.ParticipantMenu
import prechatfield.DorveNoField2
import prechatrelation.ChoiceListValue2
import prechatrelation.DorveNoFieldWithChoices
import recordresult.RecordResult2
import richlink.DatabaseRichLink

import java.util.UUID

/**
 * All loaders are private and take a connection that the caller already holds; each one prepares
 * its own statement and closes it in a finally block, including on the early returns inside the
 * try.
 */
public class ConversationEntryDao2 : ReadStateDao() {
  private val database: RoomDatabase

  private val insertAdapter: h_2

  private val deleteOrUpdateAdapter: f_2

  private val secondDeleteOrUpdateAdapter: f_2

  private val thirdDeleteOrUpdateAdapter: f_2

  /**
   * Appends to each conversation's list every choice-list value linked to it through
   * DatabaseChoiceListCrossRef. The map is keyed by raw conversation-id bytes wrapped for content
   * equality, and its lists are filled in place, so the caller must pre-create an empty list for
   * each key it wants filled.
   */
  private fun loadChoiceListValues(connection: SQLiteConnection, map: ArrayMap<ByteArrayWrapper,
      MutableList<ChoiceListValue2>>): Unit {
    if (map.isEmpty()) {
      return
    }
    // 999 matches SQLite's classic limit on bound parameters per statement; larger maps are split
    // into chunks of at most 999 keys, and each chunk is run through this same method.
    if (map.size > 999) {
      // The true flag tells the helper that the values are collections mutated in place, so
      // nothing has to be copied back from the chunk maps into this map.
      recursiveFetchArrayMap(map, true) {
        loadChoiceListValuesBatch(this, connection,it)
      }
      return
    }
    val stringBuilder = StringBuilder()
    // The junction's conversationId is selected last (column 7) because it is the lookup key;
    // column 6 is the value row's own conversationId, which is what gets stored in
    // ChoiceListValue2.
    stringBuilder.append("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (")
    val argCount: Int = map.size
    // One `?` is added per map key, for example two keys give `IN (?,?)`, so the placeholder count
    // always equals the number of keys bound below.
    appendPlaceholders(stringBuilder, argCount)
    stringBuilder.append(")")
    val sql: String = stringBuilder.toString()
    val stmt: SQLiteStatement = connection.prepare(sql)
    // SQLite bind indexes start at 1, which is why the counter does not start at 0.
    var _argIndex: Int = 1
    for (_item: ByteArrayWrapper in map.keys) {
      stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      while (stmt.step()) {
        // Wrapping the blob gives content-based equality, so a freshly read byte array can find
        // the map's key; a bare ByteArray would compare by identity and never match.
        val key: ByteArrayWrapper = ByteArrayWrapper(stmt.getBlob(7))
        // Rows whose conversation is not in the map are skipped rather than creating new entries.
        val relation: MutableList<ChoiceListValue2> = map.get(key) ?: continue
        val _tmpOrder: Int
        _tmpOrder = stmt.getLong(0).toInt()
        val _tmpChoiceListValueName: String
        _tmpChoiceListValueName = stmt.getText(1)
        val _tmpChoiceListValueId: String
        _tmpChoiceListValueId = stmt.getText(2)
        val _tmpIsDefaultValue: Boolean
        // Booleans are stored as integers; any non-zero value reads as true.
        _tmpIsDefaultValue = stmt.getLong(3).toInt() != 0
        val _tmpLabel: String
        _tmpLabel = stmt.getText(4)
        val _tmpChoiceListId: String
        _tmpChoiceListId = stmt.getText(5)
        val _tmpConversationId: UUID
        // The UUID is rebuilt from its stored byte form.
        _tmpConversationId = convertByteToUUID(stmt.getBlob(6))
        relation.add(ChoiceListValue2(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Replaces each entryId's value with a ParticipantMenu built from a DatabaseParticipantMenu row
   * and its option items. Keys with no matching row keep whatever value the map already held.
   */
  private fun loadParticipantMenus(connection: SQLiteConnection, map: ArrayMap<String,
      ParticipantMenu>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      // False here because values are replaced with put rather than mutated, so the helper copies
      // each chunk's results back into this map.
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
      // getColumnIndex gives -1 when the column is absent from the result; the method then returns
      // without changing the map.
      if (_itemKeyIndex == -1) {
        return
      }
      // Child lists keyed by entryId; the first pass creates one empty list per distinct entryId
      // so that every parent found later has a list to look up.
      val _collectionItem: ArrayMap<String, MutableList<ChoiceListValue2>> =
          ArrayMap<String, MutableList<ChoiceListValue2>>()
      while (stmt.step()) {
        val _tmpKey: String
        _tmpKey = stmt.getText(0)
        if (!_collectionItem.containsKey(_tmpKey)) {
          _collectionItem.put(_tmpKey, mutableListOf())
        }
      }
      // reset rewinds the statement with its bindings intact, so the second loop reads the same
      // rows again after the children are loaded.
      stmt.reset()
      // The entryId-keyed lists are passed on before the second pass, which must run afterwards so
      // the menus receive filled collections.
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
        val _tmpItemsCollection: MutableList<ChoiceListValue2>
        val _tmpKey_1: String
        _tmpKey_1 = stmt.getText(0)
        // getValue throws if the key is absent, but the first pass added every entryId this query
        // returns, so each row's lookup finds its list.
        _tmpItemsCollection = _collectionItem.getValue(_tmpKey_1)
        // If several rows share an entryId, the last one read is the one left in the map.
        map.put(key, ParticipantMenu(_tmpValue,_tmpItemsCollection))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Appends a CitationWithDetails to each parent entry's list for every DatabaseCitation row,
   * resolving the citation's reference and optional details through two nested loaders keyed by
   * citation id.
   */
  private fun loadCitations(connection: SQLiteConnection, map: ArrayMap<String,
      MutableList<CitationWithDetails>>): Unit {
    if (map.isEmpty()) {
      return
    }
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
      // Both arrays are seeded with a null value for each citation id; the nested loaders check
      // containsKey, which is true for these null-valued entries, and overwrite them with the rows
      // they find.
      val _collectionCitedReferences: LongSparseArray<CitationRecord?> =
          LongSparseArray<CitationRecord?>()
      val _collectionCitedRelated: LongSparseArray<CitationRelated?> = LongSparseArray<CitationRelated?>()
      while (stmt.step()) {
        val _tmpKey: Long
        _tmpKey = stmt.getLong(1)
        _collectionCitedReferences.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = stmt.getLong(1)
        _collectionCitedRelated.put(_tmpKey_1, null)
      }
      stmt.reset()
      // Both nested loads must finish before the second pass, because that pass reads their
      // results by citation id.
      loadCitedReferences(connection,_collectionCitedReferences)
      loadCitedDetails(connection,_collectionCitedRelated)
      while (stmt.step()) {
        val relation: MutableList<CitationWithDetails>? = map.get(stmt.getText(_itemKeyIndex))
        if (relation == null) {
          continue
        }
        val _tmpEntity: CitationEntity
        val _tmpParentEntryId: String
        _tmpParentEntryId = stmt.getText(0)
        val _tmpId: Long
        _tmpId = stmt.getLong(1)
        _tmpEntity = CitationEntity(_tmpParentEntryId,_tmpId)
        val _tmpCitedReference: CitationRecord?
        val _tmpKey_2: Long
        _tmpKey_2 = stmt.getLong(1)
        _tmpCitedReference = _collectionCitedReferences.get(_tmpKey_2)
        // A citation whose id has no DatabaseCitedReference row stops the whole load with an
        // IllegalStateException, since the reference is required.
        if (_tmpCitedReference == null) {
          error("Relationship item 'citedReference' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'parentId'.")
        }
        val _tmpDetails: CitationRelated?
        val _tmpKey_3: Long
        _tmpKey_3 = stmt.getLong(1)
        // Details are optional: a citation with no DatabaseCitedDetails row keeps the seeded null.
        _tmpDetails = _collectionCitedRelated.get(_tmpKey_3)
        relation.add(CitationWithDetails(_tmpEntity,_tmpCitedReference,_tmpDetails))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Appends a DorveNoFieldWithChoices to each conversation's list for every DatabaseDorveNoField
   * row, pairing the field with choice-list values loaded through loadChoiceListValues.
   */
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
      // Choices are keyed by the field's conversationId (column 8), not by its choiceListId, so
      // every field of one conversation is paired with all choice values linked to that
      // conversation.
      val _collectionChoices: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue2>> =
          ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue2>>()
      while (stmt.step()) {
        val _tmpKey: ByteArrayWrapper
        _tmpKey = ByteArrayWrapper(stmt.getBlob(8))
        if (!_collectionChoices.containsKey(_tmpKey)) {
          _collectionChoices.put(_tmpKey, mutableListOf())
        }
      }
      stmt.reset()
      // Called before the second pass so the shared lists are filled by the time fields are built.
      loadChoiceListValues(connection,_collectionChoices)
      while (stmt.step()) {
        val relation: MutableList<DorveNoFieldWithChoices>? = map.get(ByteArrayWrapper(stmt.getBlob(_itemKeyIndex)))
        if (relation == null) {
          continue
        }
        val _tmpField: DorveNoField2
        val _tmpName: String
        _tmpName = stmt.getText(0)
        val _tmpOrder: Int
        _tmpOrder = stmt.getLong(1).toInt()
        val _tmpType: PreChatFieldType
        // The stored text is turned into a PreChatFieldType by parseDorveNoFieldType; the error
        // type below is read the same way with parseDorveNoErrorType.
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
        // Only the display text is stored, and it becomes the field's PreChatLabels.
        _tmpLabel = PreChatLabels(_tmpDisplay)
        _tmpField = DorveNoField2(_tmpName,_tmpOrder,_tmpLabel,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
        val _tmpChoicesCollection: MutableList<ChoiceListValue2>
        val _tmpKey_1: ByteArrayWrapper
        _tmpKey_1 = ByteArrayWrapper(stmt.getBlob(8))
        // Fields in the same conversation receive the same list instance, so a change to one
        // field's choices shows in the others.
        _tmpChoicesCollection = _collectionChoices.getValue(_tmpKey_1)
        relation.add(DorveNoFieldWithChoices(_tmpField,_tmpChoicesCollection))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Replaces each citation id's value with a CitationRelated built from its DatabaseCitedDetails
   * row and that row's inline metadata list. Ids with no details row keep their existing value,
   * which is null when the map was seeded by loadCitations.
   */
  private fun loadCitedDetails(connection: SQLiteConnection, map: LongSparseArray<CitationRelated?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    // LongSparseArray exposes size() as a method, unlike the ArrayMap loaders above.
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
    // Keys are bound in index order; for example, keys 5 and 9 bind 5 to parameter 1 and 9 to
    // parameter 2.
    for (i: Int in 0..(map.size() - 1)) {
      stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(stmt, "parentId")
      if (_itemKeyIndex == -1) {
        return
      }
      // One empty metadata list per distinct parentId, created in the first pass and filled in
      // place by loadCitedInlineMetadata.
      val _collectionRelated: LongSparseArray<MutableList<CitedInlineMetadata2>> =
          LongSparseArray<MutableList<CitedInlineMetadata2>>()
      while (stmt.step()) {
        val _tmpKey: Long
        _tmpKey = stmt.getLong(0)
        if (!_collectionRelated.containsKey(_tmpKey)) {
          _collectionRelated.put(_tmpKey, mutableListOf())
        }
      }
      stmt.reset()
      // Must run before the second pass so each CitationRelated receives its filled list.
      loadCitedInlineMetadata(connection,_collectionRelated)
      while (stmt.step()) {
        val key: Long
        key = stmt.getLong(_itemKeyIndex)
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpValue: CitationDetail
        val _tmpParentId: Long
        _tmpParentId = stmt.getLong(0)
        val _tmpCitedDetailsType: CitedDetailsType
        _tmpCitedDetailsType = parseCitedDetailsType(stmt.getText(1))
        _tmpValue = CitationDetail(_tmpParentId,_tmpCitedDetailsType)
        val _tmpInlinesCollection: MutableList<CitedInlineMetadata2>?
        val _tmpKey_1: Long
        _tmpKey_1 = stmt.getLong(0)
        _tmpInlinesCollection = _collectionRelated.get(_tmpKey_1)
        // The first pass put a list for every parentId, so the lookup finds one for each row the
        // second pass reads.
        map.put(key, CitationRelated(_tmpValue,_tmpInlinesCollection ?: error("Required value was null.")))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Appends a RecordResult2 to each parent entry's list for every matching DatabaseRecordResult
   * row. It has no nested relations, so it needs only a single pass and no reset.
   */
  private fun loadRecordResults(connection: SQLiteConnection, map: ArrayMap<String,
      MutableList<RecordResult2>>): Unit {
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
        val relation: MutableList<RecordResult2>? = map.get(stmt.getText(_itemKeyIndex))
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
        relation.add(RecordResult2(_tmpParentEntryId,_tmpRecordReferenceId,_tmpIsCreated,_tmpResultMessage))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Appends a CitedInlineMetadata2 to each parentId's list, filling lists that the caller
   * pre-created; ids with no rows keep their empty list.
   */
  private fun loadCitedInlineMetadata(connection: SQLiteConnection,
      map: LongSparseArray<MutableList<CitedInlineMetadata2>>): Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // True because the lists are filled in place, so chunk results need no copy back.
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
        val relation: MutableList<CitedInlineMetadata2>? = map.get(stmt.getLong(_itemKeyIndex))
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
        // The constructor takes the claim before the location offset, which is not the order the
        // columns are read in.
        relation.add(CitedInlineMetadata2(_tmpParentId,_tmpClaim,_tmpCitedLocationOffset,_tmpId))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Replaces each parent entry's value with the DatabaseRichLink read for it. If several rows
   * share a parentEntryId, the last one read is kept.
   */
  private fun loadRichLinks(connection: SQLiteConnection, map: ArrayMap<String, DatabaseRichLink>):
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
        // The map is written while its keys are only being read, not iterated, so replacing values
        // here does not disturb the loop.
        map.put(key, DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId))
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * Replaces each citation id's value with the CitationRecord built from its
   * DatabaseCitedReference row. Ids with no row keep their seeded null, which loadCitations then
   * reports as an error.
   */
  private fun loadCitedReferences(connection: SQLiteConnection, map: LongSparseArray<CitationRecord?>):
      Unit {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) {
        loadCitedReferencesBatch(this, connection,it)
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
        // containsKey counts null-valued entries, so the ids that loadCitations seeded with null
        // are accepted here.
        if (!map.containsKey(key)) {
          continue
        }
        val _tmpValue: CitationRecord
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
        // recordId and label may be null; the type and url are always read as non-null.
        _tmpValue = CitationRecord(_tmpCitedId,_tmpCitedReferenceType,_tmpUrl,_tmpRecordId,_tmpLabel)
        map.put(key, _tmpValue)
      }
    } finally {
      stmt.close()
    }
  }

  /**
   * The *Batch methods only call back into their loader with one chunk, at most 999 keys, so each
   * chunk is loaded without being split again.
   */
  private fun loadChoiceListValuesBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<ChoiceListValue2>>): Unit {
    dao.loadChoiceListValues(connection, tmpMap)
  }

  private fun loadParticipantMenusBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, ParticipantMenu>) {
    dao.loadParticipantMenus(connection, tmpMap)
  }

  private fun loadCitationsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, MutableList<CitationWithDetails>>) {
    dao.loadCitations(connection, tmpMap)
  }

  private fun loadDorveNoFieldsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<ByteArrayWrapper, MutableList<DorveNoFieldWithChoices>>) {
    dao.loadDorveNoFields(connection, tmpMap)
  }

  private fun loadCitedDetailsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: LongSparseArray<CitationRelated?>) {
    dao.loadCitedDetails(connection, tmpMap)
  }

  private fun loadRecordResultsBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, MutableList<RecordResult2>>) {
    dao.loadRecordResults(connection, tmpMap)
  }

  private fun loadCitedInlineMetadataBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: LongSparseArray<MutableList<CitedInlineMetadata2>>) {
    dao.loadCitedInlineMetadata(connection, tmpMap)
  }

  private fun loadRichLinksBatch(dao: ConversationEntryDao2, connection: SQLiteConnection, tmpMap: ArrayMap<String, DatabaseRichLink>) {
    dao.loadRichLinks(connection, tmpMap)
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO asks for no type converter instances to be supplied.
     */
    public fun getRequiredConverters(): List<Any> = emptyList()
  }
}
