package app.logwriter

import com.datadog.android.log.model.LogEvent
import storage2.BatchWriter
import storage2.EventWriter

internal class NoOpLogEventWriter : EventWriter<LogEvent> {

    /**
     * Always reports failure, so no log event is ever written.
     */
    override fun write(writer: BatchWriter, element: LogEvent): Boolean {
        return false
    }
}
