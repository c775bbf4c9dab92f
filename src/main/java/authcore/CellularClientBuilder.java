package authcore;

import android.content.Context;

import cellular.CellularHttpClient;

/**
 * Builds a {@link CellularHttpClient}. Retries are on and the timeout is 10 seconds unless set.
 */
public class CellularClientBuilder {
    private final Context context;
    private boolean retryEnabled = true;
    private int timeoutMs = 10 * 1000;

    private CellularClientBuilder(Context context) {
        this.context = context;
    }

    /** The context gives the client the device's networks. */
    public static CellularClientBuilder create(Context context) {
        return new CellularClientBuilder(context);
    }

    public CellularClientBuilder setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public CellularClientBuilder setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public CellularHttpClient build() {
        return new CellularHttpClient(context, retryEnabled, timeoutMs);
    }
}
