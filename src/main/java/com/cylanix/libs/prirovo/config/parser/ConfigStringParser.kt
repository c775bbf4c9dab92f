package com.cylanix.libs.prirovo.config.parser

interface ConfigStringParser {

    /**
     * Suspend form. The raw string is passed whole, with no Environment, unlike parseWithSource.
     */
    suspend fun parse(rawConfig: String?): ParseResult
}
