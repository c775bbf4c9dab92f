package com.cylanix.libs.loggerum;

import java.util.Map;

import Tf.j_2;
import kotlin.collections.d0_2;

public abstract class DefaultLogTags {

    /**
     * Every call shares this one map. Both keys default to "Shared".
     */
    private static final Map<String, String> defaults = d0_2.l(
            j_2.a("domain", "Shared"),
            j_2.a("vertical", "Shared")
    );

    public static Map<String, String> getDefaults() {
        return defaults;
    }
}
