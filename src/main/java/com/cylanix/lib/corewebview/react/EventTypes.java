package com.cylanix.lib.corewebview.react;

import kotlin.TuplesKt;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class EventTypes {
    public static final Pair<String, Object> createBubblingEvent(String onName, String bubbledName) {
        return buildBubblingEvent(onName, bubbledName);
    }

    // Builds the event registration entry that maps the event to its bubbled handler name.
    private static final Pair<String, Object> buildBubblingEvent(String onName, String bubbledName) {
        // Example: ("a", "b") yields a -> {phasedRegistrationNames -> {bubbled -> b}}.
        return TuplesKt.to(onName, MapsKt.mapOf(TuplesKt.to("phasedRegistrationNames", MapsKt.mapOf(TuplesKt.to("bubbled", bubbledName)))));
    }
}
