/*
 * Gives code one shared CpeInitializationCoordinator, created when this class initializes;
 * getCoordinator returns that same object every time.
 */
package com.cylanix.skillgames.rn.cpe;

/**
 * Process-wide {@link CpeInitializationCoordinator} instance.
 */
public final class CpeCoordinatorHolder {
    public static final CpeCoordinatorHolder instance = new CpeCoordinatorHolder();

    private static final CpeInitializationCoordinator coordinator = new CpeInitializationCoordinator();

    private CpeCoordinatorHolder() {
    }

    public CpeInitializationCoordinator getCoordinator() {
        return coordinator;
    }
}
