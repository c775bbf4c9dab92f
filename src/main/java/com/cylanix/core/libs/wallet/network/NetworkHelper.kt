/*
 * Runs a request and reads its body as a string, returning null if either step throws.
 */
package com.cylanix.core.libs.wallet.network

import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun executeRequestRaw(
    function: suspend () -> Response<ResponseBody>,
): Pair<Response<ResponseBody>, String?>? = runCatching {
    val result = function()
    result to result.body()?.string()
}.getOrNull()
