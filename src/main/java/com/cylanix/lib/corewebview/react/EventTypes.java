package com.cylanix.lib.corewebview.react;

import tuples.PairFactory;

import kotlin.Pair;
import kotlin.collections.d0_2;

public abstract class EventTypes {
    public static final Pair createBubblingEvent(String onName, String bubbledName) {
        return buildBubblingEvent(onName, bubbledName);
    }

    // Builds the event registration entry that maps the event to its bubbled handler name.
    private static final Pair buildBubblingEvent(String onName, String bubbledName) {
        // Example: ("a", "b") yields a -> {phasedRegistrationNames -> {bubbled -> b}}.
        return PairFactory.of(onName, d0_2.f(PairFactory.of("phasedRegistrationNames", d0_2.f(PairFactory.of("bubbled", bubbledName)))));
    }
}
