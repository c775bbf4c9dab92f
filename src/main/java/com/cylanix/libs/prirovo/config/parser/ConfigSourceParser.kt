package com.cylanix.libs.prirovo.config.parser

import app.config3.Environment2 as Environment
import app.prirovo.config.PriroVoContextConfig

internal interface ConfigSourceParser {

    /**
     * Suspend form. Like parse, but it also takes an Environment alongside the raw string.
     */
    suspend fun parseWithSource(rawConfig: String, environment: Environment): PriroVoContextConfig
}
