/*
 * Builds one default tag map at class load, with domain and vertical both set to Shared;
 * getDefaults hands every caller that same instance.
 */
package com.cylanix.libs.loggerum;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class DefaultLogTags {

    private static final Map<String, String> defaults = MapsKt.mapOf(
            TuplesKt.to("domain", "Shared"),
            TuplesKt.to("vertical", "Shared")
    );

    public static Map<String, String> getDefaults() {
        return defaults;
    }
}
