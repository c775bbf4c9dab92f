package com.cylanix.skillgames.rn.unity

internal object UnityClassFilter {
    private const val UNITY_PLAYER_PREFIX = "com.unity3d.player."
    private const val ACC_ABSTRACT = 0x0400

    fun isUnityPlayerClass(
        className: String,
        isSynthetic: Boolean,
        isBridge: Boolean,
    ): Boolean {
        return className.startsWith(UNITY_PLAYER_PREFIX) && !isSynthetic && !isBridge
    }

    fun isBlockedByFlags(
        hasAbstractFlag: Boolean,
        clearAbstractFlag: Boolean,
        shouldHaveAbstractFlag: Boolean?,
    ): Boolean {
        // Clearing the flag always unblocks, even for an abstract class.
        if (clearAbstractFlag) {
            return false
        }

        if (hasAbstractFlag) {
            return true
        }

        // A null expectation does not block; only an explicit false does.
        return when (shouldHaveAbstractFlag) {
            false -> true
            else -> false
        }
    }

    fun clearAbstractFlag(flags: Int, shouldClear: Boolean): Int {
        if (!shouldClear) {
            return flags
        }

        // Drops only the 0x0400 bit.
        return flags and ACC_ABSTRACT.inv()
    }
}
