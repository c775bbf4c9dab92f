/*
 * Turns the core configuration's environment and app domain into small string maps that are
 * attached to Datadog loggers as the coreConfig attribute. buildTags nests the two maps under
 * fixed keys and hands each half to its own mapper, and environmentTags is also called on its own
 * to pick the Datadog environment name.
 */
package com.cylanix.libs.loggerum

import app.config3.AppDomain2 as AppDomain
import app.config3.Config
import app.config3.Environment2 as Environment

/**
 * Builds Datadog tag maps for core configuration.
 */
internal object CoreConfigTags {
    /**
     * The result always has exactly the two keys environment and appDomain, even when the config
     * holds no app domain, in which case the appDomain value is an empty map.
     */
    fun buildTags(config: Config): Map<String, Map<String, String?>> =
        buildMap {
            put("environment", environmentTags(config.environment))
            put("appDomain", appDomainTags(config.appDomain))
        }

    fun environmentTags(environment: Environment?): Map<String, String> =
        buildMap {
            // Every branch, including the fallback for null or unlisted environments, writes a
            // type entry, which is what lets DatadogInitializer call getValue("type") without a
            // missing-key exception; only Prod, Cert and QA also carry the country, lowercased, so
            // a Prod environment whose country is named US yields country us and type prod.
            when (environment) {
                is Environment.Prod -> {
                    put("country", environment.country.name.lowercase())
                    put("type", "prod")
                }
                is Environment.Cert -> {
                    put("country", environment.country.name.lowercase())
                    put("type", "cert")
                }
                is Environment.QA -> {
                    put("country", environment.country.name.lowercase())
                    put("type", "qa")
                }
                is Environment.DevStack -> {
                    put("type", "devStack")
                }
                is Environment.Custom -> {
                    put("type", "custom")
                }
                else -> {
                    put("type", "unknown")
                }
            }
        }

    fun appDomainTags(appDomain: AppDomain?): Map<String, String?> =
        if (appDomain == null) {
            // A missing domain produces no product or region keys at all rather than placeholder
            // values.
            emptyMap()
        } else {
            buildMap {
                when (appDomain) {
                    is AppDomain.Sportsbook -> {
                        put("product", "sportsbook")
                        // Sportsbook and Casino regions are stored without the orEmpty fallback
                        // that the later domains use, so the map's value type stays nullable.
                        put("region", appDomain.region)
                    }
                    is AppDomain.Casino -> {
                        put("product", "casino")
                        put("region", appDomain.region)
                    }
                    is AppDomain.DFS -> {
                        put("product", "dfs")
                        put("region", appDomain.region.orEmpty())
                    }
                    is AppDomain.NewVentures -> {
                        // NewVentures is the only domain whose product tag comes from the domain
                        // itself instead of a fixed string.
                        put("product", appDomain.product)
                        put("region", appDomain.region.orEmpty())
                    }
                    is AppDomain.Racing -> {
                        put("product", "racing")
                        put("region", appDomain.region.orEmpty())
                    }
                    is AppDomain.SkilledGames -> {
                        put("product", "skilled-games")
                        put("region", appDomain.region.orEmpty())
                    }
                }
            }
        }
}
