package event

import com.cylanix.coremodules.events.contract.LogLevel
import java.util.Objects

class Event private constructor(
    val name: String,
    val data: String?,
    val vendorTag: String?,
    val logLevel: LogLevel,
    val isCloudLog: Boolean
) {
    override fun equals(other: Any?): Boolean {
        return other is Event &&
            other.name == name &&
            other.data == data &&
            other.vendorTag == vendorTag &&
            other.logLevel == logLevel &&
            other.isCloudLog == isCloudLog
    }

    override fun hashCode(): Int {
        return Objects.hash(name, data, vendorTag, logLevel, isCloudLog)
    }

    override fun toString(): String {
        return "Event(name='$name', data=$data, vendorTag=$vendorTag, logLevel=$logLevel, isCloudLog=$isCloudLog)"
    }

    /**
     * The builder for instances of Event.
     *
     * For example:
     *
     * ```
     * val event = Event.Builder()
     *      .apply {
     *          name = "sb.vegasone.load"
     *          data = "{customData: {}}"
     *          logLevel = LogLevel.INFO
     *          //this means the vendor will receive this event.
     *          vendorTag = "AMPLITUDE"
     *      }.build()
     * ```
     *
     * @property name is required.
     * @property data is optional.
     * @property vendorTag is optional. If included it must be a vendor key string, from the list of
     *             vendors defined by the events library.
     * @property logLevel default value is LogLevel.DEBUG.
     * @property isCloudLog default value is false.
     */
    class Builder() {
        var name: String = ""
        var data: String? = null
        var vendorTag: String? = null
        var logLevel: LogLevel = LogLevel.DEBUG
        var isCloudLog: Boolean = false

        fun build() = Event(
            name = name,
            data = data,
            vendorTag = vendorTag,
            logLevel = logLevel,
            isCloudLog = isCloudLog
        )
    }
}
