package app.chat

import app.chat.logging.StartupGuard
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.libs.salesforcelibrary.SalesforceChat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SalesforceChatFactory {
    /**
     * Every call builds a new SalesforceChat, and the chat is never cached.
     */
    fun createChat(): SalesforceChat {
        // Runs before any collaborator is constructed.
        StartupGuard.INSTANCE.ensureStarted()
        val requiredPlugins = PluginRegistry.instance
        val chatProviderFactoryImpl = ChatProviderFactoryImpl()
        return SalesforceChat(requiredPlugins, ServiceRegistry(), chatProviderFactoryImpl, ChatFlowFactoryImpl(), CoroutineScope(SupervisorJob() + Dispatchers.Main), Dispatchers.IO)
    }
}
