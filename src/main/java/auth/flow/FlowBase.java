package auth.flow;

import android.util.Base64;

import util.QueryParams;

import com.torrinix.sdk.core.LogFactory;
import com.torrinix.sdk.core.Logger2;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.HttpRequest;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;

import auth.AuthSession;
import auth.HttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for Flow steps
 */
abstract class FlowBase implements VfpStep{
    private static final Logger2 log = LogFactory.getLogger("flowBase");

    private JSONObject config;
    private String prefix = "";

    /**
     * A `cid` parameter wins even when `vfp` or `token` are also present. Returns null when none
     * of the three is in the query.
     */
    protected static String extractCid(String query) {
        Map<String, String> params = QueryParams.parseQuery(query);
        String cid = params.get("cid");
        if (cid != null) {
            return cid;
        }
        // Without a `cid` param, fall back to the VFP from the `vfp` or `token` param
        return extractVfp(query);
    }

    /**
     * `vfp` takes precedence over `token`; returns null when neither parameter is present.
     */
    protected static String extractVfp(String query) {
        Map<String, String> params = QueryParams.parseQuery(query);
        String vfp = params.get("vfp");
        if (vfp == null) {
            vfp = params.get("token");
        }
        return vfp;
    }

    /**
     * Encode a VFP into a URL-safe Base64 token
     * @param vfp VFP to encode
     * @param encodeBase64 If true, the `___R2` suffix is appended to the token
     * @return Token
     */
    protected String encodeToken(String vfp, boolean encodeBase64) {
        // NO_WRAP keeps the token on one line, and URL_SAFE uses '-' and '_' instead of '+' and
        // '/'. With an empty prefix, "ab" gives "___YWI=", or "___YWI=___R2" when the flag is set.
        int flags = Base64.NO_WRAP | Base64.URL_SAFE;
        String encoded = Base64.encodeToString(vfp.getBytes(), flags);
        String suffix = encodeBase64 ? "___R2" : "";
        return prefix + "___" + encoded + suffix;
    }

