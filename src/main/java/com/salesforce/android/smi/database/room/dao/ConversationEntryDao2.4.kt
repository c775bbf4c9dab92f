/*
 * Fills Room relation results for conversation entries: each loader takes a map whose keys are
 * parent ids, queries one child table with an IN list of those keys, and writes the built rows
 * back into that same map, either as the single value for the key or appended to a per-key list.
 * Loaders with nested relations read their rows twice: first to collect keys into fresh maps that
 * other loaders fill, then, after a reset, to assemble the parent objects from those filled maps.
 * String columns holding enum names go through the parse functions, which throw
 * IllegalArgumentException for any name they do not list. Two thin wrappers pass conversation rows
 * to insertionAdapter and return its results.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.f_2
import androidx.room.h_2
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import component.WebViewEntity
import conversation.ConversationDto
import conversation.ParticipantEntity
import app.chat.codec.JsonMapCodec
import app.chat.codec.UriConverter
import entry.ParticipantChangedEntity
import entry.ParticipantMenu
import entry.ParticipantMenuEntryDto
import entry.UnknownEntryEntity
import app.form.model.DatabaseFormInputsWithRelated
import app.form.model.FormHeader
import app.form.model.FormInput
import formresult.FormErrorEntity
import formresult.FormInputValueEntity
import formresult.FormRecordResultEntity
import formresult.FormResponseEntity
import formresult.FormResponseWithChildren
import t3.b_2

// Loaders that fill relation rows for batches of parent ids, and parsers that turn
// stored strings into enum values.
class ConversationEntryDao2 : ReadStateDao() {
    private val __db: RoomDatabase
    /**
     * Used by both insertConversation and insertConversations, which pass the connection straight
     * through and return the adapter's result unchanged.
     */
    private val insertionAdapter: h_2<ConversationDto>
    private val firstEntityAdapter: f_2<*>
    private val secondEntityAdapter: f_2<*>
    private val thirdEntityAdapter: f_2<*>
    private val fourthEntityAdapter: f_2<*>

    /**
     * Fills a map keyed by parentSectionId with the text input stored for that section, replacing
     * the existing value. Keys with no matching DatabaseTextInput row keep whatever value they
     * already had. When a section has several rows, each later row overwrites the earlier one, so
     * the last row read is the one kept.
     */
    private fun loadTextInputs(
        _connection: b_2,
        _map: LongSparseArray<FormInput.TextInput>,
    ) {
        // An empty map would produce an empty IN () list, so return before building any SQL.
        if (_map.isEmpty()) {
            return
        }
        // Room keeps each IN list at or below 999 bound parameters, so larger maps are split by
        // the helper into batches and this method runs once per batch; 2500 keys become batches of
        // 999, 999 and 502. The false flag marks a single-valued relation, matching the put below.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) {
                loadTextInputs(_connection, it)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The column order here fixes the hard-coded indices 0 to 11 below, so adding or
        // reordering a column means updating both places.
        _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN (")
        val _inputSize = _map.size()
        // Adds one comma-separated ? per key, so 3 keys give (?,?,?) and the bind loop must supply
        // exactly that many values.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.H0(_sql)
        // SQLite bind positions are 1-based, and keys are bound in keyAt order, one per
        // placeholder.
        var _argIndex = 1
        for (i in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.i(_argIndex, _item)
            _argIndex++
        }
        // The try/finally closes the statement on every exit, including the early return for a
        // missing key column and any exception thrown by a parse function.
        try {
            // The key column is found by name; -1 means it is absent, and the loader then leaves
            // the map untouched.
            val _itemKeyIndex = getColumnIndex(_stmt, "parentSectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These indices mirror the SELECT list order instead of being looked up by name.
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
            while (_stmt.F0()) {
                val _key: Long = _stmt.getLong(_itemKeyIndex)
                // Only keys already present in the map are written, so the map never gains new
                // keys.
                if (_map.containsKey(_key)) {
                    val _tmpParentSectionId: Long
                    _tmpParentSectionId = _stmt.getLong(_cursorIndexOfParentSectionId)
                    val _tmpId: String
                    // id and label are read without NULL checks, unlike the optional columns that
                    // follow.
                    _tmpId = _stmt.I1(_cursorIndexOfId)
                    val _tmpLabel: String
                    _tmpLabel = _stmt.I1(_cursorIndexOfLabel)
                    val _tmpHintText: String?
                    if (_stmt.isNull(_cursorIndexOfHintText)) {
                        _tmpHintText = null
                    } else {
                        _tmpHintText = _stmt.I1(_cursorIndexOfHintText)
                    }
                    // required is stored as an integer: NULL stays null, 0 becomes false, and any
                    // other value, such as 1, becomes true.
                    val _tmpRequired: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_cursorIndexOfRequired)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_cursorIndexOfRequired).toInt()
                    }
                    _tmpRequired = _tmp?.let { it != 0 }
                    val _tmpTextInputType: Input.TextInput.TextInputType?
                    if (_stmt.isNull(_cursorIndexOfTextInputType)) {
                        _tmpTextInputType = null
                    } else {
                        _tmpTextInputType = parseTextInputType(_stmt.I1(_cursorIndexOfTextInputType))
                    }
                    val _tmpPlaceholder: String?
                    if (_stmt.isNull(_cursorIndexOfPlaceholder)) {
                        _tmpPlaceholder = null
                    } else {
                        _tmpPlaceholder = _stmt.I1(_cursorIndexOfPlaceholder)
                    }
                    val _tmpPrefixText: String?
                    if (_stmt.isNull(_cursorIndexOfPrefixText)) {
                        _tmpPrefixText = null
                    } else {
                        _tmpPrefixText = _stmt.I1(_cursorIndexOfPrefixText)
                    }
                    val _tmpMaximumCharacterCount: Int?
                    if (_stmt.isNull(_cursorIndexOfMaximumCharacterCount)) {
                        _tmpMaximumCharacterCount = null
                    } else {
                        // The stored long is narrowed with toInt, so a value above Int.MAX_VALUE
                        // wraps instead of failing.
                        _tmpMaximumCharacterCount = _stmt.getLong(_cursorIndexOfMaximumCharacterCount).toInt()
                    }
                    val _tmpTextContentType: Input.TextInput.TextContentType?
                    if (_stmt.isNull(_cursorIndexOfTextContentType)) {
                        _tmpTextContentType = null
                    } else {
                        _tmpTextContentType = parseTextContentType(_stmt.I1(_cursorIndexOfTextContentType))
                    }
                    val _tmpKeyboardType: Input.TextInput.TextKeyboardType?
                    if (_stmt.isNull(_cursorIndexOfKeyboardType)) {
                        _tmpKeyboardType = null
                    } else {
                        _tmpKeyboardType = parseTextKeyboardType(_stmt.I1(_cursorIndexOfKeyboardType))
                    }
                    val _tmpInputType: Input.InputType
                    // inputType has no isNull check, so the column is read as a required string
                    // for parseInputType.
                    _tmpInputType = parseInputType(_stmt.I1(_cursorIndexOfInputType))
                    val _item_1: FormInput.TextInput =
                        FormInput.TextInput(_tmpParentSectionId, _tmpId, _tmpLabel, _tmpHintText, _tmpRequired, _tmpTextInputType, _tmpPlaceholder, _tmpPrefixText, _tmpMaximumCharacterCount, _tmpTextContentType, _tmpKeyboardType, _tmpInputType)
                    // put replaces the current value for this key; a second row for the same
                    // section overwrites the first.
                    _map.put(_key, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Forwards to loadDatePickerInputs on the dao argument, not on this instance, passing the
     * connection and map through unchanged.
     */
    private fun loadDatePickerInputsCallback(
        dao: ConversationEntryDao2,
        _connection: b_2,
        _map: LongSparseArray<FormInput.DatePickerInput?>,
    ) {
        dao.loadDatePickerInputs(_connection, _map)
    }

    /**
     * Fills a map from entry id to a list of participant-change items, appending one
     * ParticipantMenuEntryDto for each DatabaseEntries row whose entryId is a requested key. Each
     * item joins the row with its participant, looked up by unitId, and its menu, looked up by
     * entryId. Both lookups are filled before any item is built.
     */
    private fun loadParticipantEntries(
        _connection: b_2,
        _map: ArrayMap<String, MutableList<ParticipantMenuEntryDto>>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // The true flag marks a list-valued relation for the batch helper; each batch call appends
        // only into the lists of its own keys.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) {
                loadParticipantEntries(_connection, it)
            }
            return
        }
        // The selected order fixes indices 0 to 3 below; entryId is also the requested key, so
        // _itemKeyIndex resolves to the same column as index 0.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (")
        val _inputSize = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        val _stmt = _connection.H0(_sql)
        // String keys are bound in key-set order starting at position 1, one per placeholder.
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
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
            // Temporary maps whose keys are collected in the first pass with null values; the
            // loaders called after the reset replace those nulls with related objects. Duplicate
            // unit ids or entry ids collapse into one key, so each related object is requested
            // once.
            val _collectionUnitId: LongSparseArray<ParticipantEntity?> = LongSparseArray<ParticipantEntity?>()
            val _collectionEntryId: ArrayMap<String, ParticipantMenu?> = ArrayMap<String, ParticipantMenu?>()
            // The first pass only collects keys and builds nothing.
            while (_stmt.F0()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_cursorIndexOfUnitId)
                _collectionUnitId.put(_tmpKey, null)
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.I1(_cursorIndexOfEntryId)
                _collectionEntryId.put(_tmpKey_1, null)
            }
            // Rewinds the statement so the second loop reads the same rows again once the related
            // maps are filled.
            _stmt.reset()
            // Both lookups are filled here, between the two passes, because the second pass reads
            // them while building each item.
            loadUnitParticipants(_connection, _collectionUnitId)
            loadParticipantMenus(_connection, _collectionEntryId)
            while (_stmt.F0()) {
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.I1(_itemKeyIndex)
                // A null list means the entry id was not requested, so the row is skipped;
                // requested keys arrive with their lists already in place.
                val _tmpRelation: MutableList<ParticipantMenuEntryDto>? = _map[_tmpKey_2]
                if (_tmpRelation != null) {
                    val _tmpParentId: String
                    _tmpParentId = _stmt.I1(_cursorIndexOfEntryId)
                    val _tmpOperation: ParticipantChangedOperation
                    _tmpOperation = parseParticipantChangedOperation(_stmt.I1(_cursorIndexOfOperation))
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.I1(_cursorIndexOfDisplayName)
                    val _tmpUnitId: Long
                    _tmpUnitId = _stmt.getLong(_cursorIndexOfUnitId)
                    val __entity: ParticipantChangedEntity = ParticipantChangedEntity(_tmpParentId, _tmpOperation, _tmpDisplayName, _tmpUnitId)
                    val _tmpRelatedParticipant: ParticipantEntity?
                    val _tmpKey_3: Long
                    _tmpKey_3 = _stmt.getLong(_cursorIndexOfUnitId)
                    _tmpRelatedParticipant = _collectionUnitId[_tmpKey_3]
                    // A row whose unitId has no participant after loading throws
                    // IllegalStateException with this message and aborts the whole load; the menu
                    // below, by contrast, may be null.
                    checkNotNull(_tmpRelatedParticipant) {
                        "Relationship item 'participant' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'unitId' and entityColumn named 'subject'."
                    }
                    val _tmpItem: ParticipantMenu?
                    val _tmpKey_4: String
                    _tmpKey_4 = _stmt.I1(_cursorIndexOfEntryId)
                    // The menu is looked up by the row's entryId and stays null if
                    // loadParticipantMenus found none for it.
                    _tmpItem = _collectionEntryId[_tmpKey_4]
                    val _tmpItem_1: ParticipantMenuEntryDto = ParticipantMenuEntryDto(__entity, _tmpRelatedParticipant, _tmpItem)
                    _tmpRelation.add(_tmpItem_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Single-valued relation from parentEntryId to its DatabaseUnknownEntry row. Requested keys
     * with no row keep their current value, and when a parent has several rows the last one read
     * wins.
     */
    private fun loadUnknownEntries(
        _connection: b_2,
        _map: ArrayMap<String, UnknownEntryEntity?>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // false marks a single-valued relation, so each batch only replaces values and never
        // appends.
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
        val _stmt = _connection.H0(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "parentEntryId")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfParentEntryId: Int = 1
            while (_stmt.F0()) {
                val _tmpKey: String
                _tmpKey = _stmt.I1(_itemKeyIndex)
                // containsKey is used instead of a null check because requested keys start out
                // with null values.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: UnknownEntryEntity
                    val _tmpId: String
                    _tmpId = _stmt.I1(_cursorIndexOfId)
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.I1(_cursorIndexOfParentEntryId)
                    _item_1 = UnknownEntryEntity(_tmpId, _tmpParentEntryId)
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * List-valued relation: appends one FormErrorEntity per DatabaseFormError row to the list
     * already stored under its parentEntryId. The caller must put an empty list under each key
     * first, because rows for a key with a null or missing list are dropped.
     */
    private fun loadFormErrors(
        _connection: b_2,
        _map: ArrayMap<String, MutableList<FormErrorEntity>>,
    ) {
        val __mapKeySet = _map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // true marks a list-valued relation, so split batches keep appending into the caller's
        // lists.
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
        val _stmt = _connection.H0(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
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
            while (_stmt.F0()) {
                val _tmpKey: String
                _tmpKey = _stmt.I1(_itemKeyIndex)
                val _tmpRelation: MutableList<FormErrorEntity>? = _map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: FormErrorEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.I1(_cursorIndexOfParentEntryId)
                    val _tmpErrorType: FormError.ErrorType
                    // errorType must be one of the four names parseFormErrorType accepts; any
                    // other stored string throws and aborts the load, while the finally still
                    // closes the statement.
                    _tmpErrorType = parseFormErrorType(_stmt.I1(_cursorIndexOfErrorType))
                    val _tmpErrorMessage: String
                    _tmpErrorMessage = _stmt.I1(_cursorIndexOfErrorMessage)
                    val _tmpErrorCode: String?
                    if (_stmt.isNull(_cursorIndexOfErrorCode)) {
                        _tmpErrorCode = null
                    } else {
                        _tmpErrorCode = _stmt.I1(_cursorIndexOfErrorCode)
                    }
                    _item_1 = FormErrorEntity(_tmpParentEntryId, _tmpErrorType, _tmpErrorMessage, _tmpErrorCode)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Single-valued relation from parentEntryId to its DatabaseWebView row. When a parent has
     * several rows the last one wins, and parents without a row keep their current value.
     */
    private fun loadWebViews(
        _connection: b_2,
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
        val _stmt = _connection.H0(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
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
            while (_stmt.F0()) {
                val _tmpKey: String
                _tmpKey = _stmt.I1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: WebViewEntity
                    val _tmpId: String
                    _tmpId = _stmt.I1(_cursorIndexOfId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.I1(_cursorIndexOfTitle)
                    // url may be NULL; the nullable string is passed to UriConverter.toUri as it
                    // is, and formattedUrl below is handled the same way.
                    val _tmp: String?
                    if (_stmt.isNull(_cursorIndexOfUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.I1(_cursorIndexOfUrl)
                    }
                    val _tmpUrl = UriConverter.toUri(_tmp)
                    val _tmpQueryParams: Map<String, String>
                    // queryParams and pathParams are read without a NULL check and decoded from
                    // JSON text into maps by JsonMapCodec.
                    _tmpQueryParams = JsonMapCodec.jsonToMap(_stmt.I1(_cursorIndexOfQueryParams))
                    val _tmpPathParams: Map<String, String>
                    _tmpPathParams = JsonMapCodec.jsonToMap(_stmt.I1(_cursorIndexOfPathParams))
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.I1(_cursorIndexOfParentEntryId)
                    val _tmp_1: String?
                    if (_stmt.isNull(_cursorIndexOfFormattedUrl)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.I1(_cursorIndexOfFormattedUrl)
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
     * Accepts only the exact, case-sensitive name InlineMetadata; any other string, including one
     * in a different case, throws IllegalArgumentException naming the value.
     */
    private fun parseCitedDetailsType(_value: String): CitedDetailsType {
        when (_value) {
            "InlineMetadata" -> return CitedDetailsType.InlineMetadata
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Same pattern as parseCitedDetailsType, with Link as the only accepted name.
     */
    private fun parseCitedReferenceType(_value: String): CitedReferenceType {
        when (_value) {
            "Link" -> return CitedReferenceType.Link
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }
    }

    /**
     * Builds one DatabaseFormInputsWithRelated for each requested parentEntryId from its
     * DatabaseFormInputs header plus the list of form inputs that loadSingleInputSections loads.
     */
    private fun loadFormInputs(
        _connection: b_2,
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
        val _stmt = _connection.H0(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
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
            // Keyed by parentEntryId. Every row seen in the first pass gets an empty list, so a
            // form with no inputs ends up with an empty list, not null.
            val _collectionSections: ArrayMap<String, MutableList<FormInput>> = ArrayMap<String, MutableList<FormInput>>()
            while (_stmt.F0()) {
                val _tmpKey: String
                _tmpKey = _stmt.I1(_cursorIndexOfParentEntryId)
                // The containsKey check keeps the first list when several header rows share a
                // parentEntryId.
                if (!_collectionSections.containsKey(_tmpKey)) {
                    _collectionSections.put(_tmpKey, ArrayList<FormInput>())
                }
            }
            _stmt.reset()
            // Fills the lists created above; it has to run after the first pass and before the
            // second.
            loadSingleInputSections(_connection, _collectionSections)
            while (_stmt.F0()) {
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.I1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_1)) {
                    val _tmpHeader: FormHeader
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.I1(_cursorIndexOfParentEntryId)
                    val _tmpFormTitle: String
                    _tmpFormTitle = _stmt.I1(_cursorIndexOfFormTitle)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.I1(_cursorIndexOfMessage)
                    _tmpHeader = FormHeader(_tmpParentEntryId, _tmpFormTitle, _tmpMessage)
                    val _tmpSections: MutableList<FormInput>?
                    val _key: String
                    _key = _stmt.I1(_cursorIndexOfParentEntryId)
                    // getValue throws NoSuchElementException for a missing key, but every
                    // parentEntryId read in this pass was added during the first pass over the
                    // same rows, so the lookup finds a list.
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
     * Maps the six stored message type names to their enum values by exact match and throws
     * IllegalArgumentException for anything else. StreamingToken is accepted here and also in
     * parseConversationEntryType.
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

    /**
     * Passes the connection and one conversation to insertionAdapter and returns its Long result
     * unchanged.
     */
    private fun insertConversation(
        __connection: b_2,
        conversation: ConversationDto,
    ): Long = insertionAdapter.e(__connection, conversation)

    /**
     * Maps twelve stored entry type names by exact, case-sensitive match. TypingIndicator,
     * TypingStartedIndicator and TypingStoppedIndicator are three separate names, and any unlisted
     * name throws IllegalArgumentException.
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

    /**
     * Builds one FormResponseWithChildren for each requested parentEntryId from its
     * DatabaseFormResponse row plus three child lists: input values, record results and form
     * errors.
     */
    private fun loadFormResponses(
        _connection: b_2,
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
        val _stmt = _connection.H0(_sql)
        var _argIndex = 1
        for (_item in __mapKeySet) {
            _stmt.X0(_argIndex, _item)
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
            // Three maps with identical keys. The first pass puts an empty list under each
            // parentEntryId in all three, so loadFormErrors, which only appends to lists already
            // present, keeps its rows, and the getValue lookups below find a list.
            val _collectionInputValues: ArrayMap<String, MutableList<FormInputValueEntity>> = ArrayMap<String, MutableList<FormInputValueEntity>>()
            val _collectionRecordResults: ArrayMap<String, MutableList<FormRecordResultEntity>> = ArrayMap<String, MutableList<FormRecordResultEntity>>()
            val _collectionErrors: ArrayMap<String, MutableList<FormErrorEntity>> = ArrayMap<String, MutableList<FormErrorEntity>>()
            while (_stmt.F0()) {
                val _tmpKey: String
                _tmpKey = _stmt.I1(_cursorIndexOfParentEntryId)
                // The containsKey checks keep one list per parent even when several response rows
                // share it.
                if (!_collectionInputValues.containsKey(_tmpKey)) {
                    _collectionInputValues.put(_tmpKey, ArrayList<FormInputValueEntity>())
                }
                val _tmpKey_1: String
                _tmpKey_1 = _stmt.I1(_cursorIndexOfParentEntryId)
                if (!_collectionRecordResults.containsKey(_tmpKey_1)) {
                    _collectionRecordResults.put(_tmpKey_1, ArrayList<FormRecordResultEntity>())
                }
                val _tmpKey_2: String
                _tmpKey_2 = _stmt.I1(_cursorIndexOfParentEntryId)
                if (!_collectionErrors.containsKey(_tmpKey_2)) {
                    _collectionErrors.put(_tmpKey_2, ArrayList<FormErrorEntity>())
                }
            }
            // Rewind, then fill all three child maps before the second pass reads them.
            _stmt.reset()
            loadInputValues(_connection, _collectionInputValues)
            loadRecordResults(_connection, _collectionRecordResults)
            loadFormErrors(_connection, _collectionErrors)
            while (_stmt.F0()) {
                val _tmpKey_3: String
                _tmpKey_3 = _stmt.I1(_itemKeyIndex)
                if (_map.containsKey(_tmpKey_3)) {
                    val _tmpResponse: FormResponseEntity
                    val _tmpParentEntryId: String
                    _tmpParentEntryId = _stmt.I1(_cursorIndexOfParentEntryId)
                    val _tmpResultType: FormResult.FormResultType
                    // resultType goes through parseFormResultType; formTitle may be NULL and then
                    // stays null.
                    _tmpResultType = parseFormResultType(_stmt.I1(_cursorIndexOfResultType))
                    val _tmpFormTitle: String?
                    if (_stmt.isNull(_cursorIndexOfFormTitle)) {
                        _tmpFormTitle = null
                    } else {
                        _tmpFormTitle = _stmt.I1(_cursorIndexOfFormTitle)
                    }
                    _tmpResponse = FormResponseEntity(_tmpParentEntryId, _tmpResultType, _tmpFormTitle)
                    val _tmpInputValues: MutableList<FormInputValueEntity>?
                    val _key: String
                    _key = _stmt.I1(_cursorIndexOfParentEntryId)
                    // Each getValue succeeds because the first pass created the key in all three
                    // maps; a response with no children gets three empty lists.
                    _tmpInputValues = _collectionInputValues.getValue(_key)
                    val _tmpRecordResults: MutableList<FormRecordResultEntity>?
                    val _key_1: String
                    _key_1 = _stmt.I1(_cursorIndexOfParentEntryId)
                    _tmpRecordResults = _collectionRecordResults.getValue(_key_1)
                    val _tmpErrors: MutableList<FormErrorEntity>?
                    val _key_2: String
                    _key_2 = _stmt.I1(_cursorIndexOfParentEntryId)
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
     * List counterpart of insertConversation, returning insertionAdapter's List<Long> result
     * unchanged.
     */
    private fun insertConversations(
        __connection: b_2,
        conversations: List<ConversationDto>,
    ): List<Long> = insertionAdapter.f(__connection, conversations)

    /**
     * Maps the four stored error type names used by loadFormErrors and throws
     * IllegalArgumentException for any other string.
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
}
