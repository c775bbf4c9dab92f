/*
 * Drops LogEvents where a writer is required: each write is discarded and reported as not written.
 */
package app.logwriter

import com.datadog.android.log.model.LogEvent
import com.datadog.android.api.storage.EventBatchWriter
import com.datadog.android.api.storage.EventType
import com.datadog.android.api.storage.DataWriter

internal class NoOpLogEventWriter : DataWriter<LogEvent> {

    override fun write(writer: EventBatchWriter, element: LogEvent, eventType: EventType): Boolean {
        return false
    }
}
