/*
 * Contract for turning a Map into JSON text and parsing text back into a JSONObject.
 */
package com.cylanix.coremodules.webview;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCodec {
    String encode(Map data);
    JSONObject decode(String raw) throws JSONException;
}
