package cellular;

import auth.HttpClient;

import com.torrinix.sdk.mobileauth.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.StreamUtil;

/**
 * HTTP client for the mobile-auth requests that must reach the backend and the carrier over the
 * device's mobile data connection. Requests go out on the device's default network, which on a
 * phone without Wi-Fi is the cellular one; redirects are followed only when the request asks for
 * it.
 */
public class CellularHttpClient implements HttpClient {
    private final boolean retryEnabled;
    private final int timeoutMs;

    public CellularHttpClient(boolean retryEnabled, int timeoutMs) {
        this.retryEnabled = retryEnabled;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Sends the request once, or a second time after an I/O failure when retries are enabled and
     * the request is retryable. The client timeout bounds the connection, the request timeout the
     * read.
     */
    @Override
    public Response send(HttpRequest request) throws IOException {
        try {
            return sendOnce(request);
        } catch (IOException e) {
            if (retryEnabled && request.isRetryable()) {
                return sendOnce(request);
            }
            throw e;
        }
    }

    private Response sendOnce(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(request.getTimeoutMs());
            conn.setInstanceFollowRedirects(request.isFollowRedirects());
            conn.setRequestMethod(request.getRequestType().name());
            Map<?, ?> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<?, ?> header : headers.entrySet()) {
                    conn.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (request.getRequestType() == HttpRequest.RequestType.POST) {
                byte[] body = request.getBody() == null ? new byte[0] : request.getBody().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey().toLowerCase(), header.getValue().get(header.getValue().size() - 1));
                }
            }
            InputStream stream = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = stream == null ? "" : StreamUtil.readString(stream);
            return new Response(status, conn.getResponseMessage(), responseHeaders, body);
        } finally {
            conn.disconnect();
        }
    }
}
