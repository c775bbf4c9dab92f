/*
 * Returns the account library version, a fixed string, through a static getter. Before returning
 * it, the getter throws IllegalArgumentException if that string is blank.
 */
package com.cylanix.core.libs.account;

import kotlin.text.StringsKt;

public final class AccountLibraryInfo {
    public static final AccountLibraryInfo INSTANCE = new AccountLibraryInfo();

    private AccountLibraryInfo() {
    }

    public static final String getVersion() {
        if (StringsKt.isBlank("9.3.2")) {
            throw new IllegalArgumentException("UM_ACCOUNT_LIBRARY_VERSION must not be blank");
        }
        return "9.3.2";
    }
}
