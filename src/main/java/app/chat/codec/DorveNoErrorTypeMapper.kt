/*
 * Converts pre-chat error types to and from their enum constant names.
 */
package app.chat.codec

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

object DorveNoErrorTypeMapper {

    @JvmStatic
    fun errorTypeToString(status: PreChatErrorType): String {
        return status.name
    }

    @JvmStatic
    fun errorTypeFromString(value: String): PreChatErrorType {
        return PreChatErrorType.valueOf(value)
    }
}
