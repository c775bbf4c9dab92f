/*
 * Writes a ConversationDto as one DatabaseConversation row: createQuery supplies the twelve-column
 * statement and bind fills its placeholders from the entity. Nullable scalars become SQL NULL,
 * booleans become 1 or 0, and the nested TermsAndConditions is flattened into five columns. The
 * column list and the bind positions must stay in the same order.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.util.convertUUIDToByte
import androidx.sqlite.SQLiteStatement
import conversation.ConversationDto
import app.chat.codec.DorveNoErrorTypeMapper
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * INSERT adapter implementation for [ConversationDto]
 */
public class ConversationInsertionAdapter : EntityInsertAdapter<ConversationDto>() {
    protected override fun createQuery(): String {
        // OR IGNORE means a row that breaks a table constraint is skipped without an error instead
        // of failing the insert.
        return "INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`lastActivityTimestamp`,`dorveNoSubmissionTimestamp`,`isTermsAndConditionsEnabled`,`isTermsAndConditionsRequired`,`label`,`isChecked`,`errorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    protected override fun bind(statement: SQLiteStatement, entity: ConversationDto) {
        // Positions are 1-based and follow the column list above; for example, position 6 is
        // lastActivityTimestamp, which is non-null and always bound.
        statement.bindBlob(1, convertUUIDToByte(entity.identifier))
        statement.bindText(2, entity.developerName)
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpCreatedAt)
        }
        val _tmpInboundHighWatermarkEntryId: String? = entity.inboundHighWatermarkEntryId
        if (_tmpInboundHighWatermarkEntryId == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpInboundHighWatermarkEntryId)
        }
        val _tmpOutboundHighWatermarkEntryId: String? = entity.outboundHighWatermarkEntryId
        if (_tmpOutboundHighWatermarkEntryId == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpOutboundHighWatermarkEntryId)
        }
        statement.bindLong(6, entity.lastActivityTimestamp)
        val _tmpDorveNoSubmissionTimestamp: Long? = entity.dorveNoSubmissionTimestamp
        if (_tmpDorveNoSubmissionTimestamp == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpDorveNoSubmissionTimestamp)
        }
        // A missing TermsAndConditions writes NULL into all five columns 8 to 12, while a present
        // one always writes 8, 11 and 12. A row can therefore tell absent terms apart from terms
        // that are disabled and unchecked.
        val _tmpTermsAndConditions: TermsAndConditions? = entity.termsAndConditions
        if (_tmpTermsAndConditions != null) {
            statement.bindLong(8, if (_tmpTermsAndConditions.isTermsAndConditionsEnabled) 1L else 0L)
            val _tmp: Boolean? = _tmpTermsAndConditions.isTermsAndConditionsRequired
            // Keeps three states: true gives 1, false gives 0 and null stays NULL, unlike the
            // enabled and checked flags, which are never NULL when terms exist.
            val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
            if (_tmp_1 == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmp_1.toLong())
            }
            val _tmpLabel: String? = _tmpTermsAndConditions.label
            if (_tmpLabel == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpLabel)
            }
            statement.bindLong(11, if (_tmpTermsAndConditions.isChecked) 1L else 0L)
            val _tmpErrorType: String = DorveNoErrorTypeMapper.errorTypeToString(_tmpTermsAndConditions.errorType)
            statement.bindText(12, _tmpErrorType)
        } else {
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
        }
    }
}
