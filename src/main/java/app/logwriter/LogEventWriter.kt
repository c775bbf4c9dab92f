/*
 * Serializes each LogEvent to bytes and appends it to an event batch as a raw event. The return
 * value tells whether the write took place.
 */
package app.logwriter

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.persistence.serializeToByteArray
import com.datadog.android.core.persistence.Serializer
import com.datadog.android.log.model.LogEvent
import com.datadog.android.api.storage.EventBatchWriter
import com.datadog.android.api.storage.EventType
import com.datadog.android.api.storage.DataWriter
import com.datadog.android.api.storage.RawBatchEvent

internal class LogEventWriter(
    private val serializer: Serializer<LogEvent>,
    private val internalLogger: InternalLogger,
) : DataWriter<LogEvent> {
    override fun write(
        writer: EventBatchWriter,
        element: LogEvent,
        eventType: EventType,
    ): Boolean {
        // Events that cannot be serialized are not written
        val serializedElement = serializer.serializeToByteArray(element, internalLogger) ?: return false
        // Only the batch append is locked on this writer instance, so concurrent callers can
        // serialize in parallel but append one at a time.
        synchronized(this) {
            return writer.write(RawBatchEvent(data = serializedElement), null, eventType)
        }
    }
}
