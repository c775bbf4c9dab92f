package logging

import timber.log.Timber

/**
 * Second logging facade over Timber: [registry] is Timber's forest, and every call goes to the
 * trees planted there (nothing is written until a tree is planted).
 */
object Logger2 {

    /** A tree of the forest: Timber's logcat tree, tagged with the calling class. */
    open class Base : Timber.DebugTree()

    /** The planted trees (Timber's forest). */
    class Registry internal constructor() {
        fun size(): Int = Timber.treeCount

        fun add(logger: Timber.Tree) = Timber.plant(logger)

        fun clear() = Timber.uprootAll()

        fun all(): List<Timber.Tree> = Timber.forest()
    }

    /** Instance-style calls: Logger2.instance.logFailure(...), Logger2.logger.logMessage(...). */
    class Sink internal constructor() {
        fun logFailure(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
        fun logThrowable(throwable: Throwable?) = Timber.e(throwable)
        fun logException(throwable: Throwable?) = Timber.e(throwable)
        fun logException(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
        fun logMessage(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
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

    @JvmStatic fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun error(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(throwable: Throwable?, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)
    @JvmStatic fun log(throwable: Throwable?) = Timber.d(throwable)
    @JvmStatic fun logError(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun e(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun e(tag: String?, message: String) = Timber.tag(tag ?: "Logger2").e(message)
}
