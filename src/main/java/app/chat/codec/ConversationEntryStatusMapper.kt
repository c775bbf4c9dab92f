/*
 * Converts conversation entry statuses to and from integer values, using the enum's own fromValue
 * lookup and value property.
 */
package app.chat.codec

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus

object ConversationEntryStatusMapper {

    @JvmStatic
    fun statusFromValue(value: Int): ConversationEntryStatus {
        return ConversationEntryStatus.fromValue(value)
    }

    @JvmStatic
    fun statusToValue(status: ConversationEntryStatus): Int {
        return status.value
    }
}
