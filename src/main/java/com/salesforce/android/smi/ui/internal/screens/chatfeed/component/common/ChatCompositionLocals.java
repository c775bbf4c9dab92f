package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public abstract class ChatCompositionLocals {
    /**
     * Reads without a provided value get EntryFocusState(null) from this factory.
     */
    private static final ProvidableCompositionLocal defaultLocal = CompositionLocalKt.d(null, new Function0() {
        @Override
        public final Object invoke() {
            return ChatCompositionLocals.createDefaultLocalValue();
        }
    }, 1, null);

    private static final EntryFocusState createDefaultLocalValue() {
        return new EntryFocusState(null);
    }

    public static final ProvidableCompositionLocal getDefaultLocal() {
        return defaultLocal;
    }
}
