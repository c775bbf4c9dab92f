/*
 * Builds the shared OkHttp client for the backend: each request passes the signing interceptor
 * first, then one that sets the User-Agent header. Subclasses reuse this client and the lenient
 * Gson for their own Retrofit services. This class keeps a ChallengeApi service to fetch signing
 * challenges. Until configureSigning supplies a device id, key id and signer, marked requests go
 * out unsigned.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrinix.sdk.base.Signer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiClient {
    /**
     * Lenient parsing tolerates malformed JSON; subclasses reuse this instance.
     */
    protected final Gson gson = new GsonBuilder().setLenient().create();
    protected final OkHttpClient client;
    private final RequestSigningInterceptor signer;
    private final ChallengeApi signingApi;

    protected BaseApiClient(Context context, String baseUrl, Class<?> sigingApiClass) {
        // The ChallengeProvider receives this client. The signer collects its marked paths from
        // the class passed in, not from ChallengeApi.
        this.signer = new RequestSigningInterceptor(new ChallengeProvider(this, new ProvePreferences(context)), sigingApiClass);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so the signer sees the request before the User-Agent header is set; that
        // header is not among the signed fields anyway.
        builder.addInterceptor(signer);
        builder.addInterceptor(chain -> {
            final Request original = chain.request();

            final Request request = chain.request().newBuilder()
                    .header("User-Agent", UserAgent.get(context))
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        });
        client = builder.build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        signingApi = retrofit.create(ChallengeApi.class);
    }

    @SuppressWarnings("unused")
    private static okhttp3.Response addForwardedForHeader(Interceptor.Chain chain) throws IOException {
        final Request original = chain.request();

        final Request request = chain.request().newBuilder()
                .header("X-Forwarded-For", "127.0.0.1")
                .method(original.method(), original.body())
                .build();

        return chain.proceed(request);
    }

    protected void configureSigning(Signer signer, String keyId, String deviceId) {
        this.signer.configure(signer, keyId, deviceId);
    }

    /**
     * Blocking call; any IOException, including one from reading an error body in validateSuccess,
     * becomes a non-reportable NetworkException.
     */
    Challenge getChallenge(String deviceId) throws NetworkException {
        DeviceIdRequest2 req = new DeviceIdRequest2();
        req.setDeviceId(deviceId);
        Call<Challenge> call = this.signingApi.getChallenge(req);
        try {
            Response<Challenge> response = call.execute();
            validateSuccess(response, "Getting challenge failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to retrieve challenge", e, false);
        }
    }

    /**
     * For example, a 401 with body {} throws a message ending in Response code: 401 and Response
     * body: {}. A successful response passes with its body unread.
     */
    protected void validateSuccess(Response<?> response, String errorMessage) throws NetworkException, IOException {
        if (!response.isSuccessful()) {
            String body = response.errorBody() != null ? response.errorBody().string() : "";
            throw new NetworkException(String.format("%s\nResponse code: %s\n Response body: %s", errorMessage, response.code(), body), false);
        }
    }
}
