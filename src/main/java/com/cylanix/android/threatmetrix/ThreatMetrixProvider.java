/*
 * Supplies the TMX profiling instance and its options through two getters.
 */
package com.cylanix.android.threatmetrix;

import com.lexisnexisrisk.threatmetrix.TMXProfiling;
import com.lexisnexisrisk.threatmetrix.TMXProfilingOptions;

public interface ThreatMetrixProvider {
    TMXProfilingOptions getOptions();

    TMXProfiling getInstance();
}
