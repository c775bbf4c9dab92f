/*
 * Batch-loads child rows for Room relations. Each private loader takes a caller-owned map whose
 * keys are parent ids, binds every key into one SQL IN list, and writes the matching rows back
 * into that map. Where the value is a single row it is replaced; where it is a list the row is
 * appended. A loader re-enters itself through Room's recursive fetch helpers when a map has more
 * than 999 keys, so no statement binds more parameters than SQLite's default limit. loadCarousels
 * is the one loader that chains others: it collects carousel ids, fills option and attachment
 * lists for them, then rereads its own rows to build each carousel.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.arrayMapOf
import androidx.room.RoomDatabase
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import content.DatabaseAttachmentEntity
import content.DatabaseCarouselContent
import content.DatabaseCarouselEntity
import content.DatabaseOptionItem
import conversation.DatabaseActiveParticipant
import converter.formatTypeFromString
import participant.DatabaseParticipantEntity
import participant.ParticipantInput
import kotlin.reflect.KClass

// Loaders that fill related rows (option items, participants, attachments, carousels)
// into maps keyed by their parent id.
class ConversationEntryDao2(
    private val database: RoomDatabase,
    private val insertAdapter: androidx.room.h_2<*>,
    private val deletionAdapter: androidx.room.f_2<*>,
    private val updateAdapter: androidx.room.f_2<*>,
    private val entryUpdateAdapter: androidx.room.f_2<*>
) : ReadStateDao() {


    companion object {

        /**
         * Returns an empty list, so no type converters are declared for this DAO.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

    }

    /**
     * Maps a stored enum name to Value.ValueType by exact, case-sensitive match. For example,
     * "TextValue" gives TextValue, while "textValue" or an empty string falls to the else branch
     * and throws IllegalArgumentException naming the bad input.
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
     * Fills one participant per unit id, joined through DatabaseEntriesParticipantCrossRef. Keys
     * are longs bound with bindLong. A key with no matching row keeps whatever value the caller
     * put there. If several rows share a key, the last row read replaces the earlier ones.
     */
    private fun loadUnitParticipants(_connection: SQLiteConnection, _map: LongSparseArray<DatabaseParticipantEntity>) {
        if (_map.isEmpty()) {
            return
        }
        // Over 999 keys the helper splits the map into smaller maps, runs this method on each, and
        // merges the results back. The false flag marks that values are single rows rather than
        // lists.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                loadUnitParticipants(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The junction's unitId is selected last, as column 6, so the row's parent key can be read
        // after the six participant columns.
        _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (")
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.prepare(_sql)
        // SQLite bind indexes start at 1, so the first key goes to placeholder 1. With keys 10 and
        // 20, the list becomes IN (?,?) bound to 10 and 20 in keyAt order.
        var _argIndex = 1
        for (i in 0..<(_map.size())) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _key = _stmt.getLong(6)
                // Rows whose key is not in the map are skipped, so the map never gains keys it did
                // not already have.
                if (_map.containsKey(_key)) {
                    val _item = DatabaseParticipantEntity(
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
            // The statement is closed even when reading a row throws.
            _stmt.close()
        }
    }

    /**
     * Appends option items to each section's list, matching the junction's parentSectionId against
     * the bound keys. The join pairs junction and option rows by parentId. The caller must seed
     * each key with a list, because rows are added only where _map.get finds one.
     */
    private fun loadSectionOptionItems(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<DatabaseOptionItem>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            // true marks list-valued maps, so each batch's lists are filled in place rather than
            // replaced.
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                loadSectionOptionItems(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (")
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
                // A null here means the key was never seeded, and that row is dropped.
                val _tmpRelation = _map.get(_key)
                if (_tmpRelation != null) {
                    val _item = DatabaseOptionItem(
                        optionId = _stmt.getText(0),
                        title = if (_stmt.isNull(1)) null else _stmt.getText(1),
                        type = formatTypeFromString(_stmt.getText(2)),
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
     * Groups active participants by conversation id. The key is a ByteArrayWrapper, because raw
     * byte arrays compare by identity and a fresh blob read from a row would never match a map
     * key. The wrapper compares the bytes themselves.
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
        // Each key's underlying bytes are bound as a blob, in the map's key iteration order.
        for (i in _map.keys) {
            _stmt.bindBlob(_argIndex, i.array)
            _argIndex++
        }
        try {
            // If the result has no conversationId column the method returns at once, leaving every
            // list untouched; the finally block still closes the statement.
            val _itemKeyIndex = getColumnIndex(_stmt, "conversationId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // The blob is wrapped again so the lookup compares contents against the seeded
                // keys.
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
     * Same row mapping as loadSectionOptionItems, but through
     * DatabaseFormOptionItemSelectionCrossRef. Option rows are joined on optionId, and the
     * junction's id column, selected as column 6, is the parent key.
     */
    private fun loadSelectionOptionItems(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<DatabaseOptionItem>>) {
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
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (")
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
                    val _item = DatabaseOptionItem(
                        optionId = _stmt.getText(0),
                        title = if (_stmt.isNull(1)) null else _stmt.getText(1),
                        type = formatTypeFromString(_stmt.getText(2)),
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
     * Sets one attachment per entry id, looked up by the parentEntryId column. If an entry has
     * several attachments, the map ends up holding the last row read for that key.
     */
    private fun loadAttachmentsByEntry(_connection: SQLiteConnection, _map: ArrayMap<String, DatabaseAttachmentEntity>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size > 999) {
            // false marks single-value maps; each batch's results are copied back into the full
            // map.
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
            // The key column is located by name instead of by a fixed index, and a missing column
            // ends the load with no changes.
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item = DatabaseAttachmentEntity(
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
     * Sets one participant per entry id through DatabaseConversationEntryParticipantCrossRef. The
     * text entryId from column 6 is the key, and duplicate rows for one entry overwrite each other
     * in read order.
     */
    private fun loadEntryParticipants(_connection: SQLiteConnection, _map: ArrayMap<String, DatabaseParticipantEntity>) {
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
                    val _item = DatabaseParticipantEntity(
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

    /**
     * Same query as loadAttachmentsByEntry, but every matching attachment is appended to the
     * entry's list instead of replacing a single value. This is the form loadCarousels uses for
     * its nested attachments.
     */
    private fun loadAttachmentLists(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<DatabaseAttachmentEntity>>) {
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
                    val _item = DatabaseAttachmentEntity(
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
     * Collects participants per conversation identifier, keyed by ByteArrayWrapper for the same
     * content-equality reason as loadActiveParticipants.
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
            // Identifiers are bound as raw blobs, so they must be stored with the same byte layout
            // as the junction's identifier column.
            _stmt.bindBlob(_argIndex, i.array)
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                val _tmpKey = ByteArrayWrapper(_stmt.getBlob(6))
                val _tmpRelation = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1 = DatabaseParticipantEntity(
                        subject = _stmt.getText(0),
                        isLocal = (_stmt.getLong(1).toInt() != 0),
                        app = if (_stmt.isNull(2)) null else _stmt.getText(2),
                        role = if (_stmt.isNull(3)) null else _stmt.getText(3),
                        context = if (_stmt.isNull(4)) null else _stmt.getText(4),
                        displayName = _stmt.getText(5)
                    )
                    // Each participant row is wrapped in ParticipantInput before being added, so
                    // the lists hold wrappers rather than bare entities.
                    val _item = ParticipantInput(_item_1)
                    _tmpRelation.add(_item)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds one carousel per entry id. It gathers every returned parentEntryId, fills the options
     * and attachments keyed by those ids, and then builds each DatabaseCarouselContent from those
     * lists.
     */
    private fun loadCarousels(_connection: SQLiteConnection, _map: ArrayMap<String, DatabaseCarouselContent>) {
        if (_map.isEmpty()) {
            return
        }
        // keys.size equals the map's size; above 999 the work is split like the other loaders.
        if (_map.keys.size > 999) {
            recursiveFetchArrayMap(_map, false) { _tmpMap ->
                loadCarousels(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Only parentEntryId is selected, so column 0 and _itemKeyIndex point at the same value.
        // That id serves both as the carousel's id and as the key for its nested lists.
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
            // Both maps start empty and get one empty list per carousel id seen. The nested
            // loaders therefore always have a list to append to, and a carousel with no options or
            // attachments keeps an empty list.
            val _collectionOptions = arrayMapOf<String, MutableList<DatabaseOptionItem>>()
            val _collectionAttachment = arrayMapOf<String, MutableList<DatabaseAttachmentEntity>>()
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
            // reset rewinds the statement with its bindings kept, so the second loop reads the
            // same rows again without preparing a new query.
            _stmt.reset()
            // Both nested loads must finish before the second pass, because the lists are handed
            // straight into each carousel object and are not copied.
            loadCarouselOptions(_connection, _collectionOptions)
            loadAttachmentLists(_connection, _collectionAttachment)
            while (_stmt.step()) {
                val _tmpKey_2 = _stmt.getText(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_2)) {
                    val _item_1 = DatabaseCarouselEntity(id = _stmt.getText(0))
                    // getValue throws if a key is absent. The first pass inserted an entry for
                    // each parentEntryId the statement returned, and the second pass reads those
                    // same rows.
                    val _tmpOptionsCollection = _collectionOptions.getValue(_stmt.getText(0))
                    val _tmpAttachmentCollection = _collectionAttachment.getValue(_stmt.getText(0))
                    val _item = DatabaseCarouselContent(carousel = _item_1, options = _tmpOptionsCollection, attachments = _tmpAttachmentCollection)

                    // Overwrites the caller's placeholder value for this entry id; entry ids with
                    // no carousel row keep their original value.
                    _map[_tmpKey_2] = _item
                }
            }
        } finally {
            // Closing here also covers the early return when the key column is missing.
            _stmt.close()
        }
    }

}
