package com.telrofen.welcome_obf

import kotlinx.serialization.json.Json
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** JSON format and Retrofit call adapter (RxJava 2 types) shared by the SDK's API clients. */
class SessionStore2 {
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun createFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