    /**
     * Extract a VFP from the HTTP response body, looking in common fields such as
     * `vfp`, `token`, `correlation_id`
     * @param resp HTTP response
     * @return VFP
     * @throws AuthLocalException on decoding JSON error or if can't find VFP
     */
    protected String extractToken(HttpClient.Response resp) throws AuthLocalException {
        // Both a non-JSON body and a body with no recognised field end as AUTH_INVALID_RESPONSE.
        // The second case puts the full body in the message.
        String bodyStr = resp.getBody();
        try {
            JSONObject body = new JSONObject(bodyStr);
            String token = findVfpOrToken(body);
            if (token == null) {
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, "Received unknown payload: " + bodyStr);
            }
            return token;
        } catch (JSONException e) {
            throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, e);
        }
    }

    /**
     * Extract a VFP using a given path from the HTTP response body
     * @param resp HTTP response
     * @param vfpPath Path to look for
     * @return VFP
     * @throws AuthLocalException on decoding JSON error or if can't find VFP
     */
    protected String extractVfpFromPath(HttpClient.Response resp, String vfpPath) throws AuthLocalException {
        String bodyStr = resp.getBody();
        log.debug("jsonPath: " + vfpPath);
        log.debug("Response Body: " + bodyStr);
        try {
            JSONObject body = new JSONObject(bodyStr);
            // A single-segment path that is absent makes getString throw, so it surfaces as the
            // JSONException branch rather than the null branch.
            String vfp = findValueAtPath(body, vfpPath);
            if (vfp == null) {
                log.debug("VFP could not be found in JSON Response");
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, "Received unknown payload: " + bodyStr);
            }
            log.debug("VFP found in JSON Response");
            return vfp;
        } catch (JSONException e) {
            throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, e);
        }
    }

    /**
     * Build JSON response for returning back to service
     *
     * @param resp HTTP response
     * @param additionalData Any additional (custom) data
     * @param session Model of session's (overall progress)
     * @return URL-safe Base64 of "mno-resp:" followed by the JSON object
     * @throws AuthLocalException on encoding JSON error
     */
    protected String buildMnoResponse(HttpClient.Response resp, String additionalData,
                                      AuthSession session)
            throws AuthLocalException {
        // additionalData must be non-null because isEmpty() is called on it. An empty string adds
        // no field.
        JSONObject payload = new JSONObject();
        try {
            payload.put("status", resp.getStatus());
            payload.put("statusText", resp.getStatusText());
            payload.put("headers", new JSONObject(resp.getHeaders()));
            payload.put("body", resp.getBody());
        } catch (JSONException e) {
            throw new AuthLocalException(ErrorCode.GENERIC_UNKNOWN_REASON, e);
        }
        if (!additionalData.isEmpty()) {
            // Without the "return-data" feature the extra data is dropped and only logged, and the
            // response is still built.
            if (session.getFeatures().isEnabled("return-data")) {
                try {
                    payload.put("return-data", additionalData);
                } catch (JSONException e) {
                    log.info("could not insert return-data into JSON object");
                    throw new AuthLocalException(ErrorCode.GENERIC_UNKNOWN_REASON, e);
                }
            } else {
                log.info("there is additional data but no field");
            }
        }
        String payloadStr = payload.toString();
        String str = "mno-resp:" + payloadStr;
        // The result is Base64 of "mno-resp:" plus the JSON text, e.g.
        // "mno-resp:{\"status\":200,...}", encoded as UTF-8.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Get application's ID from the configuration
     * @return Application ID, or null without configuration
     */
    protected String getApplicationId() {
        if (config == null) {
            return null;
        }
        // optString yields "" for a missing key, so a loaded config without the key gives ""
        // rather than null.
        return config.optString("application-id");
    }

    /**
     * Extract a VFP, token or correlation id from the HTTP response body, looking in
     * common fields such as `vfp`, `token`, `correlation_id`
     * @param payload JSON Payload from an HTTP request
     * @return VFP token or null can't find
     */
    protected String findVfpOrToken(JSONObject payload) {
        // Priority is `vfp`, then `token`, then `reconcilation_token`. Empty strings count as
        // absent because optString returns "" for missing keys.
        String vfp = payload.optString("vfp");
        if (!vfp.isEmpty()) {
            return vfp;
        }

        String token = payload.optString("token");
        String cid = payload.optString("correlation_id");
        if (!token.isEmpty()) {
            if (cid.isEmpty()) {
                return token;
            }
            // A correlation id is joined to the token with "...", e.g. cid "c1" and token "t9"
            // give "c1...t9". A bare `vfp` is never joined.
            return cid + "..." + token;
        }

        token = payload.optString("reconcilation_token");
        if (!token.isEmpty()) {
            if (cid.isEmpty()) {
                return token;
            }
            return cid + "..." + token;
        }
        return null;
    }

    /**
     * Find the value at the specified path. Path be just the value name or
     * nested paths. i.e. "vfp" or "instruction.token"
     *
     * @param payload Payload contain token
     * @param path Path to look for
     * @return Token of found. If not found, then null
     * @throws JSONException if JSON parse error occurs
     */
    protected String findValueAtPath(JSONObject payload, String path) throws JSONException {
        // An empty path returns null without touching the payload.
        if (path.isEmpty()) {
            return null;
        }

        if (!path.contains(".")) {
            return payload.getString(path);
        }
        // For "instruction.token" on {"instruction":{"token":"x"}} this returns "x". A missing
        // last segment returns null, and getJSONObject throws when an intermediate value is not an
        // object.
        String[] pathSteps = path.split("\\.");
        JSONObject parent = payload;
        for (int i = 0; i < pathSteps.length; i++) {
            if (parent.has(pathSteps[i])) {
                if (i + 1 >= pathSteps.length) {
                    // Is last part of path
                    return parent.getString(pathSteps[i]);
                } else {
                    // Get sub part for next round
                    parent = parent.getJSONObject(pathSteps[i]);
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Turn an unexpected response status into an error
     *
     * @param status HTTP status
     * @throws AuthLocalException always, with an error code matching the status
     */
    protected void checkResponseStatus(int status) throws AuthLocalException {
        // This method never returns normally. Only 404 and 410 get specific codes; every other
        // status becomes AUTH_INVALID_RESPONSE.
        switch (status) {
            case 404:
                throw new AuthLocalException(ErrorCode.AUTH_BAD_CREDENTIALS);
            case 410:
                throw new AuthLocalException(ErrorCode.AUTH_VFP_KEY_EXPIRED);
            default:
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE,
                        "Unsupported response status=" + status);
        }
    }

    /**
     * Returns false for non-JSON text or a missing `status`, since the default -1 never equals
     * 1004.
     */
    protected boolean hasStatus1004(String payload) {
        try {
            JSONObject obj = new JSONObject(payload);
            int status = obj.optInt("status", -1);
            return status == 1004;
        } catch (JSONException ignored) { }
        return false;
    }

    /**
     * Copy the JSONObject payload with the application ID inserted
     * @param data JSONObject to Inject application ID into
     * @param applicationId Application ID
     * @return JSON with application ID injected into data
     */
    protected JSONObject withApplicationId(JSONObject data, String applicationId) {
        // The round trip through a string gives an independent copy, so the caller's object is not
        // modified.
        JSONObject newData;
        try {
            newData = new JSONObject(data.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        try {
            // putOpt does nothing for a null applicationId, so the key is then left absent.
            newData.putOpt("application-id", applicationId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return newData;
    }

    /**
     * Make ATT request
     * @param client HTTP client
     * @param url Request URL
     *
     * @param payload Request body
     * @param session Model of session, supplies the connection timeout
     * @return HTTP response
     * @throws AuthLocalException on communication error
     */
    protected HttpClient.Response postAttRequest(HttpClient client, String url,
        JSONObject payload, AuthSession session) throws AuthLocalException {
        // The timeout is in milliseconds, defaulting to 10000 when the feature is not set.
        int timeout = session.getFeatures().getInt("connection-timeout-att", 10000);

        try {
            String payloadStr = payload.toString();
            // The full request body is written to the trace log.
            log.trace("att request body: %s", payloadStr);
            HttpRequest request = HttpRequest.newBuilder(url, HttpRequest.RequestType.POST)
                .setBody(payloadStr)
                .setTimeoutMs(timeout)
                .build();
            // Only IOException is mapped to GENERIC_COMMUNICATION_ERROR here.
            return client.send(request);
        } catch (IOException e) {
            throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e);
        }
    }

    /**
     * Verify the URL is valid
     * @param url URL to check
     * @return Original URL, unchanged
     */
    protected String validateUrl(String url) throws AuthLocalException {
        try {
            // NOTE: java.net.URL is only used to verify the url format
            new URL(url);
            return url;
        } catch (MalformedURLException e) {
            throw new AuthLocalException(ErrorCode.AUTH_MALFORMED_INPUT_DATA, "Malformed url "
                    + url);
        }
    }
}
