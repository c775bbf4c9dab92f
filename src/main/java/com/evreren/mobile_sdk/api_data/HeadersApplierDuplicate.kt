package com.evreren.mobile_sdk.api_data

import io.ktor.http.HeadersBuilder

/**
 * Behaves the same as HeadersApplier: each entry goes to the builder's d.
 */
class HeadersApplierDuplicate(val headers: HashMap<String, String>) : (HeadersBuilder) -> Unit {
    override fun invoke(headersBuilder: HeadersBuilder) {
        headers.entries.forEach {
            headersBuilder.append(it.key, it.value)
        }
    }
}
