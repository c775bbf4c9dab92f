package com.cylanix.libs.prirovo.config

import app.config3.AppDomain2 as AppDomain
import app.prirovo.config.PriroVoConfig

internal interface ConfigSource {

    /**
     * Suspend form: the hub's config from [url] (or [fallbackUrl] when that is forbidden or missing), and whether
     * the bundled fallback config had to be used.
     */
    suspend fun get(url: String, appDomain: AppDomain?, fallbackUrl: String?): Pair<PriroVoConfig?, Boolean>
}
