package com.velvetec.platform.logger;

/**
 * Core logger interface for accessing Logging core.
 */
public interface ICoreLogger {

    /**
     * Route the log message to appropriate sink
     *
     * @param category     Category of the log entry
     * @param subCategory  Sub category of the log entry
     * @param logType      Type of the log.
     * @param message      A {@link String} message to be logged
     */
    void log(String category, String subCategory, LogType logType, String message);


    /**
     * Deletes the current log file.
     */
    void flush();


    /**
     * Each type carries a four-letter code, and CoreLogger stores that code, not the constant
     * name, in every entry.
     */
    enum LogType {

        /**
         *     information based log. These shows the normal flow of the program
         *     when nothing else is reported
         */
    INFO("INFO"),

        /**
         *     These are indications for certain expectation to behave unexpectedly, but
         *     whichever things that can be handle programmatically
         */
    WARNING("WARN"),

        /**
         *     These logs send a notice when an error has occurred that is not life
         *     threatening
         */
    ERROR("ERRO"),

        /**
         *     These are designed to connect an exception handler. The exceptions are
         *     reported under this
         */
    EXCEPTION("EXCP"),

        /**
         *     These are used to to handle unexpected errors. When something happens can't
         *     be fixed so easily, or something is cause to break
         */
    CRITICAL("CRIT");

    private String label;

        /**
         * Constructor.
         *
         * @param label Label of the log type
         */
        LogType(final String label) {
            this.label = label;
        }

   /**
     * Get the {@link LogType} object for the given string code.
     *
     * @param code String code representation of enum
     * @return {@link LogType} if found. null otherwise.
     */
        public static LogType fromLabel(final String code) {
                for (final LogType type : values()) {
                    // Matching ignores case and compares only the code, so "warn" gives WARNING
                    // but "WARNING" gives null.
                    if (type.label.equalsIgnoreCase(code)) {
                        return type;
                    }
                }
            // Reached for a null or unknown code, so callers must check the result.
            return null;
            } // fromLabel METHOD

        /**
         * Returns the short code, for example WARN for WARNING, which is what log entries record.
         */
        public final String getCode() {
            return this.label;
        } // getCode METHOD
    } // LogType ENUM

}
