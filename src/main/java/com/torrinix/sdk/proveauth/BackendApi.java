/*
 * Declares the Retrofit endpoints of the backend, each returning a Call that ProveAuthClient runs
 * synchronously. Most take an Authorization header that the client fills with a Bearer token; the
 * two unregister calls take none. RequestSigningInterceptor collects the paths of the methods
 * marked @Retained once, at construction, and signs only requests to those paths. Adding or
 * removing that mark therefore changes which requests get signature headers.
 */
package com.torrinix.sdk.proveauth;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BackendApi {
    /**
     * The path string must equal the request's encoded path exactly, because the interceptor
     * compares them as plain strings; changing it changes whether signing applies.
     */
    @Retained
    @POST("/v1/client/device/passive/collection")
    Call<DeviceResetResponse> deviceCollection(@Header("Authorization") String authorization, @Body BaseResponse baseResponse);

    /**
     * Not marked, so the interceptor always passes this request on without signature headers,
     * whatever the signing configuration.
     */
    @POST("/v1/client/device/passive/register")
    Call<OtpFinishResponse> deviceRegister(@Header("Authorization") String authorization, @Body DeviceInfo deviceInfo);

    /**
     * Takes no Authorization header, unlike most endpoints here; ProveAuthClient passes the
     * request object straight through.
     */
    @Retained
    @POST("/v1/client/device/unregister")
    Call<BaseResponse2> deviceUnregister(@Body DeviceIdResponse deviceIdResponse);

    @POST("/v1/client/device/passive/verify")
    Call<OtpFinishResponse> deviceVerify(@Header("Authorization") String authorization, @Body DeviceTrustResponse deviceTrustResponse);

    @Retained
    @POST("/v1/client/mobile/instant/finish")
    Call<FinishResponse> finishMobile(@Header("Authorization") String authorization, @Body FinishRequest finishRequest);

    @Retained
    @GET("/v1/client/status")
    Call<BaseResponse2> getClientStatus(@Header("Authorization") String authorization);

    @Retained
    @POST("/v1/client/mobile/instantlink/start")
    Call<StartResponse> instantLinkStart(@Header("Authorization") String authorization, @Body UserMobileRequest userMobileRequest);

    @Retained
    @POST("/v1/client/mobile/otp/finish")
    Call<OtpStartResponse> otpFinish(@Header("Authorization") String authorization, @Body OtpRequest otpRequest);

    @Retained
    @POST("/v1/client/mobile/otp/start")
    Call<OtpStartResponse> otpStart(@Header("Authorization") String authorization, @Body PhoneNumberRequest2 phoneNumberRequest2);

    @Retained
    @POST("/v1/client/mobile/instantlink/error")
    Call<BaseResponse2> reportInstantLinkFallbackError(@Header("Authorization") String authorization, @Body ApiError apiError);

    @Retained
    @POST("/v1/client/mobile/instant/error")
    Call<BaseResponse2> reportMobileAuthError(@Header("Authorization") String authorization, @Body ApiError apiError);

    @Retained
    @POST("/v1/client/mobile/otp/error")
    Call<BaseResponse2> reportOTPFallbackError(@Header("Authorization") String authorization, @Body ApiError apiError);

    @Retained
    @POST("/v1/client/device/passive/error")
    Call<BaseResponse2> reportPassiveError(@Header("Authorization") String authorization, @Body ApiError apiError);

    @Retained
    @POST("/v1/client/user/mobileactive/error")
    Call<BaseResponse2> reportUserMobileActiveError(@Header("Authorization") String authorization, @Body ApiError apiError);

    @Retained
    @POST("/v1/client/mobile/instant/start")
    Call<MobileStartResponse> startMobile(@Header("Authorization") String authorization, @Body MobileStartRequest mobileStartRequest);

    @Retained
    @POST("/v1/client/stepup/unregister")
    Call<BaseResponse2> unregisterStepUp(@Body DeviceIdRequest deviceIdRequest);

    /**
     * Takes a prebuilt RequestBody so ProveAuthClient can send a signed JWT as application/jwt
     * instead of Gson JSON; with Void, the response body is not parsed.
     */
    @POST("/v1/client/device-context/upload")
    Call<Void> uploadDeviceContext(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    /**
     * Uses the same raw JWT body as the device upload, but the reply is parsed into a
     * UserTrustResponse.
     */
    @POST("/v1/client/user-context/upload")
    Call<UserTrustResponse> uploadUserTrust(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    @Retained
    @POST("/v1/client/user/mobileactive")
    Call<ValidateResponse> userMobileActive(@Header("Authorization") String authorization, @Body UserMobileRequest userMobileActiveRequest);
}
