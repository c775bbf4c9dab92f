/*
 * Adds signature headers to requests whose path matches a marked method of the API class given at
 * construction. For each such request with a device id and a body, it asks the challenge provider
 * for a challenge. It then signs method, path, query, content type, challenge and body bytes, and
 * attaches the Base64 signature with the challenge and key id. The atomic references let configure
 * and intercept run on different threads. Any missing input sends the request on unsigned instead
 * of failing it.
 */
package com.torrinix.sdk.proveauth;

import android.util.Base64;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;
import com.torrinix.sdk.base.Signer;
import com.torrinix.sdk.base.SigningException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

class RequestSigningInterceptor implements Interceptor {
    /**
     * Null until configure runs; intercept skips signing when any of these is null.
     */
    private final AtomicReference<Signer> signer = new AtomicReference<>();
    private final AtomicReference<String> keyId = new AtomicReference<>();
    private final AtomicReference<String> deviceId = new AtomicReference<>();
    private final Logger2 logger = LogManager.getLogger(getClass().getSimpleName());
    /**
     * Built once in the constructor and only read afterwards.
     */
    private final Set<String> pathsToSign;
    private final ChallengeProvider challengeProvider;

    RequestSigningInterceptor(ChallengeProvider challengeProvider, Class<?> apiClass) {
        this.pathsToSign = getPaths(apiClass);
        this.challengeProvider = challengeProvider;
    }

    // Collects the paths of all API methods marked with @Retained, which require signing.
    private static Set<String> getPaths(Class<?> clazz) {
        Set<String> retvalue = new TreeSet<>();
        for (Method method : clazz.getMethods()) {
            // Only methods carrying the marker are checked for HTTP annotations; a method with
            // several verb annotations adds each value.
            if (method.getAnnotation(Retained.class) != null) {
                GET getAnnotation;
                POST postAnnotation = method.getAnnotation(POST.class);
                if (postAnnotation != null) {
                    retvalue.add(postAnnotation.value());
                }
                if ((getAnnotation = method.getAnnotation(GET.class)) != null) {
                    retvalue.add(getAnnotation.value());
                }
                PUT putAnnotation = method.getAnnotation(PUT.class);
                if (putAnnotation != null) {
                    retvalue.add(putAnnotation.value());
                }
                DELETE deleteAnnotation = method.getAnnotation(DELETE.class);
                if (deleteAnnotation != null) {
                    retvalue.add(deleteAnnotation.value());
                }
            }
        }
        return retvalue;
    }

    void configure(Signer theSigner, String theKeyId, String theDeviceId) {
        this.signer.set(theSigner);
        this.keyId.set(theKeyId);
        this.deviceId.set(theDeviceId);
        this.logger.d("Request signing has been configured");
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        String signature;
        Request originalRequest = chain.request();
        // Matches the encoded path exactly, with the query excluded, so /v1/client/status?x=1
        // still matches /v1/client/status.
        if (!this.pathsToSign.contains(originalRequest.url().encodedPath())) {
            this.logger.d("No signing required for path %s", originalRequest.url().encodedPath());
            return chain.proceed(originalRequest);
        }
        String theDeviceId = this.deviceId.get();
        // The device id is checked before any network work, so an unconfigured interceptor never
        // triggers a challenge request.
        if (theDeviceId == null) {
            this.logger.d("Cannot sign %s, device is not registered", originalRequest.url().encodedPath());
            return chain.proceed(originalRequest);
        }
        RequestBody requestBody = originalRequest.body();
        // Body-less requests, such as GETs, are passed on unsigned.
        if (requestBody == null) {
            this.logger.w("Failed to sign %s, request doesn't have body", originalRequest.url().encodedPath());
            return chain.proceed(originalRequest);
        }
        try {
            // Makes a nested network call on this thread while the outer request waits; a
            // NetworkException from it fails the outer request.
            String challenge = this.challengeProvider.getChallenge(theDeviceId);
            String theKeyId = this.keyId.get();
            Signer theSigner = this.signer.get();
            if (challenge == null || theKeyId == null || theSigner == null) {
                this.logger.w("Failed to sign %s, signing parameters are missing", originalRequest.url().encodedPath());
                return chain.proceed(originalRequest);
            }
            MediaType mediaType = requestBody.contentType();
            // The content type is part of the signed data, so a body without one cannot be signed.
            if (mediaType == null) {
                this.logger.w("Failed to sign %s, content type is not specified", originalRequest.url().encodedPath());
                return chain.proceed(originalRequest);
            }
            Buffer buffer = new Buffer();
            // Copies the body into memory so the exact bytes sent are signed; the same RequestBody
            // is reused below.
            requestBody.writeTo(buffer);
            byte[] requestBodyBytes = buffer.readByteArray();
            String encodedQuery = originalRequest.url().encodedQuery();
            SignedRequest signedRequest = new SignedRequest(
                    originalRequest.method(),
                    originalRequest.url().encodedPath(),
                    encodedQuery == null ? "" : encodedQuery,
                    mediaType.toString(),
                    challenge,
                    requestBodyBytes,
                    theSigner
            );
            try {
                // NO_WRAP keeps the Base64 on one line, because OkHttp rejects line breaks in
                // header values.
                signature = Base64.encodeToString(signedRequest.get(), Base64.NO_WRAP);
            } catch (SigningException e) {
                // Wrapped as IOException because intercept may only throw that checked type.
                throw new IOException("Failed to sign request", e);
            }
            Request request = originalRequest
                    .newBuilder()
                    .header("PA-Sig-Version", "3")
                    .header("PA-Challenge", challenge)
                    .header("PA-KID", theKeyId)
                    .header("PA-Signature", signature)
                    .method(originalRequest.method(), requestBody)
                    .build();
            this.logger.d("Signed request %s", originalRequest.url().encodedPath());

            return chain.proceed(request);
        } catch (NetworkException e) {
            throw new IOException("Failed to get challenge", e);
        }
    }

}
