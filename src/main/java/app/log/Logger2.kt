package app.log

/**
 * Holds the configured [LogSink] and passes exceptions to it.
 */
abstract class Logger2 {
    companion object {
        /**
         * The current [LogSink] instance.
         * 
         * Defaults to [NoOpLogger] which discards all logs.
         */
        var sink: LogSink = NoOpLogger()
            /**
             * Only code inside Logger2 can replace the sink; every other caller can read it but
             * not assign it.
             */
            private set
        
        /**
         * Log an exception to the configured [LogSink].
         * 
         * @param e The exception to log.
         */
        fun logError(e: Exception) = sink.logError(e)
    }
}
