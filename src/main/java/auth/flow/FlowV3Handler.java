package auth.flow;

import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.HttpRequest;
import com.torrinix.sdk.mobileauth.internal.AuthLocalException;
import auth.AuthSession;
import auth.HttpClient;
import util.QueryParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A class for the Auth V3 workflow.
 */
public class FlowV3Handler extends FlowBase implements VfpStep {
    private static final com.torrinix.sdk.core.Logger2 LOG = com.torrinix.sdk.core.LogFactory.getLogger("flowV3");
    private final String flowUrl;

    /**
     * Only the value returned by validateUrl is kept, so every request from this handler starts
     * from that form of the URL.
     */
    private FlowV3Handler(final String flowUrl) throws AuthLocalException {
        this.flowUrl = validateUrl(flowUrl);
    }

    /**
     * Create an instance of FlowV3Handler.
     *
     * @param flowUrl The flow URL.
     * @return An instance of FlowV3Handler.
     * @throws AuthLocalException If failure occurs.
     */
    public static FlowV3Handler fromUrl(final String flowUrl) throws AuthLocalException {
        // The 'r' parameter is rewritten only when it is not already "f"; otherwise the URL passes
        // through unchanged.
        String newFlowUrl = flowUrl;
        // Force the 'r' query parameter to 'f'
        if(!"f".equals(QueryParams.parseQuery(flowUrl).get("r"))) {
            newFlowUrl = QueryParams.replaceParam(flowUrl, "r", "f");
        }

        return new FlowV3Handler(newFlowUrl);
    }

    /**
     * Convenience method for fetching the flow control response.
     *
     * @param session The active session details.
     * @return FlowConfig2 object.
     * @throws AuthLocalException If failure occurs.
     */
    private FlowConfig2 fetchResponse(HttpClient transport, AuthSession session) throws AuthLocalException {
        // This blank config is what the caller gets back when the status is not a success and
        // checkResponseStatus returns without throwing.
        FlowConfig2 fcr = new FlowConfig2();

        HttpClient.Response response;
        try {
            // The status is recorded only when send returns; an IOException leaves the step
            // without a status and becomes GENERIC_COMMUNICATION_ERROR.
            AuthSession.StepTracker tracker = session.startStep(flowUrl);

            HttpRequest request = HttpRequest
                .newBuilder(this.flowUrl, HttpRequest.RequestType.GET)
                .setTimeoutMs(session.getFeatures().getInt("connection-timeout", 10000))
                .build();

            response = transport.send(request);
            tracker.recordStatus(response.getStatus());
        } catch (IOException e) {
            throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e);
        }

        int status = response.getStatus();

        if(QueryParams.isSuccess(status)) {
            // Parse the response
            try {
                fcr = new FlowConfig2().parse(response.getBody());
            } catch (JSONException e) {
                throw new AuthLocalException(ErrorCode.AUTH_INVALID_RESPONSE, e);
            }

            // Log both the status and body
            LOG.i("flow control response code: %d %s",
                    response.getStatus(), response.getStatusText());
            LOG.i("flow control response body: %s",
                    response.getBody());
        } else {
            // Log both the status and body
            LOG.i("error response code: %d %s",
                response.getStatus(), response.getStatusText());
            LOG.d("error response body: %s", response.getBody());

            checkResponseStatus(status);
        }

