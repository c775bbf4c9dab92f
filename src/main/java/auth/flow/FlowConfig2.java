/*
 * Parses a JSON string describing an MNO request into a config object: request identifiers, first
 * URI, optional URI stack, headers, body, HTTP method, VFP path, redirect status range, cookie and
 * dynamic-header switches, and redirect limit. Fields keep their declared defaults unless the
 * matching key is present. parse is called on an existing instance but returns a fresh object,
 * leaving the receiver's fields untouched. isRedirect then tests a status against the parsed
 * inclusive range.
 */
package auth.flow;

import com.torrinix.sdk.mobileauth.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of MNO's configuration
 */
class FlowConfig2 {
    String requestId;
    String mno;
    String mnoToken;
    int expires;

    String firstUri;
    /**
     * Left null when `uri_stack` is absent; otherwise holds its entries as strings in array order.
     */
    ArrayList uriStack;
    Map<String, String> headers;
    String requestBody;
    HttpRequest.RequestType requestType = HttpRequest.RequestType.GET;
    /**
     * A dotted value such as "instruction.token" names a nested field rather than a top-level key.
     */
    String vfpPath = "token";

    /**
     * Bounds are inclusive; with these defaults 302 counts as a redirect and 400 does not.
     */
    int minRedirectStatus = 300;
    int maxRedirectStatus = 399;
    boolean enableCookies = false;
    boolean enableDynamicHeaders = true;
    int maximumRedirects = 10;

    FlowConfig2 parse(String config) throws JSONException {
        FlowConfig2 flowConfig = new FlowConfig2();

        JSONObject jsonObject = new JSONObject(config);

        if (jsonObject.has("request_id")) {
            flowConfig.requestId = jsonObject.getString("request_id");
        }
        if (jsonObject.has("mno_token")) {
            flowConfig.mnoToken = jsonObject.getString("mno_token");
        }
        if (jsonObject.has("mno")) {
            flowConfig.mno = jsonObject.getString("mno");
        }
        if (jsonObject.has("expires")) {
            flowConfig.expires = jsonObject.getInt("expires");
        }
        // The one required key: a missing or non-string `first_uri` makes getString throw
        // JSONException.
        flowConfig.firstUri = jsonObject.getString("first_uri");
        if (jsonObject.has("uri_stack")) {
            JSONArray jsonArray = jsonObject.getJSONArray("uri_stack");
            flowConfig.uriStack = new ArrayList();
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                flowConfig.uriStack.add(jsonArray.getString(idx));
            }
        }

        // Becomes true only when the headers object has at least one entry, so an empty object
        // counts as no headers.
        Boolean hasHeaders = false;
        flowConfig.headers = new HashMap();
        String temp = jsonObject.optString("headers");
        // Enters only when `headers` is present and not JSON null; getJSONObject still throws if
        // the value is not an object.
        if (temp != "" && !jsonObject.isNull("headers")) {
            JSONObject headers = jsonObject.getJSONObject("headers");
            for (int i = 0; i < headers.length(); i++) {
                String field = headers.names().getString(i);
                Object objValue = headers.get(field);

                String fieldValue;
                // Only String and numeric values are kept as text. Other types, such as
                // booleans or nested objects, are stored as empty strings.
                if (objValue instanceof String) {
                    fieldValue = (String) objValue;
                } else if (objValue instanceof Number) {
                    fieldValue = String.valueOf(objValue);
                } else {
                    fieldValue = "";
                }

                flowConfig.headers.put(field, fieldValue);
                hasHeaders = true;
            }
        }
        if (jsonObject.has("request_body")) {
            flowConfig.requestBody = jsonObject.getString("request_body");
        }
        if (jsonObject.has("command")) {
            String requestType = jsonObject.getString("command");
            // Case is normalised first, so "post" maps to POST; a name with no matching constant
            // throws IllegalArgumentException, not JSONException.
            flowConfig.requestType = HttpRequest.RequestType.valueOf(requestType.toUpperCase());
        }

        if (jsonObject.has("vfp_path")) {
            flowConfig.vfpPath = jsonObject.getString("vfp_path");
        }
        if (jsonObject.has("redirect_status_minimum")) {
            flowConfig.minRedirectStatus = jsonObject.getInt("redirect_status_minimum");
        }
        if (jsonObject.has("redirect_status_maximum")) {
            flowConfig.maxRedirectStatus = jsonObject.getInt("redirect_status_maximum");
        }
        if (jsonObject.has("enable_cookies")) {
            flowConfig.enableCookies = jsonObject.getBoolean("enable_cookies");
        }
        if (jsonObject.has("enable_dynamic_headers")) {
            flowConfig.enableDynamicHeaders = jsonObject.getBoolean("enable_dynamic_headers");
        }
        if (jsonObject.has("maximum_redirects")) {
            flowConfig.maximumRedirects = jsonObject.getInt("maximum_redirects");
        }

        // Without configured headers, dynamic headers are always enabled
        if (!hasHeaders) {
            // Overrides even an explicit `enable_dynamic_headers: false`.
            flowConfig.enableDynamicHeaders = true;
        }

        return flowConfig;
    }

    /**
     * Check if status is allowed for redirects
     * @param status HTTP Status
     * @return True if allowed
     */
    boolean isRedirect(int status) {
        return minRedirectStatus <= status && maxRedirectStatus >= status;
    }
}
