package com.cylanix.libs.prirovo.config.parser

import app.prirovo.config.PriroVoConfig

/**
 * A null config means no PriroVoConfig was produced.
 */
data class ParseResult(
    val config: PriroVoConfig?
)
