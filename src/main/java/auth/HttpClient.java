package auth;

import com.torrinix.sdk.mobileauth.HttpRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Transport used by the phone-auth flow steps: sends one {@link HttpRequest} and returns its
 * response, without following redirects unless the request asks for it.
 */
public interface HttpClient {

    Response send(HttpRequest request) throws IOException;

    /**
     * A received response. Header names are lower case; a header sent several times keeps its
     * last value.
     */
    class Response {
        private final int status;
        private final String statusText;
        private final Map<String, String> headers;
        private final String body;

        public Response(int status, String statusText, Map<String, String> headers, String body) {
            this.status = status;
            this.statusText = statusText == null ? "" : statusText;
            this.headers = headers == null ? Collections.emptyMap() : headers;
            this.body = body == null ? "" : body;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getBody() {
            return body;
        }

        /** The Location header of a redirect, or null. */
        public String getRedirectLocation() {
            return headers.get("location");
        }

        /** True for a 2xx status. */
        public boolean isSuccessful() {
            return status >= 200 && status < 300;
        }
    }
}
