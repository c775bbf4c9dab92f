package logging

import timber.log.Timber

/**
 * The app's static logger: every call goes to the trees planted in Timber, so nothing is written
 * until a tree (for example a [Tree]) is planted. Messages may carry String.format arguments.
 */
object Logger {
    /** A tree that writes to logcat, tagged with the calling class. */
    open class Tree : Timber.DebugTree()

    fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun warn(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    /** A debug message. */
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    /** A recovered failure, logged as a warning. */
    fun log(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    fun logError(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    fun v(message: String, vararg args: Any?) = verbose(message, *args)

    fun d(message: String, vararg args: Any?) = debug(message, *args)

    fun i(message: String, vararg args: Any?) = info(message, *args)

    fun w(message: String, vararg args: Any?) = warn(message, *args)

    fun e(message: String, vararg args: Any?) = error(message, *args)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun e(throwable: Throwable?, message: String, vararg args: Any?) = error(throwable, message, *args)
}
