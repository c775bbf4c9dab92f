/*
 * Single endpoint that posts a device id to obtain a signing challenge.
 */
package com.torrinix.sdk.proveauth;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface ChallengeApi {
    @POST("/v1/client/challenge")
    Call<Challenge> getChallenge(@Body DeviceIdRequest2 deviceIdRequest2);
}
