package com.cylanix.android.awsdkutils.eventbus

/**
 * Where a subscriber method runs: on the posting thread, the main thread or a background thread.
 */
enum class ThreadType {
    Current,
    Main,
    Background,
}