        return fcr;
    }

    /**
     * Merge the response cookies into the token request
     *
     * @param fcr FlowConfig2 object
     * @param response ping response
     */
    private void mergeCookies(FlowConfig2 fcr, HttpClient.Response response) {
        // Existing Cookie pairs are loaded first, so a set-cookie with the same name replaces
        // them; a name seen twice keeps its last value.
        Map<String, String> cookieDB = new HashMap<>();
        String cookies = fcr.headers.get("Cookie");
        cookies = cookies == null ? "" : cookies;
        for(String cookie : cookies.split(";")) {
            cookie = cookie.trim();
            if(!cookie.isEmpty()) {
                String[] keyVal = cookie.split("=", 2);
                // Pairs with no "=" or no value after it are dropped.
                if(keyVal.length > 1 && !keyVal[1].isEmpty()) {
                    cookieDB.put(keyVal[0], keyVal[1]);
                }
            }
        }

        // Merge in the new cookies before making the token request
        for(Map.Entry<String, String> h : response.getHeaders().entrySet()) {
            String key = h.getKey();
            String value = h.getValue();

            // Only consider set cookies
            if(key.startsWith("set-cookie")) {
                // e.g. set-cookie: NAME=value; Path=/
                String[] cookieVals = value.split(";")[0].trim().split("=", 2);
                if (cookieVals.length > 1 && !cookieVals[1].isEmpty()) {
                    cookieDB.put(cookieVals[0], cookieVals[1]);
                }
            }
        }

        cookies = "";
        for(Map.Entry<String, String> e : cookieDB.entrySet()) {
            // HashMap order is not kept; {a=1, b=2} may come out as "b=2; a=1; " before trimming.
            cookies += e.getKey() + "=" + e.getValue() + "; ";
        }

        // With no valid pairs the Cookie header is left untouched rather than set to an empty
        // string.
        if (!cookies.isEmpty()) {
            // Drop the trailing "; "
            cookies = cookies.substring(0, cookies.length() - 2);

            // Add the cookies
            fcr.headers.put("Cookie", cookies);
        }
    }

    /**
     * Send the request
     *
     * @param session The active session details.
     * @param fcr FlowConfig2 object
     * @param requestUri (string) uri to request.
     * @return The response.
     * @throws AuthLocalException If failure occurs.
     */
    private HttpClient.Response sendRequest(HttpClient transport, AuthSession session, FlowConfig2 fcr, String requestUri)
            throws AuthLocalException {
        HttpClient.Response response;
        try {
            // Build the request
            HttpRequest.Builder rb = HttpRequest
                    .newBuilder(requestUri, fcr.requestType)
                    .setTimeoutMs(session.getFeatures().getInt("connection-timeout", 10000));

            // Add the post body if necessary
            if(fcr.requestType == HttpRequest.RequestType.POST &&
                    (fcr.requestBody != null && !fcr.requestBody.isEmpty())) {
                // A body is attached only for POST requests with a non-empty body.
                rb.setBody(fcr.requestBody);
            }

            // Try to add any headers we get back from the flows response
            if(fcr.headers != null) {
                rb.setHeaders(fcr.headers);
            }

            rb.setForceCellular(true).setFollowRedirects(false);

            response = transport.send(rb.build());

            // Merge the cookies set by this response for the following requests
            if (fcr.enableCookies) {
                // Merged cookies are written back into fcr.headers, so the next request in the
                // redirect loop sends them.
                mergeCookies(fcr, response);
            }
        } catch (IOException e) {
            LOG.e("%s", e.getMessage());
            throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, e);
        }
        return response;
    }

    @Override
    public String execute(HttpClient transport, AuthSession session) throws AuthLocalException {
        // Save version and cid
        session.setVersion("v3");
        // The cid comes from the flow URL before any request is sent, so it is set even when the
        // flow fails.
        session.setCid(FlowBase.extractCid(flowUrl));

        // Save the vfp
        String vfp = extractVfp(flowUrl);

        // Local variables
        String requestUri;

        // Fetch the flow control response
        FlowConfig2 flowConfig = fetchResponse(transport, session);

        // Every request after the first follows a redirect location rather than flowUrl.
        requestUri = flowConfig.firstUri;

        // Reset the redirect counter and limit on max redirects
        int redirectN = -1;
        // redirectN runs from 0 to maximumRedirects + 1, giving up to maximumRedirects + 2
        // requests; with a limit of 3, a redirect answering the fifth request throws.
        while(redirectN <= flowConfig.maximumRedirects) {
            ++redirectN;

            AuthSession.StepTracker tracker = session.startStep(requestUri);

            // Send the request
            HttpClient.Response response = sendRequest(transport, session, flowConfig, requestUri);

            // Get the status from the response
            int status = response.getStatus();

            // Record this step
            LOG.d("Response Status: %d", status);
            tracker.recordStatus(status);

            // Check the return conditions
            if(flowConfig.isRedirect(status)) {
                // The response was a redirect
                LOG.d("%s", "Redirect confirmed");

                // see if we've exceeded the maximum number of redirects
                if(redirectN > flowConfig.maximumRedirects) {
                    throw new AuthLocalException(ErrorCode.GENERIC_COMMUNICATION_ERROR, "too many redirects");
                }

                // switch the requestUri to the redirect location
                requestUri = response.getRedirectLocation();
                LOG.d("Redirect URI: %s", requestUri);

                // With "skip-vfp-detection" enabled, redirect URLs are never checked for a vfp and
                // the loop only follows redirects.
                if(!session.getFeatures().isEnabled("skip-vfp-detection")) {
                    LOG.d("%s", "NO_SKIP_VFP_DETECTION");
                    String responseVfp = extractVfp(requestUri);
                    LOG.d("VFP from URL: %s", responseVfp);
                    // if there is no vfp yet, take the new one;
                    // if the new vfp differs from the current one,
                    // get out of this loop and return that vfp
                    if(vfp == null) {
                        LOG.d("%s", "First VFP is NULL");
                        vfp = responseVfp;
                        // continue only ends this pass; the new requestUri is still requested
                        // next.
                        continue;
                    }
                    else {
                        LOG.d("%s", "First VFP is NOT NULL");
                        if(responseVfp != null && !responseVfp.equals(vfp)) {
                            LOG.d("jumping out of redirect loop with different vfp: %s", responseVfp);
                            // This returns the bare vfp, not the "tmt_flow_" form, so callers
                            // receive two different result shapes.
                            return responseVfp;
                        }
                    }
                }
            }
            else if(QueryParams.isSuccess(status)) {
                // The response was successful
                LOG.d("%s", "OK confirmed");

                String body = "";
                if (flowConfig.vfpPath != null && !flowConfig.vfpPath.isEmpty()) {
                    LOG.d("%s", "FlowControl VFP Path is defined");
                    // A null or empty result here falls through to the forward-mno-response or
                    // token path.
                    body = extractVfpFromPath(response, flowConfig.vfpPath);
                    LOG.d("VFP extracted is%s", body);
                }

                // If the VFP path extraction did not work or wasn't used,
                // check to see if the feature 'forward-mno-response' is in the feature list
                if ((body == null || body.isEmpty())) {
                    if (session.getFeatures().isEnabled("forward-mno-response")) {

                        Object valueFromKey = session.getFeatures().getValue("return-data");
                        LOG.i("inside forward mno response");

                        // A missing "return-data" value is treated the same as an empty one.
                        if (valueFromKey == null || String.valueOf(valueFromKey).isEmpty()) {
                            body = buildMnoResponse(response, "", session);
                        } else {
                            body =  buildMnoResponse(response, String.valueOf(valueFromKey), session);
                        }
                    } else {
                        // Extract the token from the response
                        body = extractToken(response);
                    }
                }

                // With requestId "42" and body "abc" this gives "tmt_flow_42__abc"; an empty body
                // gives "tmt_flow_42__".
                return String.format("%s__%s", "tmt_flow_" + flowConfig.requestId, body);
            }
            else {
                LOG.i("error response code: %d %s",
                        response.getStatus(), response.getStatusText());
                LOG.d("error response body: %s", response.getBody());

                // If checkResponseStatus returns, the loop requests the same requestUri again and
                // counts it against the redirect limit.
                checkResponseStatus(status);
            }
        }

        // Reached only when the final pass ends without a redirect, a success or a thrown status
        // error.
        return "tmt_flow_" + flowConfig.requestId + "__";
    }
}
