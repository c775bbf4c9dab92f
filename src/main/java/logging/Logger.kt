package logging

import android.util.Log

/**
 * Static logging facade. Messages are formatted (String.format when arguments are given) and
 * handed to every planted [Tree]; with no tree planted they go to android.util.Log.
 */
object Logger {

    /** A log destination; the default writes to android.util.Log under a tag taken from the caller. */
    open class Tree {
        open fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            val text = if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message
            Log.println(priority, tag ?: "Logger", text)
        }

        /** "a.b.Outer\$Inner" becomes "Outer\$Inner" by default. */
        open fun createStackElementTag(element: StackTraceElement): String =
            element.className.substringAfterLast('.')
    }

    private val trees = java.util.concurrent.CopyOnWriteArrayList<Tree>()
    private val defaultTree = Tree()

    /** The facade itself, for callers that write Logger.logger.x(...). */
    @JvmField
    val logger: Logger = this

    @JvmStatic
    fun plant(tree: Tree) {
        trees.add(tree)
    }

    @JvmStatic
    fun uprootAll() {
        trees.clear()
    }

    @JvmStatic
    fun treeCount(): Int = trees.size

    private fun callerTag(tree: Tree): String? {
        val element = Throwable().stackTrace.firstOrNull {
            it.className != Logger::class.java.name && !it.className.startsWith(Logger::class.java.name + "$")
        } ?: return null
        return tree.createStackElementTag(element)
    }

    private fun emit(priority: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
        val text = when {
            message == null -> ""
            args.isEmpty() -> message
            else -> runCatching { String.format(message, *args) }.getOrDefault(message)
        }
        val targets = if (trees.isEmpty()) listOf(defaultTree) else trees
        for (tree in targets) {
            tree.log(priority, callerTag(tree), text, throwable)
        }
    }

    @JvmStatic fun verbose(message: String, vararg args: Any?) = emit(Log.VERBOSE, null, message, args)
    @JvmStatic fun debug(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun info(message: String, vararg args: Any?) = emit(Log.INFO, null, message, args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = emit(Log.WARN, null, message, args)
    @JvmStatic fun warn(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.WARN, throwable, message, args)
    @JvmStatic fun error(message: String, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    @JvmStatic fun error(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.ERROR, throwable, message, args)
    @JvmStatic fun log(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun log(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.DEBUG, throwable, message, args)
    @JvmStatic fun logError(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.ERROR, throwable, message, args)
    @JvmStatic fun d(message: String, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    @JvmStatic fun i(message: String, vararg args: Any?) = emit(Log.INFO, null, message, args)
    @JvmStatic fun e(throwable: Throwable?) = emit(Log.ERROR, throwable, null, emptyArray())
    @JvmStatic fun e(message: String, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    @JvmStatic fun e(throwable: Throwable?, message: String, vararg args: Any?) = emit(Log.ERROR, throwable, message, args)
    @JvmStatic fun v(message: String, vararg args: Any?) = emit(Log.VERBOSE, null, message, args)
    @JvmStatic fun w(message: String, vararg args: Any?) = emit(Log.WARN, null, message, args)
}
