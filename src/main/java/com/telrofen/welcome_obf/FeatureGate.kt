/*
 * Decides whether a feature is on: either of two feature flags, a Statsig gate, or a local
 * override set by setEnabled and cleared by reset turns it on.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.statsig.StatsigFeature

internal object FeatureGate {

    /**
     * Volatile so an override written on one thread is seen by isEnabled on another.
     */
    @Volatile
    private var enabled = false

    @JvmStatic
    fun reset() {
        enabled = false
    }

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        if (FeatureFlags.isActive(FeatureFlags.Flag.V1)) return true

        return if (FeatureFlags.isActive(FeatureFlags.Flag.V2)) {
            true
        } else if (StatsigFeature.GateFeature.isAvailable() || enabled) {
            true
        } else {
            false
        }
    }

}
