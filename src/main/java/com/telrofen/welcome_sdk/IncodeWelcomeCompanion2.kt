/*
 * Resolves a transaction id to a token through FetchTracker and fetches data with that token from
 * the client for baseUrl. The returned stream maps each response body to the same token through
 * IncodeWelcomeCompanion24.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.ApiClient
import com.telrofen.welcome_obf.FetchTracker
import io.reactivex.m_2
import io.reactivex.r_2

internal class IncodeWelcomeCompanion2(
    private val baseUrl: String,
) : Function1<String, r_2<String>> {

    fun fetchValidation(transactionId: String): r_2<String> {
        val validationToken = FetchTracker.resolve(transactionId)
        val liveApi = ApiClient.getInstance(baseUrl)

        val response: m_2<*> = liveApi.fetchData(validationToken)
        val readResponse = IncodeWelcomeCompanion24(validationToken)
        return liveApi.fetchData(validationToken)
            .map { body -> readResponse(body) }
    }

    override fun invoke(p1: String): r_2<String> {
        return fetchValidation(p1)
    }

}
