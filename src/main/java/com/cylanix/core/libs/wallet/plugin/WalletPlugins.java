/*
 * Maps a name to an AppDomain2 through CoreIoCAppDomain.Companion.parse, and returns null when
 * parse gives null.
 */
package com.cylanix.core.libs.wallet.plugin;

import app.config3.AppDomain2;

public abstract class WalletPlugins {
    public static final AppDomain2 findPlugin(String name) {
        CoreIoCAppDomain fromName = CoreIoCAppDomain.Companion.parse(name);
        if (fromName != null) {
            return fromName.toDomain();
        }
        return null;
    }
}
