package cellular;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import stream.StreamUtil;

/**
 * HTTP client for the mobile-auth requests that must reach the backend and the carrier over the
 * device's mobile data connection. On another network (Wi-Fi) the process is bound to the mobile
 * data network for the request; redirects are followed only when the request asks for it.
 */
public class CellularHttpClient implements HttpClient {
    private final Context context;
    private final boolean retryEnabled;
    private final int timeoutMs;

    public CellularHttpClient(Context context, boolean retryEnabled, int timeoutMs) {
        this.context = context;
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
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        ConnectivityManager.NetworkCallback cellular = bindToCellularNetwork(connectivity);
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
            if (cellular != null) {
                connectivity.bindProcessToNetwork(null);
                connectivity.unregisterNetworkCallback(cellular);
            }
        }
    }

    /**
     * When the device is on another network than mobile data, asks for the mobile data network
     * (Android may keep it down while Wi-Fi is on), waits up to the client timeout for it and binds
     * the process to it, so that the carrier sees its subscriber. Returns the request's callback,
     * or null when the request goes out on the default network: it is the mobile data one, or no
     * mobile data network came up in time.
     */
    private ConnectivityManager.NetworkCallback bindToCellularNetwork(ConnectivityManager connectivity) {
        NetworkCapabilities active = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        if (active == null || active.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return null;
        }
        CompletableFuture<Network> available = new CompletableFuture<>();
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                available.complete(network);
            }
        };
        connectivity.requestNetwork(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(), callback);
        try {
            connectivity.bindProcessToNetwork(available.get(timeoutMs, TimeUnit.MILLISECONDS));
            return callback;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            connectivity.unregisterNetworkCallback(callback);
            return null;
        }
    }
}
