package com.telrofen.welcome_sdk.ui.combined_consent;

import java.util.List;

/** Guard the obfuscated SDK code calls with a fresh empty list: the number of entries (0 for it). */
public final class CombinedConsentActivity$1 {
    private CombinedConsentActivity$1() {
    }

    public static int check(List<?> list) {
        return list.size();
    }
}
