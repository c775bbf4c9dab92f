/*
 * Gives code one shared SalesforceChatCoordinator, built during class initialization and returned
 * unchanged by every getCoordinator call on the singleton.
 */
package com.cylanix.skillgames.rn.salesforce;

/**
 * Process-wide {@link SalesforceChatCoordinator} instance.
 */
public final class SalesforceCoordinatorHolder {
    public static final SalesforceCoordinatorHolder instance = new SalesforceCoordinatorHolder();

    private static final SalesforceChatCoordinator coordinator = new SalesforceChatCoordinator();

    private SalesforceCoordinatorHolder() {
    }

    public SalesforceChatCoordinator getCoordinator() {
        return coordinator;
    }
}
