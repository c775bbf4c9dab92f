/*
 * Builds the JavaScript-facing log record from a stored LogRecord, copying its fields and
 * reshaping only its attributes through AttributeMapper.
 */
package expo.modules.appmetrics.storage

import app.registry.ExportMarker
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

@ExportMarker
data class JsLogRecord(
    @Field val timestamp: String,
    @Field val name: String,
    @Field val body: String?,
    @Field val severity: String,
    @Field val attributes: Map<String, Any?>?
) : Record {
    companion object {
        /** Converts a stored log into the record handed to JS. */
        fun fromLog(log: LogRecord): JsLogRecord {
            // Attributes are the only value not copied as is.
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
