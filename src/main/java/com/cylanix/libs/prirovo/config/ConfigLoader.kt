package com.cylanix.libs.prirovo.config

import app.config3.Environment2 as Environment
import app.prirovo.config.PriroVoContextConfig

internal interface ConfigLoader {

    /**
     * Suspend form: the context configuration (where the hub's config lives) for the environment.
     */
    suspend fun get(environment: Environment): PriroVoContextConfig
}
