package com.evreren.mobile_sdk.api_data

import io.ktor.http.HeadersBuilder

/**
 * Appends each map entry to the builder, in HashMap order, which is unspecified.
 */
class HeadersApplier(val headers: HashMap<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headers.entries.forEach {
            headersBuilder.append(it.key, it.value)
        }
    }
}
