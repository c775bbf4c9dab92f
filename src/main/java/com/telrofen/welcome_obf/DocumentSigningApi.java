/*
 * Declares Retrofit endpoints for a document-signing flow. One POST starts a session, two POSTs
 * send signing requests, and the rest fetch an upload URL or list unsigned and signed documents.
 * Each method ends with a Kotlin Continuation, so Retrofit runs it as a suspend call and hands
 * back the raw ResponseBody, leaving any parsing to the caller. Every call except startSession
 * sends the hardware id in a request header.
 */
package com.telrofen.welcome_obf;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public interface DocumentSigningApi {
    /**
     * The return type is Object because a suspend function seen from Java can return the coroutine
     * suspension marker instead of the ResponseBody.
     */
    @POST("omni/start")
    Object startSession(@Body @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    /**
     * signQes and sign have the same header and body shape and differ only in their path.
     */
    @POST("omni/es/process/signQes")
    Object signQes(@Header("X-Incode-Hardware-Id") @NotNull String hardwareId, @Body @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    @POST("omni/es/process/sign")
    Object sign(@Header("X-Incode-Hardware-Id") @NotNull String hardwareId, @Body @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    @POST("omni/es/generateDocumentUploadUrl")
    Object generateUploadUrl(@Header("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);

    @GET("omni/es/documents/unsigned")
    Object getUnsignedDocuments(@Header("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);

    @GET("omni/es/documents/signed")
    Object getSignedDocuments(@Header("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);
}
