/*
 * Reads conversation rows and their related records from SQLite and assembles them into
 * ConversationDto objects, and loads form input values for conversation entries. Each reader
 * prepares one statement and steps through every row once to collect the keys of each relation
 * into ArrayMap or LongSparseArray holders. It then resets the statement, hands those holders to
 * the dao's loader methods, and steps again to build the results, looking each relation up by key.
 * The holders are shared between the two passes, so a key read in the second pass must match one
 * stored in the first. Once reading begins, each prepared statement is closed in a finally block,
 * even on an early return or a conversion error.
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
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchArrayMap
import app.chat.codec.DorveNoErrorTypeMapper
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import conversation.ConversationDto
import conversation.ConversationEntity
import conversation.ConversationEntryEntity
import app.form.model.FormInputValue
import app.form.model.SelectedInputValues
import dorveno.TermsAndConditions2
import sqlite.SQLiteConnection
import java.util.UUID

/**
 * Data access object built on a RoomDatabase and three adapters of types h_2 and f_2. The shown
 * readers take their connection as a parameter. The companion functions receive the dao explicitly
 * so they can call its loader methods.
 */
class ConversationEntryDao(
    private val database: RoomDatabase,
    private val insertAdapter: h_2,
    private val deleteAdapter: f_2,
    private val updateAdapter: f_2,
) : ReadStateDao() {

    /**
     * Maps stored form-result text back to its enum constant by exact, case-sensitive match; for
     * example, "FormInputsResponse" gives FormResult.FormResultType.FormInputsResponse. Any other
     * text, including a lowercase spelling, throws IllegalArgumentException naming the value, so
     * renaming a constant makes rows stored under the old name unreadable.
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
        map: ArrayMap<String, ArrayList<SelectedInputValues>>,
    ) {
        val keys = map.keys
        // An empty key set would produce an IN clause with no placeholders, so the method returns
        // at once and leaves the map untouched.
        if (keys.isEmpty()) {
            return
        }
        // Above 999 keys, the map goes to recursiveFetchArrayMap, which calls loadInputValuesChunk
        // on smaller sub-maps. Those calls re-enter this method with fewer keys and take the
        // direct query path below, which keeps each IN list within SQLite's traditional limit of
        // 999 bound parameters. The return stops the full map from also being queried here.
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { chunk -> loadInputValuesChunk(this, connection, chunk) }
            return
        }
        val builder = StringBuilder()
        builder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (")
        // One ? placeholder is appended per key, so three keys give IN (?,?,?). The placeholder
        // count must equal keys.size for the binding loop below to fill every slot.
        appendPlaceholders(builder, keys.size)
        val sql = builder.append(")").toString()
        val statement = connection.prepare(sql)
        // SQLite parameters are 1-based, so the first key binds to index 1 and the last to
        // keys.size, in the key set's iteration order.
        var argIndex = 1
        for (key in keys) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            // The parent column is found by name. If the result set has no parentEntryId column,
            // no row can be matched to a parent, so the method returns early; the finally block
            // still closes the statement.
            val parentEntryIdIndex = getColumnIndex(statement, "parentEntryId")
            if (parentEntryIdIndex == -1) {
                return
            }
            // First pass: each distinct value of column 6 (the id column) is registered with an
            // empty list, so the whole id set can be handed to loadSelectionOptionItems in one
            // call. A repeated id keeps its existing list instead of getting a new one.
            val optionItems = LongSparseArray<ArrayList<Any?>>()
            while (statement.step()) {
                val valueId = statement.getLong(6)
                if (!optionItems.containsKey(valueId)) {
                    optionItems.put(valueId, ArrayList())
                }
            }
            // Rewinds the statement so the same bound query can be stepped again. The option
            // lookup has to run before the second pass, because that pass reads the option lists.
            statement.reset()
            loadSelectionOptionItems(connection, optionItems)
            while (statement.step()) {
                // Rows are matched to their parent through parentEntryIdIndex; a row whose parent
                // id is not a key of the map gets null here and is skipped. Positions 0 to 6
                // follow the SELECT list above, so reordering that list would misread every field.
                val relations = map[statement.getText(parentEntryIdIndex)]
                if (relations != null) {
                    val parentEntryId = statement.getText(0)
                    val inputValueType = toInputValueType(statement.getText(1))
                    val inputValueId = statement.getText(2)
                    // Nullable columns are checked with isNull first, so an SQL NULL label, value
                    // type or value becomes Kotlin null rather than being converted.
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
                    // The first pass added this id to optionItems, so the lookup finds a list;
                    // checkNotNull throws IllegalStateException if the two passes ever disagree.
                    // Rows with the same id share one options list object.
                    val options = checkNotNull(optionItems.get(statement.getLong(6)))
                    relations.add(SelectedInputValues(inputValue, options))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Converts stored input-type text to Input.InputType by exact name match; for example,
     * "SelectInput" gives Input.InputType.SelectInput. Unmatched text falls through the empty else
     * branch to the IllegalArgumentException below.
     */
    private fun toInputType(value: String): Input.InputType {
        when (value) {
            "DatePickerInput" -> return Input.InputType.DatePickerInput
            "OptionPickerInput" -> return Input.InputType.OptionPickerInput
            "TextInput" -> return Input.InputType.TextInput
            "SelectInput" -> return Input.InputType.SelectInput
            else -> {}
        }
        throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    /**
     * Holds the query runners, which take the dao as an argument so they can call its loader
     * methods without being instance members.
     */
    companion object {

        /**
         * Runs a query bound to one conversation id and returns a ConversationDto for the first
         * result row, or null if there are no rows. The first pass scans every row to gather
         * relation keys, but after the reset only one step is taken, so rows past the first
         * contribute keys and are otherwise ignored.
         */
        private fun readConversation(
            sql: String,
            conversationId: UUID,
            dao: ConversationEntryDao,
            connection: SQLiteConnection,
        ): ConversationDto? {
            val statement = connection.prepare(sql)
            try {
                // The UUID is bound as a blob through convertUUIDToByte, the same form in which
                // identifier is read back through convertByteToUUID.
                statement.bindBlob(1, convertUUIDToByte(conversationId))
                // getColumnIndexOrThrow fails before any row is read if the SQL text lacks an
                // expected column.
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
                // Most holders are keyed by the identifier blob wrapped in ByteArrayWrapper, which
                // compares arrays by content, so two reads of the same identifier hit one entry.
                // The watermark holders are keyed by entry id text, and the last-activity holder
                // by timestamp.
                val participants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val dorveNoFields = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val inboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val outboundEntries = ArrayMap<String, ConversationEntryEntity?>()
                val activeParticipants = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val lastActivityEntries = LongSparseArray<ConversationEntryEntity?>()
                val activeParticipantEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                val unreadMessageEntries = ArrayMap<ByteArrayWrapper, ArrayList<Any?>>()
                while (statement.step()) {
                    // Each row registers its identifier once per holder. The containsKey check
                    // keeps the existing list when an identifier appears on several rows.
                    val participantsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!participants.containsKey(participantsKey)) {
                        participants.put(participantsKey, ArrayList())
                    }
                    val dorveNoFieldsKey = ByteArrayWrapper(statement.getBlob(identifierIndex))
                    if (!dorveNoFields.containsKey(dorveNoFieldsKey)) {
                        dorveNoFields.put(dorveNoFieldsKey, ArrayList())
                    }
                    // A NULL inbound watermark adds no key, so no entry is requested for it; the
                    // outbound watermark below follows the same rule.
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
                    // Keyed by timestamp rather than identifier. Two conversations with the same
                    // lastActivityTimestamp, say 1000, share one slot and receive the same entry.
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
                // Rewinds after key gathering. The loaders run between the passes because the
                // second pass reads the holders they are given.
                statement.reset()
                dao.loadConversationParticipants(connection, participants)
                dao.loadDorveNoFields(connection, dorveNoFields)
                dao.loadConversationEntries(connection, inboundEntries)
                dao.loadConversationEntries(connection, outboundEntries)
                dao.loadActiveParticipants(connection, activeParticipants)
                dao.loadConversationEntriesByTimestamp(connection, lastActivityEntries)
                dao.loadActiveParticipantEntries(connection, activeParticipantEntries)
                dao.loadUnreadMessageEntries(connection, unreadMessageEntries)
                // Only the first row after the reset becomes the result; if step returns false,
                // the query had no rows and the result is null.
                val result: ConversationDto?
                if (statement.step()) {
                    val identifier = convertByteToUUID(statement.getBlob(identifierIndex))
                    val developerName = statement.getText(developerNameIndex)
                    val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    val inboundWatermark = if (statement.isNull(inboundWatermarkIndex)) null else statement.getText(inboundWatermarkIndex)
                    val outboundWatermark = if (statement.isNull(outboundWatermarkIndex)) null else statement.getText(outboundWatermarkIndex)
                    val lastActivityTimestamp = statement.getLong(lastActivityIndex)
                    val dorveNoSubmissionTimestamp = if (statement.isNull(dorveNoSubmissionIndex)) null else statement.getLong(dorveNoSubmissionIndex)
                    // Terms and conditions count as absent only when all five of its columns are
                    // NULL. If any one column holds a value, the object is built and every column
                    // is read.
                    val termsAndConditions: TermsAndConditions2?
                    if (statement.isNull(termsEnabledIndex) && (statement.isNull(termsRequiredIndex) && (statement.isNull(labelIndex) && (statement.isNull(isCheckedIndex) && statement.isNull(errorTypeIndex))))) {
                        termsAndConditions = null
                    } else {
                        // Flags are stored as integers and any non-zero value counts as true, so 1
                        // gives true and 0 gives false.
                        val isEnabled = statement.getLong(termsEnabledIndex).toInt() != 0
                        val requiredValue: Int?
                        if (statement.isNull(termsRequiredIndex)) {
                            requiredValue = null
                        } else {
                            requiredValue = statement.getLong(termsRequiredIndex).toInt()
                        }
                        // Unlike the other flags, the required flag stays three-valued: NULL gives
                        // null, 0 gives false, and 1 gives true.
                        val isRequired = if (requiredValue != null) requiredValue != 0 else null
                        val label = if (statement.isNull(labelIndex)) null else statement.getText(labelIndex)
                        val isChecked = statement.getLong(isCheckedIndex).toInt() != 0
                        // The stored error text is turned into a PreChatErrorType by
                        // DorveNoErrorTypeMapper.errorTypeFromString.
                        val errorType: PreChatErrorType = DorveNoErrorTypeMapper.errorTypeFromString(statement.getText(errorTypeIndex))
                        termsAndConditions = TermsAndConditions2(isEnabled, isRequired, label, isChecked, errorType)
                    }
                    val conversation = ConversationEntity(
                        identifier,
                        developerName,
                        createdAt,
                        inboundWatermark,
                        outboundWatermark,
                        lastActivityTimestamp,
                        dorveNoSubmissionTimestamp,
                        termsAndConditions,
                    )
                    // Each lookup wraps the blob again and uses getValue. The first pass inserted
                    // a key for every row's identifier, so the entry exists; otherwise getValue
                    // would throw NoSuchElementException.
                    val participantList = participants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val dorveNoFieldList = dorveNoFields.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    val inboundKey: String?
                    if (statement.isNull(inboundWatermarkIndex)) {
                        inboundKey = null
                    } else {
                        inboundKey = statement.getText(inboundWatermarkIndex)
                    }
                    // The entry is looked up only for a non-null watermark id. A NULL column, or
                    // an id whose value the loader left at its initial null, leaves the entry
                    // null.
                    val inboundEntry = if (inboundKey != null) inboundEntries[inboundKey] else null
                    val outboundKey: String?
                    if (statement.isNull(outboundWatermarkIndex)) {
                        outboundKey = null
                    } else {
                        outboundKey = statement.getText(outboundWatermarkIndex)
                    }
                    val outboundEntry = if (outboundKey != null) outboundEntries[outboundKey] else null
                    val activeParticipantList = activeParticipants.getValue(ByteArrayWrapper(statement.getBlob(identifierIndex)))
                    // LongSparseArray.get returns null when no entry was stored for this
                    // timestamp, which makes lastActivityEntry null.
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

        /**
         * Runs a list query with eight bound parameters and returns one ConversationDto per result
         * row, in row order; no rows gives an empty list. Positions 2 and 3 both take the
         * timestamp, 4 and 5 both take the conversation id, and 7 and 8 both take the limit, so
         * the SQL text must expect each value at those paired positions.
         */
        private fun readConversations(
            sql: String,
            timestampFlag: Boolean,
            timestamp: Long,
            conversationId: UUID?,
            conversationFlag: Boolean,
            limit: Int,
            dao: ConversationEntryDao,
            connection: SQLiteConnection,
        ): List<ConversationDto> {
            val statement = connection.prepare(sql)
            // Booleans are bound as longs: true as 1, false as 0.
            val timestampFlagValue = (if (timestampFlag) 1 else 0).toLong()
            try {
                statement.bindLong(1, timestampFlagValue)
                statement.bindLong(2, timestamp)
                statement.bindLong(3, timestamp)
                // A null conversationId binds SQL NULL at both positions 4 and 5; a non-null id
                // binds its blob form at both.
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
                // Same key-gathering pass as in readConversation, except that every row later
                // becomes a result, so each row supplies both keys and output.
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
                // Rewinds so the rows can be read again after the relation loaders have received
                // the key holders.
                statement.reset()
                dao.loadConversationParticipants(connection, participants)
                dao.loadDorveNoFields(connection, dorveNoFields)
                dao.loadConversationEntries(connection, inboundEntries)
                dao.loadConversationEntries(connection, outboundEntries)
                dao.loadActiveParticipants(connection, activeParticipants)
                dao.loadConversationEntriesByTimestamp(connection, lastActivityEntries)
                dao.loadActiveParticipantEntries(connection, activeParticipantEntries)
                dao.loadUnreadMessageEntries(connection, unreadMessageEntries)
                val result = ArrayList<ConversationDto>()
                // Second pass: builds one ConversationDto per row, decoding columns the same way
                // readConversation does.
                while (statement.step()) {
                    val identifier = convertByteToUUID(statement.getBlob(identifierIndex))
                    val developerName = statement.getText(developerNameIndex)
                    val createdAt = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                    val inboundWatermark = if (statement.isNull(inboundWatermarkIndex)) null else statement.getText(inboundWatermarkIndex)
                    val outboundWatermark = if (statement.isNull(outboundWatermarkIndex)) null else statement.getText(outboundWatermarkIndex)
                    val lastActivityTimestamp = statement.getLong(lastActivityIndex)
                    val dorveNoSubmissionTimestamp = if (statement.isNull(dorveNoSubmissionIndex)) null else statement.getLong(dorveNoSubmissionIndex)
                    // For example, a row with only the label column set still produces a
                    // TermsAndConditions2, because the null check needs all five columns to be
                    // NULL.
                    val termsAndConditions: TermsAndConditions2?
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
                        termsAndConditions = TermsAndConditions2(isEnabled, isRequired, label, isChecked, errorType)
                    }
                    val conversation = ConversationEntity(
                        identifier,
                        developerName,
                        createdAt,
                        inboundWatermark,
                        outboundWatermark,
                        lastActivityTimestamp,
                        dorveNoSubmissionTimestamp,
                        termsAndConditions,
                    )
                    // Lists come from the holders passed to the loaders and are found with the
                    // same identifier wrapping as in the first pass. Rows with equal identifiers
                    // would receive the same list objects.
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
                    // Conversations with the same lastActivityTimestamp get the same entry object
                    // from this lookup.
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
         * Callback handed to recursiveFetchArrayMap. It forwards each smaller map to the dao's
         * private loadInputValues, which then takes its direct single-query path for that chunk.
         */
        private fun loadInputValuesChunk(
            dao: ConversationEntryDao,
            connection: SQLiteConnection,
            chunk: ArrayMap<String, ArrayList<SelectedInputValues>>,
        ) {
            dao.loadInputValues(connection, chunk)
        }
    }
}
