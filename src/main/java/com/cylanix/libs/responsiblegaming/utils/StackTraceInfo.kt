package com.cylanix.libs.responsiblegaming.utils

/**
 * Builds a map with the file and line of the first stack frame belonging to this
 * library, other than this function, and the provided [errorMessage].
 */
fun buildErrorInfo(
    errorMessage: String,
    stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
): Map<String, Any?> {
    val frame = stackTrace.firstOrNull {
        it.className.startsWith("com.cylanix.libs.responsiblegaming.") &&
            !it.methodName.startsWith("buildErrorInfo")
    }
    return mapOf(
        "file" to (frame?.fileName ?: ""),
        "line" to (frame?.lineNumber ?: 0),
        "errorMessage" to errorMessage
    )
}
