package logging

/**
 * A plain tagged message logger, handed to the responsible-gaming parts.
 */
fun interface LoggerFacade {
    fun log(tag: String, message: String)

    operator fun invoke(tag: String, message: String) = log(tag, message)
}
