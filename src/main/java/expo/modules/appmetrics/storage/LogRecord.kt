/*
 * Defines one serializable row of the logs table; logId defaults to a fresh random UUID string, so
 * each new record gets its own key.
 */
package expo.modules.appmetrics.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "logs")
data class LogRecord(
  @PrimaryKey val logId: String = UUID.randomUUID().toString(),
  val sessionId: String,
  val timestamp: String,
  val name: String,
  val body: String? = null,
  val severity: String,
  val attributes: String? = null,
  val droppedAttributesCount: Int = 0
)
