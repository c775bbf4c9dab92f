package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class SystemMessageComposables {
    public static final SystemMessageComposables instance = new SystemMessageComposables();

    /**
     * Each lambda is wrapped once when the class loads, with the key its body reports.
     */
    private static Function2 systemMessageLambda1 = ComposableLambdaKt.b(-2068868817, false, SystemMessageLambda1.instance);

    private static Function2 systemMessageLambda2 = ComposableLambdaKt.b(649726645, false, SystemMessageLambda2.instance);

    public final Function2 getSystemMessageLambda1() {
        return systemMessageLambda1;
    }
}
