package com.evreren.mobile_sdk.api_data

import io.ktor.http.HeadersBuilder

/**
 * Behaves the same as HeadersApplier: each entry is appended to the builder.
 */
class HeadersApplierDuplicate(val headers: HashMap<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headers.entries.forEach {
            headersBuilder.append(it.key, it.value)
        }
    }
}
