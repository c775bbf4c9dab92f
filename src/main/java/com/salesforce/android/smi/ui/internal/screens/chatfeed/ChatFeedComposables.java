package com.salesforce.android.smi.ui.internal.screens.chatfeed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ChatFeedComposables {
    public static final ChatFeedComposables instance = new ChatFeedComposables();

    /**
     * Wrapped once when the class loads, so every caller gets the same instance. Its key 583144043
     * is the one ChatFeedLambda reports.
     */
    private static Function2 chatFeedLambda = ComposableLambdaKt.b(583144043, false, ChatFeedLambda.instance);

    public final Function2 getChatFeedLambda() {
        return chatFeedLambda;
    }
}
