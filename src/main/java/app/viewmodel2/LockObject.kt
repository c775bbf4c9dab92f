package app.viewmodel2

/** The monitor CloseableTracker synchronizes on. */
internal class LockObject
