package app.spec

import com.evreren.mobile_sdk.api_data.PXErrorType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the SDK's errors by kind; the counts go out with the next collector request.
 */
object ErrorTracker {
    private val counts = ConcurrentHashMap<PXErrorType, AtomicInteger>()

    fun record(type: PXErrorType) {
        counts.getOrPut(type) { AtomicInteger() }.incrementAndGet()
    }

    fun count(type: PXErrorType): Int = counts[type]?.get() ?: 0
}
