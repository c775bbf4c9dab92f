package network

import dagger.Lazy
import okhttp3.OkHttpClient

/**
 * The HTTP client the account hub's Retrofit services are built on; [okHttpClientProvider] makes it on first use.
 */
class RetrofitFactory(val okHttpClientProvider: Lazy<OkHttpClient>)
