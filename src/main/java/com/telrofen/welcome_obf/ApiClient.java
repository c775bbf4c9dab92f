/*
 * Lazily builds one shared client for a health-check endpoint. The private constructor creates a
 * SessionStore2 and builds an OkHttp builder with 30-second timeouts and an optional interceptor.
 * It lets NetworkUtils configure SSL pinning on that builder for the base URL, then builds
 * Retrofit with a JSON converter and the session store's call-adapter factory, and creates
 * HealthService from it. Both static getters keep the first instance in a static field and return
 * it afterward, and fetchData forwards a token to HealthService.checkHealth.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.commons.utils.NetworkUtils;
import com.telrofen.welcome_sdk.commons.utils.StringUtils;
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentActivity$1;
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.FormsTextInputViewKt$4;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import kotlinx.serialization.json.Json;
import retrofit2.Retrofit;

public final class ApiClient {
    /**
     * Single shared instance with no locking; whichever call creates it first fixes the base URL
     * and interceptor choice for every later caller.
     */
    private static ApiClient instance;
    private static int stateCounter;
    private static int stateValue = 1;
    private final SessionStore2 sessionStore;
    private final HealthService apiService;

    private ApiClient(String baseUrl, boolean enableLogging) {
        // Used only in the exception message below; a null base URL yields 0 here rather than
        // failing.
        int length = baseUrl != null ? baseUrl.length() : 0;
        if (CombinedConsentActivity$1.check(new ArrayList<>()) != 0) {
            throw new RuntimeException(String.valueOf(length));
        }
        this.sessionStore = new SessionStore2();
        OkHttpClient.Builder createHttpClient = createHttpClient(enableLogging);
        createHttpClient.build();
        // Whatever enableSSLPinning sets on the builder reaches Retrofit only because it runs
        // before the build on the next line; moving it after that build would leave it out.
        NetworkUtils.enableSSLPinning(createHttpClient, baseUrl);
        this.apiService = createRetrofit(baseUrl, createHttpClient.build()).create(HealthService.class);
    }

    /**
     * Creates the instance with the interceptor enabled; once an instance exists, baseUrl is
     * ignored.
     */
    public static ApiClient getInstance(String baseUrl) {
        stateCounter = (stateValue + 63) % 128;
        if (instance == null) {
            instance = new ApiClient(baseUrl, true);
            stateValue = (stateCounter + 9) % 128;
        }
        return instance;
    }

    /**
     * Same lazy singleton as getInstance, but the caller chooses whether the interceptor is added;
     * both arguments are ignored once an instance exists.
     */
    public static ApiClient getInstanceOrCreate(String baseUrl, boolean enableLogging) {
        stateValue = (stateCounter + 33) % 128;
        if ((stateCounter + 33) % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ApiClient(baseUrl, enableLogging);
        }
        ApiClient apiClient = instance;
        stateValue = (stateCounter + 77) % 128;
        return apiClient;
    }

    private Retrofit createRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        // addTrailingSlash is needed because Retrofit rejects a base URL whose path does not end
        // in a slash.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(StringUtils.addTrailingSlash(baseUrl)).addConverterFactory(new JsonConverterFactory(Json.Default)).addCallAdapterFactory(this.sessionStore.createFactory()).client(okHttpClient).build();
        stateValue = (stateCounter + 89) % 128;
        return retrofit;
    }

    /**
     * Receives the constructor's enableLogging flag; when it is true, the interceptor from
     * InterceptorProvider is added after the timeouts are set.
     */
    private OkHttpClient.Builder createHttpClient(boolean withInterceptor) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Class[] parameterTypes = {Object.class};
            Integer identityHashCode = (Integer) System.class.getMethod("identityHashCode", parameterTypes).invoke(null, this);
            if (FormsTextInputViewKt$4.check(new ArrayList<>()) != 0) {
                throw null;
            }
            builder = builder.connectTimeout(30L, timeUnit).readTimeout(30L, timeUnit).writeTimeout(30L, timeUnit);
            if (withInterceptor) {
                stateCounter = (stateValue + 107) % 128;
                if ((stateValue + 107) % 2 != 0) {
                    builder.addInterceptor(InterceptorProvider.getInterceptor());
                    throw null;
                } else {
                    builder.addInterceptor(InterceptorProvider.getInterceptor());
                }
            }
            stateValue = (stateCounter + 51) % 128;
            return builder;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final io.reactivex.Observable<ResponseBody> fetchData(String token) {
        stateValue = (stateCounter + 35) % 128;
        io.reactivex.Observable<ResponseBody> checkHealth = this.apiService.checkHealth(token, "1.0");
        stateValue = (stateCounter + 43) % 128;
        return checkHealth;
    }

    /**
     * Erasure removes the cast to T, so the Throwable is rethrown as-is with no throws clause; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
