/*
 * Maps an Environment to the scheme, host and optional path that buildHost joins. QA, Prod and
 * Cert use https with constant hosts chosen by country; QA and Cert share one host across both
 * countries. DevStack substitutes its name into a host template. Custom parses its api string with
 * java.net.URI, which throws URISyntaxException on malformed input.
 */
package app.endpoint

import app.config3.Environment2 as Environment
import com.cylanix.coremodules.config.contract.Country
import java.net.URI

// Constants for hosts
internal const val API_HOST_QA = "api.qa.example"

internal const val API_HOST_PROD_US = "api.us.example"

internal const val API_HOST_PROD_CA = "api.ca.example"

internal const val API_HOST_CERT = "api.cert.example"

/**
 * DevStack name "alpha" gives cpe-client-edge-alpha.devstack.use1.cpe.example.
 */
internal const val DEV_STACK_CLIENT_EDGE_HOST_FORMAT = "cpe-client-edge-%s.devstack.use1.cpe.example"

internal fun getHostForEnvironment(environment: Environment) = when (environment) {
    is Environment.QA -> when (environment.country) {
        Country.CA -> API_HOST_QA
        Country.US -> API_HOST_QA
    }
    is Environment.Prod -> when (environment.country) {
        Country.CA -> API_HOST_PROD_CA
        Country.US -> API_HOST_PROD_US
    }
    is Environment.Cert -> when (environment.country) {
        Country.CA -> API_HOST_CERT
        Country.US -> API_HOST_CERT
    }
    is Environment.DevStack -> DEV_STACK_CLIENT_EDGE_HOST_FORMAT.format(environment.name)
    is Environment.Custom -> {
        // Use java.net.URI to parse the URL
        val uri = URI(environment.api)
        val host = uri.host ?: ""
        val port = uri.port

        if (port == -1) host else "$host:$port"
    }
}

internal fun getPathForEnvironment(environment: Environment) = when (environment) {
    is Environment.Custom -> {
        val uri = URI(environment.api)
        uri.path
    }
    else -> null
}

internal fun getSchemeForEnvironment(environment: Environment) = when (environment) {
    is Environment.Custom -> {
        val uri = URI(environment.api)
        uri.scheme ?: ""
    }
    else -> "https"
}
