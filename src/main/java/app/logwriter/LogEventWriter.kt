package app.logwriter

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.persistence.a
import com.datadog.android.core.persistence.c_2
import com.datadog.android.log.model.LogEvent
import storage2.BatchWriter
import storage2.EventWriter
import storage2.RawBatchEvent

internal class LogEventWriter(
    private val serializer: c_2<LogEvent>,
    private val internalLogger: InternalLogger,
) : EventWriter<LogEvent> {
    override fun write(
        writer: BatchWriter,
        element: LogEvent,
    ): Boolean {
        // Events that cannot be serialized are not written
        val serializedElement = a(serializer, element, internalLogger) ?: return false
        // Serialization happens outside the lock; only the append is held under this instance's
        // monitor, so concurrent calls append one at a time.
        synchronized(this) {
            return writer.append(RawBatchEvent(data = serializedElement), metadata = null)
        }
    }
}
