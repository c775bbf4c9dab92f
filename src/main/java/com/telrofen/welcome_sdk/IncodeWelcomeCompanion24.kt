/*
 * Maps a fetched response body to the text given at construction and ignores the body, after
 * marking that text as fetched in FetchTracker.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FetchTracker
import okhttp3.ResponseBody

internal class IncodeWelcomeCompanion24(
    private val responseText: String,
) : Function1<ResponseBody, String> {

    fun readBody(body: ResponseBody): String {
        FetchTracker.markFetched(responseText)
        return responseText
    }

    override fun invoke(p1: ResponseBody): String {
        return readBody(p1)
    }
}
