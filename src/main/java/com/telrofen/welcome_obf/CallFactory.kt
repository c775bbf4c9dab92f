package com.telrofen.welcome_obf

import retrofit2.Retrofit

/**
 * The Dagger module behind [ServiceProvider2]: the e-signature API ([DocumentSigningApi]) on the
 * SDK's Retrofit.
 */
class CallFactory {
    fun create(retrofit: Retrofit): DocumentSigningApi = retrofit.create(DocumentSigningApi::class.java)
}
