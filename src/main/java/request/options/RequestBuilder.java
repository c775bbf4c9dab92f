/*
 * Mutable holder for request settings. Each setter returns this so calls can chain, and each
 * getter returns what was last set. Nothing is validated, and unset fields read as null, 0 or
 * false.
 */
package request.options;

import android.net.Uri;

import org.json.JSONObject;

public class RequestBuilder {

    private Uri fallbackUri;

    private JSONObject jsonData;
    private int count;
    private String name;
    private Uri uri;
    private boolean enabled;

    /**
     * Stored apart from uri and read back only through getFallbackUri. Passing null clears it.
     */
    public RequestBuilder setFallbackUri(Uri uri) {
        this.fallbackUri = uri;
        return this;
    }

    public Uri getFallbackUri() {
        return fallbackUri;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public RequestBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RequestBuilder setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
        return this;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public RequestBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public RequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public RequestBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
