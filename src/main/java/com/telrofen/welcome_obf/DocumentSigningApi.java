package com.telrofen.welcome_obf;

import Ii.a_2;
import Ii.f_2;
import Ii.i_2;
import Ii.o_2;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * The Continuation parameter makes these Kotlin suspend functions. Called from Java, the Object
 * returned is either the ResponseBody or the coroutine suspension marker. Paths have no leading
 * slash.
 */
public interface DocumentSigningApi {
    @o_2("omni/start")
    Object startSession(@a_2 @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    /**
     * Every call except startSession sends the hardware id in the X-Incode-Hardware-Id header.
     * Only startSession, signQes and sign send a request body.
     */
    @o_2("omni/es/process/signQes")
    Object signQes(@i_2("X-Incode-Hardware-Id") @NotNull String hardwareId, @a_2 @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    @o_2("omni/es/process/sign")
    Object sign(@i_2("X-Incode-Hardware-Id") @NotNull String hardwareId, @a_2 @NotNull RequestBody requestBody, @NotNull Continuation<? super ResponseBody> $completion);

    @o_2("omni/es/generateDocumentUploadUrl")
    Object generateUploadUrl(@i_2("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);

    @f_2("omni/es/documents/unsigned")
    Object getUnsignedDocuments(@i_2("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);

    @f_2("omni/es/documents/signed")
    Object getSignedDocuments(@i_2("X-Incode-Hardware-Id") @NotNull String hardwareId, @NotNull Continuation<? super ResponseBody> $completion);
}
