/*
 * Dagger factory that builds an OkHttpClient on demand. create stores the module and seven
 * providers. Each get() pulls one value from every provider, casts each value to the type
 * NetworkModule.provideOkHttpClient expects, and passes them on. The result goes through
 * Preconditions.checkNotNullFromProvides, so a null from the module surfaces as a
 * NullPointerException rather than a null client. The factory keeps no client itself, so each
 * get() asks the module again.
 */
package com.telrofen.welcome_obf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.telrofen.welcome_sdk.IncodeWelcome;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements Factory {
    // Counters behind branch checks that never hold: flowCounter stays even and flowState odd.
    private static int flowCounter;
    private static int flowState = 1;

    /**
     * These providers are raw and are cast only in createClient: configProvider must yield an
     * AuthInterceptorFactory, headersProvider an EncryptionInterceptor, loggingInterceptorProvider
     * an HttpLoggingInterceptor, certificatePinnerProvider a CertificatePinnerFactory,
     * dispatcherProvider a ConnectivityInterceptor, sslConfigProvider an SSLConfig and
     * retryPolicyProvider an SslPinningInterceptor.
     */
    private final Provider configProvider;

    private final Provider headersProvider;

    private final Provider loggingInterceptorProvider;

    private final Provider certificatePinnerProvider;

    private final Provider dispatcherProvider;

    private final Provider sslConfigProvider;

    private final Provider retryPolicyProvider;

    /**
     * The module's provideOkHttpClient does the actual building; this class only gathers its
     * arguments.
     */
    private final NetworkModule module;

    /**
     * Reached only through create; no provider is called here, so nothing is resolved until get().
     */
    private OkHttpClientProvider(NetworkModule module,
              Provider configProvider,
              Provider headersProvider,
              Provider loggingInterceptorProvider,
              Provider certificatePinnerProvider,
              Provider dispatcherProvider,
              Provider sslConfigProvider,
              Provider retryPolicyProvider) {
        this.module=module;
        this.configProvider=configProvider;
        this.headersProvider=headersProvider;
        this.loggingInterceptorProvider=loggingInterceptorProvider;
        this.certificatePinnerProvider=certificatePinnerProvider;
        this.dispatcherProvider=dispatcherProvider;
        this.sslConfigProvider=sslConfigProvider;
        this.retryPolicyProvider=retryPolicyProvider;
    }

    @Override
    public final Object get() {
        int next = flowCounter + 73;
        flowState = next % 128;
        if (next % 2 == 0) {
            createClient();
            throw null;
        }
        OkHttpClient client = createClient();
        flowState = (flowCounter + 101) % 128;
        return client;
    }

    private OkHttpClient createClient() {
        flowCounter = (flowState + 7) % 128;
        // The casts follow provideClient's parameter order, and a provider that yields the wrong
        // type fails here with a ClassCastException.
        OkHttpClient client = provideClient(this.module,
             (AuthInterceptorFactory)this.configProvider.get(),
             (EncryptionInterceptor)this.headersProvider.get(),
             (HttpLoggingInterceptor)this.loggingInterceptorProvider.get(),
             (CertificatePinnerFactory)this.certificatePinnerProvider.get(),
             (ConnectivityInterceptor)this.dispatcherProvider.get(),
             (IncodeWelcome.SSLConfig)this.sslConfigProvider.get(),
             (SslPinningInterceptor)this.retryPolicyProvider.get());
        int next = flowState + 113;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 51 / 0;
        }
        return client;
    }

    /**
     * Static entry point for building the factory; it forwards the arguments unchanged in the same
     * order.
     */
    public static OkHttpClientProvider create(NetworkModule module,
                          Provider configProvider,
                          Provider headersProvider,
                          Provider loggingInterceptorProvider,
                          Provider certificatePinnerProvider,
                          Provider dispatcherProvider,
                          Provider sslConfigProvider,
                          Provider retryPolicyProvider) {
        OkHttpClientProvider provider = new OkHttpClientProvider(module, configProvider, headersProvider, loggingInterceptorProvider, certificatePinnerProvider, dispatcherProvider, sslConfigProvider, retryPolicyProvider);
        flowCounter = (flowState + 65) % 128;
        return provider;
    }

    private static OkHttpClient provideClient(NetworkModule module, AuthInterceptorFactory configProvider, EncryptionInterceptor headersProvider, HttpLoggingInterceptor loggingInterceptorProvider, CertificatePinnerFactory certificatePinnerProvider, ConnectivityInterceptor dispatcherProvider, IncodeWelcome.SSLConfig sslConfigProvider, SslPinningInterceptor retryPolicyProvider) {
        int next = flowCounter + 57;
        flowState = next % 128;
        int parity = next % 2;
        // checkNotNullFromProvides returns the module's client unchanged and throws a
        // NullPointerException only if the module returned null.
        OkHttpClient client = (OkHttpClient) Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(configProvider, headersProvider, loggingInterceptorProvider, certificatePinnerProvider, dispatcherProvider, sslConfigProvider, retryPolicyProvider));
        if (parity == 0) {
            throw null;
        }
        flowCounter = (flowState + 57) % 128;
        return client;
    }
}
