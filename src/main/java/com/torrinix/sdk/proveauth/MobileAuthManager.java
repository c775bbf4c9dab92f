/*
 * Runs mobile authentication in three steps: a start call that yields a redirect URL, the cellular
 * authenticator run on that URL, and a finish call carrying the authenticator's result. On a real
 * device the start call goes over the cellular network through CellularHttpClient; in test mode or
 * on an emulator it goes through the ProveAuthClient backend. The authenticator is built once in
 * the constructor, with pre-check and MTP disabled, and shares the test-mode flag.
 */
package com.torrinix.sdk.proveauth;

import android.content.Context;
import android.os.Build;

import authcore.AuthConfig;
import authcore.Authenticator;
import authcore.AuthenticatorBuilder;
import authcore.CellularClientBuilder;
import cellular.CellularHttpClient;

import com.google.gson.Gson;
import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;
import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class MobileAuthManager {

  private static final int CELLULAR_CONNECTION_TIMEOUT_MS = 3000;

  private final String authToken;
  private final ProveAuthClient backend;
  private final Context context;
  private final Logger2 logger;
  private final Authenticator mobileAuthenticator;

  private boolean testMode;

  MobileAuthManager(String token,
                    ProveAuthClient backend,
                    Context ctx,
                    boolean testMode) {
    this.authToken = token;
    this.backend = backend;
    this.testMode = testMode;
    this.context = ctx;
    this.logger = LogManager.getLogger("MobileAuthManager");
    // Test mode is forced before the authenticator is built, so an emulator always gets a
    // test-mode AuthConfig, whatever the caller passed.
    if (isEmulator()) {
      this.testMode = true;
    }
    Authenticator buildInfo = AuthenticatorBuilder
            .create(context, AuthConfig
                    .newBuilder()
                    .setTestMode(this.testMode)
                    .build())
            .setPreCheckEnabled(false)
            .setMtpEnabled(false)
            .build();
    this.mobileAuthenticator = buildInfo;
  }

  // Heuristic check of Build properties for known emulator signatures
  static boolean isEmulator() {
    return (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown"))
            || (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu"))
            || (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86"))
            || (Build.MANUFACTURER.contains("Genymotion") || Build.MANUFACTURER.contains("Bitrise"))
            || (Build.PRODUCT.contains("sdk_gphone") || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator"));
  }

  private MobileStartResponse runStartStep() throws ProveAuthException {
    try {
      return backend.mobileStart(authToken);
    } catch (NetworkException e){
      throw new ProveAuthException("MobileAuth failed with NetworkException", e, true);
    }
  }

  private MobileStartResponse runStartStepOverCellular(String serviceUrl) throws ProveAuthException {
    // Strips one trailing slash so the path joins without a double slash; a base ending in /api/
    // yields /api/v1/client/mobile/instant/start.
    if (serviceUrl.endsWith("/")) {
      serviceUrl = serviceUrl.substring(0, serviceUrl.length() - 1);
    }
    serviceUrl = serviceUrl + "/v1/client/mobile/instant/start";
    HttpRequest.Builder httpRequestBuilder = new HttpRequest.Builder(serviceUrl, HttpRequest.RequestType.POST);
    Map headers = new HashMap();
    headers.put("Authorization", "Bearer " + authToken);
    headers.put("Content-Type", "application/json; charset=utf-8");
    headers.put("Accept", "application/json");
    headers.put("User-Agent", UserAgent.get(context));
    httpRequestBuilder.setHeaders(headers);
    httpRequestBuilder.setFollowRedirects(false);
    // The body is an empty JSON object, {}, from Gson serializing an empty map.
    HashMap jsonMap = new HashMap();
    Gson gson = new Gson();
    httpRequestBuilder.setBody(gson.toJson(jsonMap));
    HttpRequest httpRequest = httpRequestBuilder.build();
    String responseStr;
    MobileStartResponse response;
    try {
      // Retries are disabled on the cellular client, so a single failed attempt surfaces
      // immediately as one of the exceptions below.
      CellularHttpClient cellularClient = CellularClientBuilder.create(context)
              .setRetryEnabled(false)
              .setTimeoutMs(CELLULAR_CONNECTION_TIMEOUT_MS)
              .build();
      CellularHttpClient.Response cellularResponse = cellularClient.send(httpRequest);
      // A non-success status throws with the flag false and puts status and body in the message; a
      // success with a null or empty body throws with the flag true. These ProveAuthExceptions are
      // not caught by the IOException handler below, which wraps only send failures, with the flag
      // true.
      if (!cellularResponse.isSuccessful()) {
        int statusCode = cellularResponse.getStatus();
        String body = cellularResponse.getBody();
        throw new ProveAuthException("MobileAuth start call failed over cellular network with status code: " + statusCode + " body: " + body, false);
      }
      responseStr = cellularResponse.getBody();
      if (responseStr == null || responseStr.isEmpty()) {
        int statusCode = cellularResponse.getStatus();
        throw new ProveAuthException("MobileAuth start call failed over cellular network with response missing body, status code: " + statusCode, true);
      }
      // A JSON parse failure from Gson is a runtime exception, not an IOException, so it is not
      // caught here.
      response = gson.fromJson(responseStr, MobileStartResponse.class);
    } catch (IOException e) {
      throw new ProveAuthException("MobileAuth start call failed over cellular network", e, true);
    }
    return response;
  }

  // returns AuthenticationResponse
  AuthenticationResponse runMobileAuth(String serviceUrl) throws ProveAuthException {
    MobileStartResponse mobileStartResponse;
    // Either condition selects the backend start call; on emulators the constructor has already
    // set testMode.
    if (testMode || isEmulator()) {
      mobileStartResponse = runStartStep();
    } else {
      mobileStartResponse = runStartStepOverCellular(serviceUrl);
    }

    // a start response carrying an error is returned as is
    if (mobileStartResponse.getError() != null) {
      return mobileStartResponse;
    }
    // Without a redirect URL there is nothing to authenticate, so this throws with the flag true.
    if (mobileStartResponse.getData() == null || mobileStartResponse.getData().getRedirectUrl().isEmpty()) {
      throw new ProveAuthException("Response missing redirect URL", true);
    }
    String redirectUrl = mobileStartResponse.getData().getRedirectUrl();
    try {
      // The authenticator's result overwrites redirectUrl and becomes the vfp of the finish
      // request; on AuthProcessException the assignment has not happened, so the message still
      // shows the original redirect URL.
      String vfp = mobileAuthenticator.authenticate(redirectUrl);
      redirectUrl = vfp;
    } catch (AuthProcessException e) {
      throw new ProveAuthException("MobileAuth authenticate failed with redirect URL: " + redirectUrl, e, true);
    }
    try {
      FinishRequest mobileFinishRequest = new FinishRequest(redirectUrl);
      FinishResponse mobileFinishResponse = backend.mobileFinish(authToken, mobileFinishRequest);
      logger.debug("MobileAuth finish step succeeded");
      return mobileFinishResponse;
    } catch (ProveAuthException e) {
      throw new ProveAuthException("MobileAuth finish step failed", e, e.isReportable());
    }
  }

}
