package com.telrofen.welcome_obf

/**
 * pageSize is the session count at the start of the page. Fewer pending afterwards means at least
 * one session left the list.
 */
internal class SyncErrorLogger(
    private val pageSize: Int,
    private val manager: OnboardingSyncManager
) : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean = logAndCheckSyncError(error)

    // The error is swallowed when fewer steps are pending than this page started with
    private fun logAndCheckSyncError(error: Throwable): Boolean {
        Logger.Holder.instance.error(error, "Error occurred while syncing.")
        return manager.allOnboardingSteps.blockingGet().size < pageSize
    }
}
