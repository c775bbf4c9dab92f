/*
 * A caller fills a Builder through chained setters and passes it to the constructor, which copies
 * its five fields once. After that the entry cannot change, and the builder can be reused for the
 * next entry.
 */
package com.velvetec.internal;

/** One log line: time, category, sub-category, type code and message. */
public final class LogEntry {
    /**
     * Boxed, so it may be null and then prints as "null".
     */
    private final Long timestamp;
    private final String category;
    private final String subCategory;
    private final String type;
    private final String message;

    /**
     * Nothing is validated, so any field not set on the builder stays null.
     */
    public LogEntry(Builder builder) {
        this.timestamp = builder.timestamp;
        this.category = builder.category;
        this.subCategory = builder.subCategory;
        this.type = builder.type;
        this.message = builder.message;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /** The line written to the log file, fields separated by '|'. */
    public String format() {
        // Type precedes category, unlike the field order. For example, 1700, "E", "net", "dns",
        // "timeout" give "1700|E|net|dns|timeout". A '|' inside a value is not escaped, so
        // splitting such a line yields extra fields.
        return timestamp + "|" + type + "|" + category + "|" + subCategory + "|" + message;
    }

    public static final class Builder {
        private Long timestamp;
        private String category;
        private String subCategory;
        private String type;
        private String message;

        /**
         * Each setter returns the builder for chaining, and a repeated call overwrites the earlier
         * value.
         */
        public Builder setTimestamp(Long value) {
            timestamp = value;
            return this;
        }

        public Builder setCategory(String value) {
            category = value;
            return this;
        }

        public Builder setSubCategory(String value) {
            subCategory = value;
            return this;
        }

        public Builder setType(String value) {
            type = value;
            return this;
        }

        public Builder setMessage(String value) {
            message = value;
            return this;
        }
    }
}
