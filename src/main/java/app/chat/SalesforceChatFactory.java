package app.chat;

import app.chat.logging.StartupGuard;

import com.cylanix.coremodules.webview.plugins.PluginRegistrar;
import com.cylanix.coremodules.webview.plugins.PluginRegistry;
import com.cylanix.libs.salesforcelibrary.SalesforceChat;

import kotlinx.coroutines.P;
import kotlinx.coroutines.Q0_2;
import kotlinx.coroutines.b0_2;

public final class SalesforceChatFactory {
    public static final SalesforceChatFactory INSTANCE = new SalesforceChatFactory();

    /**
     * Every call builds a new SalesforceChat, and the chat is never cached.
     */
    public final SalesforceChat createChat() {
        // Runs before any collaborator is constructed.
        StartupGuard.INSTANCE.ensureStarted();
        PluginRegistrar requiredPlugins = PluginRegistry.Companion.getRequiredPlugins();
        ChatProviderFactoryImpl chatProviderFactoryImpl = new ChatProviderFactoryImpl();
        return new SalesforceChat(requiredPlugins, new ServiceRegistry(null, 1, null), chatProviderFactoryImpl, new ChatFlowFactoryImpl(), P.a(Q0_2.b(null, 1, null).plus(b0_2.c())), b0_2.b());
    }
}
