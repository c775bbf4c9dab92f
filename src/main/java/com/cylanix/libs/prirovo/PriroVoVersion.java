/*
 * Exposes a fixed library version string through a static getter, with a private constructor so
 * the only instance is the static one.
 */
package com.cylanix.libs.prirovo;

import kotlin.text.StringsKt;

public final class PriroVoVersion {
    public static final PriroVoVersion instance = new PriroVoVersion();

    private PriroVoVersion() {
    }

    public static final String getVersion() {
        // The check runs on a non-blank literal, so getVersion returns it; the exception applies
        // only when the string is blank.
        if (!StringsKt.isBlank("5.6.2")) {
            return "5.6.2";
        }
        throw new IllegalArgumentException("UM_ACCOUNT_HUB_LIBRARY_VERSION must not be blank");
    }
}
