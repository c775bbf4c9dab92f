package com.cylanix.core.libs.wallet.utils

/**
 * Builds an error analytics context map with metadata from the call stack.
 *
 * @param errorMessage Human-readable description of the error.
 * @return Map containing:
 *   - `file`: The filename of the call site, or an empty string if unavailable.
 *   - `line`: The line number of the call site, or `0` if unavailable.
 *   - `errorMessage`: The provided error description.
 *
 * The call site is the first stack frame outside this helper whose class belongs to the wallet library.
 */
internal fun buildErrorContext(
  errorMessage: String,
  stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace,
): Map<String, Any?> {
  val callerFrame = stackTrace.firstOrNull {
    it.className.startsWith("com.cylanix.core.libs.wallet.") &&
      !it.methodName.startsWith("buildErrorContext")
  }

  // Every value is non-null here, even though the declared type allows Any?.
  return mapOf(
    "file" to (callerFrame?.fileName ?: ""),
    "line" to (callerFrame?.lineNumber ?: 0),
    "errorMessage" to errorMessage,
  )
}
