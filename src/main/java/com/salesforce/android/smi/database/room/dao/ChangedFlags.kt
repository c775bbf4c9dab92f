/*
 * Rebuilds message rows and their related rows from the database into MessageWithRelations and
 * OptionData objects, and turns stored enum names back into enum values. fetchRepliesByMessageIds
 * queries DatabaseMessage for replies to the map's keys and gathers the reply entry ids into one
 * map per relation. It hands each of those maps to a loader that fills it in place, then assembles
 * one MessageWithRelations per reply. Every fetch method follows the same steps: return on an
 * empty map, split maps over 999 keys into batches, build an IN query with one placeholder per
 * key, fill the caller's map, and close the statement in a finally block.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import app.chat.codec.MessageFormatMapper
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import kotlin.reflect.KClass
import t3.b_2
import t3.d_2
import message.DatabaseMessage
import message.MessageWithRelations
import component.AttachmentEntity
import component.CarouselContent
import component.DatabaseRichLink
import component.OptionData
import component.WebViewEntity
import app.form.model.DatabaseFormInputsWithRelated
import formresponse.FormResponseWithChildren
import watermark.InboundWatermark
import watermark.OutboundWatermark

/**
 * Takes the RoomDatabase at construction; the adapter fields below are built once per instance and
 * live as long as it does.
 */
class ChangedFlags(__db: RoomDatabase) : AccountDetails() {

