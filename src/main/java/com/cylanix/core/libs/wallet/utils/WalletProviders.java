/*
 * Keeps a static Function0 factory that by default creates a new UriBuilderImpl on each call, and
 * getFactory returns it.
 */
package com.cylanix.core.libs.wallet.utils;

import kotlin.jvm.functions.Function0;

public abstract class WalletProviders {
    /**
     * The lambda delays construction, so no builder exists until the factory is invoked.
     */
    private static Function0 factory = () -> createDefault();

    public static final Function0 getFactory() {
        return factory;
    }

    private static final UriBuilderImpl createDefault() {
        return new UriBuilderImpl();
    }
}
