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

    /** Status bars are hidden over a foreground Unity only when the active action asks for it. */
    fun statusBarsRequested(
        isUnityInForeground: Boolean,
        hasBlockingAction: Boolean,
        actionStatusBarHidden: Boolean?,
    ): Boolean = isUnityInForeground && !hasBlockingAction && actionStatusBarHidden == true

    /** Sets FLAG_FULLSCREEN (0x400) while status bars are requested hidden, clears it otherwise. */
    fun adjustWindowFlags(flags: Int, statusBarsRequested: Boolean): Int =
        if (statusBarsRequested) flags or FLAG_FULLSCREEN else flags and FLAG_FULLSCREEN.inv()

    /** The plain view Unity adds over its surface while it resumes: neither the surface nor a container. */
    fun isResumePlaceholder(className: String, isSurfaceView: Boolean, isViewGroup: Boolean): Boolean =
        className.startsWith(UNITY_PLAYER_PREFIX) && !isSurfaceView && !isViewGroup

    private const val FLAG_FULLSCREEN = 0x0400
}
