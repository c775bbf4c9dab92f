package expo.modules.appmetrics.storage

import app.registry.ExportMarker
import we.Inspect
import we.Introspectable

@ExportMarker
data class JsLogRecord(
    @Inspect val timestamp: String,
    @Inspect val name: String,
    @Inspect val body: String?,
    @Inspect val severity: String,
    @Inspect val attributes: Map<String, Any?>?
) : Introspectable {
    companion object {
        /** Converts a stored log into the record handed to JS. */
        fun fromLog(log: LogRecord): JsLogRecord {
            // Only the attributes go through AttributeMapper; timestamp, name, body and severity
            // are passed on unchanged, so a null body stays null.
            return JsLogRecord(
                timestamp = log.timestamp,
                name = log.name,
                body = log.body,
                severity = log.severity,
                attributes = AttributeMapper.map(log.attributes)
            )
        }
    }
}
