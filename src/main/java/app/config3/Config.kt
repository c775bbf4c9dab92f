/*
 * Groups domain, environment, client auth token and an optional version.
 */
package app.config3

data class Config(
    val appDomain: AppDomain2,
    val clientAuthToken: String,
    val environment: Environment2,
    val version: String?,
)
