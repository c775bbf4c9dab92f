package logging

import com.cylanix.coremodules.events.contract.LogLevel

/**
 * A plain tagged message logger, handed to the responsible-gaming parts.
 */
fun interface LoggerFacade {
    fun log(tag: String, message: String)

    operator fun invoke(tag: String, message: String) = log(tag, message)

    /**
     * A message about [topic] at [level]; [isFeatureDevEnabled] marks it as one for the feature's
     * developers. The tag carries the level.
     */
    fun log(topic: String, message: String, isFeatureDevEnabled: Boolean = false, level: LogLevel = LogLevel.DEBUG) =
        log("$topic/$level", message)
}
