package com.telrofen.welcome_obf;

import kotlin.jvm.functions.Function0;

public interface ModuleQuitHandler {
    boolean shouldShowCloseButton();

    Function0 getModuleQuitAttempt();

    /**
     * Returns the quit action when the close button is shown, otherwise null.
     */
    default Function0 getCloseAction() {
        // A null result means no close action; callers must check before invoking it.
        if (shouldShowCloseButton()) {
            return getModuleQuitAttempt();
        }
        return null;
    }
}
