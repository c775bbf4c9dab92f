/*
 * Declares the Retrofit endpoints for the plain and dynamic wallet, and both return the raw body
 * without parsing it.
 */
package com.cylanix.core.libs.wallet.network.balances

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

interface BalancesApi {
    @GET("account/wallet")
    suspend fun getWallet(): Response<ResponseBody>

    @GET("account/dynamic/wallet")
    suspend fun getDynamicWallet(
        @Query("product") product: String,
        @Query("contexts") contexts: String,
        @Tag dynamicBalancesAppDomain: DynamicBalancesAppDomainTag,
    ): Response<ResponseBody>
}
