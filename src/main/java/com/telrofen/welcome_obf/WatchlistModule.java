/*
 * Module type registered with the base class under the Modules watchlist constant; it adds no
 * behavior of its own.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.modules.BaseModule;
import com.telrofen.welcome_sdk.modules.Modules;

public final class WatchlistModule extends BaseModule {

    public WatchlistModule() {
        super(Modules.INCODE_WATCHLIST);
    }

}
