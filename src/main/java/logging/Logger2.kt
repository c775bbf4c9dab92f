package logging

import android.util.Log

/**
 * Second logging facade (tree registry style). Output goes to every logger in [registry]; with an
 * empty registry it goes to android.util.Log.
 */
object Logger2 {

    /** Base logger: writes to android.util.Log under a tag built from the caller. */
    open class Base {
        open fun log(level: Int, caller: String?, message: String, throwable: Throwable?) {
            val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
            Log.println(level, caller ?: "Logger2", text)
        }

        open fun getCallerTag(element: StackTraceElement): String =
            element.className.substringAfterLast('.')
    }

    /** The registered loggers. */
    class Registry {
        private val loggers = java.util.concurrent.CopyOnWriteArrayList<Base>()
        fun size(): Int = loggers.size
        fun add(logger: Base) {
            loggers.add(logger)
        }
        fun clear() = loggers.clear()
        internal fun all(): List<Base> = loggers
    }

    /** Instance-style calls: Logger2.instance.logFailure(...), Logger2.logger.logMessage(...). */
    class Sink internal constructor() {
        fun logFailure(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.ERROR, throwable, message, args)
        fun logThrowable(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
        fun logException(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
        fun logMessage(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
        fun log(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    }

    @JvmField
    val registry = Registry()

    @JvmField
    val instance = Sink()

    @JvmField
    val logger = instance

    /** Screen-size scoped log calls share the same output. */
    @JvmField
    val LocalScreenSizeClass = instance

    private fun callerTag(base: Base): String? {
        val element = Throwable().stackTrace.firstOrNull {
            !it.className.startsWith(Logger2::class.java.name)
        } ?: return null
        return base.getCallerTag(element)
    }

    internal fun emit(level: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
        val text = when {
            message == null -> ""
            args.isEmpty() -> message
            else -> runCatching { String.format(message, *args) }.getOrDefault(message)
        }
        val targets = registry.all().ifEmpty { listOf(defaultBase) }
        for (base in targets) {
            base.log(level, callerTag(base), text, throwable)
        }
    }

    private val defaultBase = Base()

    @JvmStatic fun verbose(message: String, vararg args: Any?) = emit(Log.VERBOSE, null, message, args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun info(message: String, vararg args: Any?) = emit(Log.INFO, null, message, args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = emit(Log.WARN, null, message, args)
    @JvmStatic fun error(message: String, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    @JvmStatic fun error(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.ERROR, throwable, message, args)
    @JvmStatic fun error(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
    @JvmStatic fun log(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun log(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.DEBUG, throwable, message, args)
    @JvmStatic fun log(throwable: Throwable?) = emit(Log.DEBUG, throwable, null, emptyArray())
    @JvmStatic fun logError(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
    @JvmStatic fun d(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun e(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
    @JvmStatic fun e(tag: String?, message: String) = emit(Log.ERROR, null, if (tag != null) "$tag: $message" else message, emptyArray())
}
