/*
 * Supplies the SDK's shared TMXProfiling instance, and a new TMXProfilingOptions on each
 * getOptions call.
 */
package com.cylanix.android.threatmetrix

import com.lexisnexisrisk.threatmetrix.TMXProfiling
import com.lexisnexisrisk.threatmetrix.TMXProfilingOptions

class DefaultTmxProfilingWrapper : ThreatMetrixProvider {
    override fun getInstance(): TMXProfiling = TMXProfiling.getInstance()
    override fun getOptions(): TMXProfilingOptions = TMXProfilingOptions()
}
