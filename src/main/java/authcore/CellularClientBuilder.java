package authcore;

import android.content.Context;

import cellular.CellularHttpClient;

/**
 * Builds a {@link CellularHttpClient}. Retries are on and the timeout is 10 seconds unless set.
 */
public class CellularClientBuilder {
    private boolean retryEnabled = true;
    private int timeoutMs = 10 * 1000;

    private CellularClientBuilder() {
    }

    /** The context is not needed: requests use the device's default network. */
    public static CellularClientBuilder create(Context context) {
        return new CellularClientBuilder();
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
        return new CellularHttpClient(retryEnabled, timeoutMs);
    }
}
