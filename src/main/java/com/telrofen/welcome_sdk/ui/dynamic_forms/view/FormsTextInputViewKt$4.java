package com.telrofen.welcome_sdk.ui.dynamic_forms.view;

import java.util.List;

/** Guard the obfuscated SDK code calls with a fresh empty list: the number of entries (0 for it). */
public final class FormsTextInputViewKt$4 {
    private FormsTextInputViewKt$4() {
    }

    public static int check(List<?> list) {
        return list.size();
    }
}
