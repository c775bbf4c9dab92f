package com.telrofen.welcome_sdk.ui.phone_number_v2;

import java.util.List;

/** Guard the obfuscated SDK code calls with a fresh empty list: the number of entries (0 for it). */
public final class EmptyListValidator {
    private EmptyListValidator() {
    }

    public static int validate(List<?> list) {
        return list.size();
    }
}
