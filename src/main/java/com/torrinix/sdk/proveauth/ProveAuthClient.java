/*
 * Wraps each backend endpoint in a blocking method. Each one adds the Bearer prefix to the token,
 * runs the call on the calling thread, and returns the parsed body or throws NetworkException. It
 * builds a second Retrofit on the client inherited from BaseApiClient, so every call passes the
 * signing and User-Agent interceptors. The signer's marked paths come from BackendApi. Transport
 * failures become reportable exceptions, except in the two JWT uploads, where they are
 * non-reportable. HTTP error statuses become non-reportable exceptions through validateSuccess.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ProveAuthClient extends BaseApiClient {
    private final BackendApi backendApi;

    ProveAuthClient(Context context, String baseUrl) {
        // Passing BackendApi.class makes the signer collect its marked paths; a different class
        // here would change which requests are signed.
        super(context, baseUrl, BackendApi.class);
        // BaseApiClient's Retrofit is a constructor local, so this one is built on the same client
        // and Gson to reach BackendApi.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(this.client)
                .addConverterFactory(GsonConverterFactory.create(this.gson))
                .build();
        this.backendApi = retrofit.create(BackendApi.class);
    }

    OtpFinishResponse deviceRegister(String authorization, DeviceInfo deviceInfo) throws NetworkException {
        // Callers pass the raw token and the Bearer prefix is added here, so abc becomes Bearer
        // abc.
        Call<OtpFinishResponse> call = this.backendApi.deviceRegister("Bearer " + authorization, deviceInfo);
        try {
            Response<OtpFinishResponse> response = call.execute();
            // A non-2xx status throws a non-reportable NetworkException from validateSuccess,
            // which the catch below does not intercept because it only handles IOException.
            validateSuccess(response, "Registering device failed.");
            // Retrofit gives a null body for 204 or 205 replies, and that null is returned as is.
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to register device", e, true);
        }
    }

    /**
     * Sends no Authorization header; the response is checked for success and then discarded.
     */
    void deviceUnregister(DeviceIdResponse deviceIdResponse) throws NetworkException {
        Call<BaseResponse2> call = this.backendApi.deviceUnregister(deviceIdResponse);
        try {
            validateSuccess(call.execute(), "Unregistering device failed.");
        } catch (IOException e) {
            throw new NetworkException("Failed to unregister device", e, true);
        }
    }

    OtpFinishResponse deviceVerify(String authorization, DeviceTrustResponse deviceTrustResponse) throws NetworkException {
        Call<OtpFinishResponse> call = this.backendApi.deviceVerify("Bearer " + authorization, deviceTrustResponse);
        try {
            Response<OtpFinishResponse> response = call.execute();
            validateSuccess(response, "Verifying device failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to verify device", e, true);
        }
    }

    BaseResponse2 getClientStatus(String proveSessionId) throws NetworkException {
        // The session id itself serves as the Bearer token.
        Call<BaseResponse2> call = this.backendApi.getClientStatus("Bearer " + proveSessionId);
        try {
            Response<BaseResponse2> response = call.execute();
            validateSuccess(response, "Get client status failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to get client status", e, true);
        }
    }

    StartResponse instantLinkStart(String authorization, UserMobileRequest request) throws NetworkException {
        Call<StartResponse> call = this.backendApi.instantLinkStart("Bearer " + authorization, request);
        try {
            Response<StartResponse> response = call.execute();
            // Any IOException, including a failed read of the error body inside validateSuccess,
            // lands in the catch and becomes reportable.
            validateSuccess(response, "Start InstantLink fallback failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to start InstantLink fallback", e, true);
        }
    }

    FinishResponse mobileFinish(String authToken, FinishRequest request) throws NetworkException {
        Call<FinishResponse> call = this.backendApi.finishMobile("Bearer " + authToken, request);
        try {
            Response<FinishResponse> response = call.execute();
            validateSuccess(response, "Mobile finish failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to finish mobile auth", e, true);
        }
    }

    /**
     * Builds an empty request each time, so the POST body is just {}.
     */
    MobileStartResponse mobileStart(String authToken) throws NetworkException {
        MobileStartRequest request = new MobileStartRequest();
        Call<MobileStartResponse> call = this.backendApi.startMobile("Bearer " + authToken, request);
        try {
            Response<MobileStartResponse> response = call.execute();
            validateSuccess(response, "Mobile start failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to start mobile auth", e, true);
        }
    }

    /**
     * The entered code travels as the otp field, and the reply has the same type as otpStart's.
     */
    OtpStartResponse otpFinish(String authorization, OtpRequest otpRequest) throws NetworkException {
        Call<OtpStartResponse> call = this.backendApi.otpFinish("Bearer " + authorization, otpRequest);
        try {
            Response<OtpStartResponse> response = call.execute();
            validateSuccess(response, "Finish OTP fallback failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to finish OTP fallback", e, true);
        }
    }

    OtpStartResponse otpStart(String authorization, PhoneNumberRequest2 phoneNumberRequest2) throws NetworkException {
        Call<OtpStartResponse> call = this.backendApi.otpStart("Bearer " + authorization, phoneNumberRequest2);
        try {
            Response<OtpStartResponse> response = call.execute();
            validateSuccess(response, "Start OTP fallback failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to start OTP fallback", e, true);
        }
    }

    /**
     * Goes to the deviceCollection endpoint, which is marked, so unlike deviceVerify it is signed
     * once signing is configured.
     */
    DeviceResetResponse reportCollectionStatus(String authorization, BaseResponse baseResponse) throws NetworkException {
        Call<DeviceResetResponse> call = this.backendApi.deviceCollection("Bearer " + authorization, baseResponse);
        try {
            Response<DeviceResetResponse> response = call.execute();
            validateSuccess(response, "Device Trust data collection status report failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to verify device", e, true);
        }
    }

    /**
     * Picks the endpoint from the error area; for example, PASSIVE_AUTH posts to
     * /v1/client/device/passive/error. Every branch sends the same token and ApiError body.
     */
    BaseResponse2 reportLocalError(String authorization, ApiError apiError, LocalErrorType errorType) throws NetworkException {
        Call<BaseResponse2> call;
        // A null errorType throws NullPointerException at the switch, before any request is made.
        switch (errorType) {
            case OTP_AUTH:
                call = backendApi.reportOTPFallbackError("Bearer " + authorization, apiError);
                break;

            case MOBILE_AUTH:
                call = backendApi.reportMobileAuthError("Bearer " + authorization, apiError);
                break;

            case INSTANT_LINK_AUTH:
                call = backendApi.reportInstantLinkFallbackError("Bearer " + authorization, apiError);
                break;

            case PASSIVE_AUTH:
                call = backendApi.reportPassiveError("Bearer " + authorization, apiError);
                break;

            case USER_AUTH:
                call = backendApi.reportUserMobileActiveError("Bearer " + authorization, apiError);
                break;

            default:
                // Reached by any LocalErrorType constant without its own case above; this
                // unchecked exception is not a NetworkException.
                throw new IllegalArgumentException("Invalid error type: " + errorType);
        }
        try {
            Response<BaseResponse2> response = call.execute();
            // The enum name goes into the message, for example Failed to report OTP_AUTH local
            // error.
            validateSuccess(response, "Failed to report " + errorType.name() + " local error");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException(String.format("Failed to report %s local error", errorType.name()), e, true);
        }
    }

    /**
     * Uses the unregisterStepUp endpoint; like deviceUnregister, it sends no Authorization header.
     */
    void unregisterSteUp(DeviceIdRequest deviceIdRequest) throws NetworkException {
        Call<BaseResponse2> call = this.backendApi.unregisterStepUp(deviceIdRequest);
        try {
            validateSuccess(call.execute(), "Unregistering step up auth failed.");
        } catch (IOException e) {
            throw new NetworkException("Failed to unregister step up auth", e, true);
        }
    }

    void uploadDeviceContext(String authorization, String signedJwt) throws NetworkException {
        // The JWT string goes out as the raw body instead of JSON, so Gson plays no part in this
        // request.
        RequestBody requestBody = RequestBody.create(signedJwt, MediaType.parse("application/jwt"));
        Call<Void> call = this.backendApi.uploadDeviceContext("Bearer " + authorization, requestBody);
        try {
            validateSuccess(call.execute(), "Upload data failed.");
        } catch (IOException e) {
            // Transport failures here are non-reportable, unlike most calls in this class.
            throw new NetworkException("Failed to upload data", e, false);
        }
    }

    UserTrustResponse uploadUserTrust(String authorization, String signedJwt) throws NetworkException {
        RequestBody requestBody = RequestBody.create(signedJwt, MediaType.parse("application/jwt"));
        // The endpoint is not marked, so the interceptor leaves this upload unsigned.
        Call<UserTrustResponse> call = this.backendApi.uploadUserTrust("Bearer " + authorization, requestBody);
        try {
            Response<UserTrustResponse> response = call.execute();
            validateSuccess(response, "Upload data failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to upload data", e, false);
        }
    }

    /**
     * Shares UserMobileRequest with instantLinkStart, but posts to the user mobile active endpoint
     * and parses a ValidateResponse.
     */
    ValidateResponse userMobileActive(String authToken, UserMobileRequest request) throws NetworkException {
        Call<ValidateResponse> call = this.backendApi.userMobileActive("Bearer " + authToken, request);
        try {
            Response<ValidateResponse> response = call.execute();
            validateSuccess(response, "User mobile active verification failed.");
            return response.body();
        } catch (IOException e) {
            throw new NetworkException("Failed to finish OTP fallback", e, true);
        }
    }
}
