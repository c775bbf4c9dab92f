package logging

import timber.log.Timber

/**
 * The app's static logger over Timber: every call goes to the trees planted in Timber, so nothing
 * is written until a tree (for example a [Tree]) is planted. Messages may carry String.format
 * arguments.
 */
object Logger {
    /** A tree that writes to logcat, tagged with the calling class. */
    open class Tree : Timber.DebugTree()

    /** The facade itself, for callers that write Logger.logger.x(...). */
    @JvmField
    val logger: Logger = this

    @JvmStatic fun plant(tree: Timber.Tree) = Timber.plant(tree)

    @JvmStatic fun uprootAll() = Timber.uprootAll()

    @JvmStatic fun treeCount(): Int = Timber.treeCount

    @JvmStatic fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    /** A debug message. */
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    /** A recovered failure, logged as a warning. */
    @JvmStatic fun log(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    @JvmStatic fun logError(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun v(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun e(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)
}
