package app.chat.logging;

import logging.Logger2;

/**
 * Registers the chat logger unless a logger is already registered.
 */
public final class StartupGuard {
    public static final StartupGuard INSTANCE = new StartupGuard();

    /**
     * Any logger already in the registry, of any type, makes this call do nothing. Otherwise
     * exactly one chat logger is added.
     */
    public final void ensureStarted() {
        Logger2.Registry registry = Logger2.registry;
        if (registry.size() > 0) {
            return;
        }

        SalesforceChatLogger.Companion companion = SalesforceChatLogger.Companion;
        registry.add(companion.createDefault());
    }
}
