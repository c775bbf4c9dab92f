package com.telrofen.welcome_sdk.ui.camera;

import java.util.List;

/** Guard the obfuscated SDK code calls with a fresh empty list: the number of entries (0 for it). */
public final class ListEmptyCheck {
    private ListEmptyCheck() {
    }

    public static int check(List<?> list) {
        return list.size();
    }
}
