package com.telrofen.welcome_obf

import retrofit2.Retrofit

/** The Dagger module behind [ServiceProvider]: the ID backend's API ([OmniApi]) on the SDK's Retrofit. */
class ServiceFactory {
    fun provideOmniApi(retrofit: Retrofit): OmniApi = retrofit.create(OmniApi::class.java)
}