    companion object {
        /**
         * Returns an empty list, so this class declares no extra type converter classes.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }

    /**
     * Holds the database given to the constructor for the life of this instance.
     */
    private val database: RoomDatabase = __db

    private val insertionAdapter = ConversationInsertionAdapter()

    private val deletionAdapter = ConversationDeletionAdapter()

    private val deletionAdapter2 = ConversationUpdateAdapter()

    /**
     * Adapter for deleting or updating InboundWatermark entities, per its declared type.
     */
    private val choiceUpdateAdapter: EntityDeleteOrUpdateAdapter<InboundWatermark> = InboundWatermarkUpdateAdapter()

    /**
     * Adapter for deleting or updating OutboundWatermark entities, per its declared type.
     */
    private val updateAdapter: EntityDeleteOrUpdateAdapter<OutboundWatermark> = OutboundWatermarkUpdateAdapter()

    /**
     * Maps a stored name back to a TextContentType by exact, case-sensitive match. Any other
     * string, such as "url" in lower case, throws IllegalArgumentException rather than returning a
     * default, so the stored names must stay in step with these cases.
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
     * Only "Singleline" and "Multiline" are accepted; for example "SingleLine" with a capital L
     * throws IllegalArgumentException.
     */
    private fun parseTextInputType(value: String): TextInputType = when (value) {
        "Singleline" -> TextInputType.Singleline
        "Multiline" -> TextInputType.Multiline
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Accepts just one name, "SingleInputSection"; every other value throws, so a new section type
     * needs a case here before rows holding it can be read.
     */
    private fun parseInputSectionType(value: String): InputSection.SectionType = when (value) {
        "SingleInputSection" -> InputSection.SectionType.SingleInputSection
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Some keyboard names share spellings with TextContentType, such as "EmailAddress" and "URL".
     * Each parser returns only its own enum, so the same stored string maps to a different value
     * depending on which parser is called.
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

    /**
     * Two names are known; anything else throws IllegalArgumentException with the unknown value in
     * the message.
     */
    private fun parseStreamingTokenType(value: String): StreamingTokenType {
        return when (value) {
            "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
            "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    /**
     * Maps the eight stored routing work names, including the literal "Unknown", which is a real
     * enum value here and not a fallback; an unlisted name still throws.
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
     * "Unknown" decodes to RoutingType.Unknown like any other name; only strings outside the four
     * listed ones throw.
     */
    private fun parseRoutingType(value: String): RoutingType = when (value) {
        "Conference" -> RoutingType.Conference
        "Initial" -> RoutingType.Initial
        "Transfer" -> RoutingType.Transfer
        "Unknown" -> RoutingType.Unknown
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * "None" and "Unknown" are distinct stored values here, and each maps to its own
     * RoutingFailureType constant.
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
     * Decodes a stored PreChatErrorType name; "None" yields PreChatErrorType.None, while a
     * misspelled name throws.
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
     * Decodes one of six PreChatFieldType names; the match is exact, so "email" in lower case
     * throws instead of returning Email.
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

    // Loads the messages that reply to the map's keys, together with their related rows.
    private fun fetchRepliesByMessageIds(
        connection: b_2,
        map: ArrayMap<String, MessageWithRelations?>,
    ) {
        // Keys are message ids. Each value is filled with a reply found for that id, and keys
        // without a reply keep whatever value they already had.
        val _keySet: Set<String> = map.keys
        // With no keys, no query runs and the map is left untouched.
        if (_keySet.isEmpty()) {
            return
        }
        // Room's recursiveFetchArrayMap splits the map into batches of at most 999 keys and runs
        // this method on each batch, which keeps every IN list within SQLite's bound-parameter
        // limit. Passing false marks the values as single objects, which are copied back into the
        // caller's map. For example, 2,500 keys become three calls of 999, 999 and 502 keys.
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
        // The column order in this SELECT fixes the indexes read below: 0 entryId, 1 messageType,
        // 2 formatType, 3 text, 4 inReplyToMessageId, 5 messageReason, 6 identifier, 7 wasRevised.
        // Reordering the list means updating every index.
        _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (")
        val _inputSize: Int = _keySet.size
        // appendPlaceholders adds one comma-separated "?" per key, so three keys give "IN (?,?,?)"
        // and the placeholder count always equals _keySet.size.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = connection.H0(_sql)
        // Argument indexes start at 1 and follow the key set's iteration order, matching the
        // placeholders one to one.
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.X0(_argIndex, _item)
            _argIndex++
        }
        try {
            // If the column is missing, the early return leaves the map unchanged, and the finally
            // block still closes the statement.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "inReplyToMessageId")
            if (_itemKeyIndex == -1) {
                return
            }
            // There is one map per relation, each keyed by the reply's entryId. Single-valued
            // relations start with null values and list relations start with empty lists, so the
            // loaders below only need to fill them in place.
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
            while (_stmt.F0()) {
                // Column 0 is entryId. A key seen twice is put again, but the containsKey checks
                // keep an existing list instead of replacing it with a fresh one.
                _attachments.put(_stmt.I1(0), null)
                val _optionKey: String = _stmt.I1(0)
                if (!_optionItems.containsKey(_optionKey)) {
                    _optionItems.put(_optionKey, ArrayList())
                }
                val _choiceKey: String = _stmt.I1(0)
                if (!_choiceResponses.containsKey(_choiceKey)) {
                    _choiceResponses.put(_choiceKey, ArrayList())
                }
                _carousels.put(_stmt.I1(0), null)
                _richLinks.put(_stmt.I1(0), null)
                _webViews.put(_stmt.I1(0), null)
                _formInputs.put(_stmt.I1(0), null)
                _formResponses.put(_stmt.I1(0), null)
                val _citationKey: String = _stmt.I1(0)
                if (!_citations.containsKey(_citationKey)) {
                    _citations.put(_citationKey, ArrayList())
                }
            }
            // The statement is reset between the two loops so the second loop reads the same rows
            // again. The loaders run in between, so each reply's related rows are ready when the
            // reply is built.
            _stmt.reset()
            // Each loader receives only the entry ids of the replies found above, not the original
            // message ids.
            loadAttachmentsByEntry(connection, _attachments)
            fetchOptionItemsByParentIds(connection, _optionItems)
            fetchChoiceResponseOptionsByEntryIds(connection, _choiceResponses)
            loadCarousels(connection, _carousels)
            loadRichLinks(connection, _richLinks)
            loadWebViews(connection, _webViews)
            loadFormInputs(connection, _formInputs)
            loadFormResponses(connection, _formResponses)
            loadCitations(connection, _citations)
            while (_stmt.F0()) {
                val _tmpKey: String?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.I1(_itemKeyIndex)
                }
                // Rows with a null inReplyToMessageId, or with an id that is not a requested key,
                // are skipped.
                if (_tmpKey != null && map.containsKey(_tmpKey)) {
                    val _tmpEntryId: String = _stmt.I1(0)
                    val _tmpMessageType: Message.ConversationEntryMessageType = parseConversationEntryMessageType(_stmt.I1(1))
                    val _tmpFormatType: MessageFormat.FormatType = MessageFormatMapper.formatTypeFromString(_stmt.I1(2))
                    val _tmpText: String? = if (_stmt.isNull(3)) null else _stmt.I1(3)
                    val _tmpInReplyToMessageId: String? = if (_stmt.isNull(4)) null else _stmt.I1(4)
                    val _tmpMessageReason: MessageReason? = if (_stmt.isNull(5)) null else parseMessageReason(_stmt.I1(5))
                    val _tmpIdentifier: String = _stmt.I1(6)
                    val _tmp: Int?
                    if (_stmt.isNull(7)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(7).toInt()
                    }
                    // wasRevised is stored as an integer: null stays null, 0 becomes false, and
                    // any other value, such as 1, becomes true.
                    val _tmpWasRevised: Boolean? = _tmp?.let { it != 0 }
                    val _tmpMessage = DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText, _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier, _tmpWasRevised)
                    val _tmpAttachment: AttachmentEntity? = _attachments.get(_stmt.I1(0))
                    // getValue cannot fail here because the first pass seeded an empty list for
                    // every entryId in these rows. The single-valued lookups return null when
                    // their loader found nothing.
                    val _tmpOptionItems: ArrayList<OptionData> = _optionItems.getValue(_stmt.I1(0))
                    val _tmpChoiceResponses: ArrayList<OptionData> = _choiceResponses.getValue(_stmt.I1(0))
                    val _tmpCarousel: CarouselContent? = _carousels.get(_stmt.I1(0))
                    val _tmpRichLink: DatabaseRichLink? = _richLinks.get(_stmt.I1(0))
                    val _tmpWebView: WebViewEntity? = _webViews.get(_stmt.I1(0))
                    val _tmpFormInputs: DatabaseFormInputsWithRelated? = _formInputs.get(_stmt.I1(0))
                    val _tmpFormResponse: FormResponseWithChildren? = _formResponses.get(_stmt.I1(0))
                    val _tmpCitations: ArrayList<Any> = _citations.getValue(_stmt.I1(0))
                    // The result is stored under the replied-to id, so if two messages reply to
                    // the same id, the later row replaces the earlier one and the map keeps only
                    // the last.
                    map.put(_tmpKey, MessageWithRelations(_tmpMessage, _tmpAttachment, _tmpOptionItems, _tmpChoiceResponses, _tmpCarousel, _tmpRichLink, _tmpWebView, _tmpFormInputs, _tmpFormResponse, _tmpCitations))
                }
            }
        } finally {
            // Runs on every exit path, including the early return and any exception thrown by an
            // enum parser.
            _stmt.close()
        }
    }

    // Loads the option items whose parentId is among the map's keys.
    private fun fetchOptionItemsByParentIds(
        connection: b_2,
        map: ArrayMap<String, ArrayList<OptionData>>,
    ) {
        // Keys are parent ids. Each value is a list that receives every option item with that
        // parentId, appended in the order the rows come back, since the query has no ORDER BY and
        // sortId is only copied, not used to sort.
        val _keySet: Set<String> = map.keys
        if (_keySet.isEmpty()) {
            return
        }
        // Passing true marks the values as lists, which batches fill in place through the shared
        // list objects, so each batch's results reach the caller's map.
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
        // Column order here sets the indexes used below: 0 optionId, 1 title, 2 type, 3 sortId, 4
        // optionValue, 5 parentId.
        _stringBuilder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = connection.H0(_sql)
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.X0(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column is found by name; if it is missing, the method ends with the lists
            // still empty.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.F0()) {
                val _tmpKey: String = _stmt.I1(_itemKeyIndex)
                // A parentId that is not among the keys gives a null lookup, and its row is
                // dropped.
                val _tmpRelation: ArrayList<OptionData>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpOptionId: String = _stmt.I1(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.I1(1)
                    }
                    val _tmpType: String = _stmt.I1(2)
                    // sortId is read as a long and narrowed to Int.
                    val _tmpSortId: Int = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.I1(4)
                    }
                    val _tmpParentId: String = _stmt.I1(5)
                    // MessageFormatMapper turns the stored type string into a format type before
                    // the OptionData is built; the other columns are passed through in SELECT
                    // order.
                    _tmpRelation.add(OptionData(_tmpOptionId,_tmpTitle,MessageFormatMapper.formatTypeFromString(_tmpType),_tmpSortId,_tmpOptionValue,_tmpParentId,))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Loads the option items chosen in the responses of the entries given as keys.
    private fun fetchChoiceResponseOptionsByEntryIds(
        connection: b_2,
        map: ArrayMap<String, ArrayList<OptionData>>,
    ) {
        // Keys are conversation entry ids. The DatabaseChoicesResponse junction links each entry
        // to the option ids chosen in it, and the join pulls in the full option rows.
        val _keySet: Set<String> = map.keys
        if (_keySet.isEmpty()) {
            return
        }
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
        // Column 6 carries the junction's entryId, which groups the rows by key; the option's own
        // parentId in column 5 plays no part in the grouping. An option chosen in two entries
        // appears in both lists.
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (")
        val _inputSize: Int = _keySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = connection.H0(_sql)
        var _argIndex: Int = 1
        for (_item in _keySet) {
            _stmt.X0(_argIndex, _item)
            _argIndex++
        }
        try {
            while (_stmt.F0()) {
                // column 6 is _junction.entryId
                val _tmpKey: String = _stmt.I1(6)
                // An entry id that was not requested gives null, and the row is skipped.
                val _tmpRelation: ArrayList<OptionData>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _tmpOptionId: String = _stmt.I1(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.I1(1)
                    }
                    val _tmpType: String = _stmt.I1(2)
                    val _tmpSortId: Int = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.I1(4)
                    }
                    val _tmpParentId: String = _stmt.I1(5)
                    // Each matching row adds one OptionData, so the list order follows the result
                    // rows.
                    _tmpRelation.add(OptionData(_tmpOptionId,_tmpTitle,MessageFormatMapper.formatTypeFromString(_tmpType),_tmpSortId,_tmpOptionValue,_tmpParentId,))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    // Loads the option items linked to the item ids given as keys.
    private fun fetchOptionItemsByItemIds(
        connection: b_2,
        map: LongSparseArray<ArrayList<OptionData>>,
    ) {
        // This variant takes numeric item ids as the keys of a LongSparseArray.
        if (map.isEmpty()) {
            return
        }
        // recursiveFetchLongSparseArray applies the same 999-key batching to LongSparseArray maps,
        // with list values filled in place.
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
        // This join matches on parentId, not optionId. Every option item whose parentId equals the
        // junction row's parentId is attached to that itemId, so one junction row can add several
        // options; for example, a parent with four options adds four entries to the item's list.
        _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (")
        val _inputSize: Int = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: d_2 = connection.H0(_sql)
        var _argIndex: Int = 1
        for (i in 0 until map.size()) {
            // keyAt walks the array by position, so the long keys are passed in the ascending key
            // order that LongSparseArray keeps.
            _stmt.i(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            while (_stmt.F0()) {
                // column 6 is _junction.itemId
                val _tmpKey: Long = _stmt.getLong(6)
                // The key is column 6, the junction's itemId, read as a long; an id that was not
                // requested gives null, and the row is skipped.
                val _tmpRelation: ArrayList<OptionData>? = map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: OptionData
                    val _tmpOptionId: String
                    _tmpOptionId = _stmt.I1(0)
                    val _tmpTitle: String?
                    if (_stmt.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.I1(1)
                    }
                    val _tmpType: String
                    _tmpType = _stmt.I1(2)
                    val _tmpSortId: Int
                    _tmpSortId = _stmt.getLong(3).toInt()
                    val _tmpOptionValue: String?
                    if (_stmt.isNull(4)) {
                        _tmpOptionValue = null
                    } else {
                        _tmpOptionValue = _stmt.I1(4)
                    }
                    val _tmpParentId: String
                    _tmpParentId = _stmt.I1(5)
                    // Builds the OptionData the same way as the other option loaders, converting
                    // the type string with MessageFormatMapper.
                    _item_1 = OptionData(_tmpOptionId,_tmpTitle,_tmpType.let { MessageFormatMapper.formatTypeFromString(it) },_tmpSortId,_tmpOptionValue,_tmpParentId,)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

}
