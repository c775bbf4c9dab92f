package expo.modules.appmetrics.crashreporting

/**
 * The full printed stack trace of a throwable, causes and suppressed exceptions included.
 */
internal object StackTraceFormatter {
  fun format(throwable: Throwable): String = throwable.stackTraceToString()
}
