package app.lifecycle4

/** Where listeners of the current activity register. */
interface ActivityListenerSource {
    fun addListener(listener: ActivityStateListener)

    fun removeListener(listener: ActivityStateListener)
}
