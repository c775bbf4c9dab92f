package chat.sdk

import android.content.Context

/**
 * Builds a ChatClient from a context and config. ClientCompanion.getFactory supplies the default.
 */
interface ChatClientFactory {
    fun createClient(context: Context, chatConfig: ChatConfig): ChatClient
}
