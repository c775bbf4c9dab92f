package app.network

import okhttp3.OkHttpClient

/** Holds the HTTP client that a Retrofit service is built on. */
class ClientHolder(val client: OkHttpClient)
