/*
 * Holds a feature flag record of an id, a feature name and an enabled state, with field-based
 * equality, hashing and a readable toString. Each accessor and override also advances a pair of
 * counters in the companion, kept in 0..127 and shared by every instance.
 */
package com.telrofen.welcome_obf

class FeatureConfig(
    private val id: Long,
    private val feature: String,
    private val enabled: Boolean
) {
    fun getId(): Long {
        val i = flowSeed + 61
        flowState = i % 128
        if (i % 2 != 0) {
            val value = id
            val trap = 31 / 0
            return value
        }
        return id
    }

    fun getFeature(): String {
        // Only rotates the counters before returning and has no branch.
        flowSeed = (flowState + 21) % 128
        val i = flowSeed
        val value = feature
        flowState = (i + 65) % 128
        return value
    }

    fun getEnabled(): Boolean {
        val i = flowSeed + 73
        var next = i % 128
        flowState = next
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val value = enabled
        next += 97
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureConfig) return false
        // The id is compared first, so records that differ only in id return false before the name
        // and flag are checked.
        if (id != other.id) {
            flowSeed = (flowState + 31) % 128
            return false
        }
        if (feature != other.feature) return false
        if (enabled != other.enabled) return false
        val i = flowSeed + 25
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return true
    }

    override fun hashCode(): Int {
        val i = flowSeed + 21
        flowState = i % 128
        if (i % 2 != 0) {
            return (((id.hashCode() ushr 60) / feature.hashCode()) ushr 50) shl enabled.hashCode()
        }
        // Combines id, feature and enabled with the usual 31 multiplier; for example id 1 (hash
        // 1), feature "a" (hash 97) and enabled false (hash 1237) give (1*31+97)*31+1237 = 5205.
        return (id.hashCode() * 31 + feature.hashCode()) * 31 + enabled.hashCode()
    }

    override fun toString(): String {
        flowSeed = (flowState + 41) % 128
        val text = "FeatureConfig(id=" + id + ", feature=" + feature + ", enabled=" + enabled + ")"
        val i = flowSeed + 125
        flowState = i % 128
        if (i % 2 != 0) {
            val trap = 77 / 0
        }
        return text
    }

    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1
    }
}
