/*
 * Holds a timestamp and a list of per-request metrics, each grouping request, response, connection
 * and timing parts. The part classes expose public mutable fields with no accessors, so builders
 * set them directly. Fields left unset keep Java defaults: 0 for numbers and null for references.
 */
package com.velvetec.internal;

import java.net.Proxy;
import java.util.List;

/** The HTTP requests the SDK made, as the metrics field reports them; times are in milliseconds. */
public final class HttpMetricsData extends WorkerResult {
    private final long timestamp;
    private final List<HttpRequestMetric> requests;

    public HttpMetricsData(long timestamp, List<HttpRequestMetric> requests) {
        this.timestamp = timestamp;
        // The list is kept as given, not copied, so later changes by the caller show through
        // getRequests.
        this.requests = requests;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final List<HttpRequestMetric> getRequests() {
        return this.requests;
    }

    /** One request; each part may be null. */
    public static final class HttpRequestMetric {
        private final RequestInfo request;
        private final ResponseInfo response;
        private final ConnectionInfo connection;
        private final TimingInfo timing;

        /**
         * No argument is checked, and any part may be null.
         */
        public HttpRequestMetric(RequestInfo request, ResponseInfo response, ConnectionInfo connection, TimingInfo timing) {
            this.request = request;
            this.response = response;
            this.connection = connection;
            this.timing = timing;
        }

        public final RequestInfo getRequest() {
            return this.request;
        }

        public final ResponseInfo getResponse() {
            return this.response;
        }

        public final ConnectionInfo getConnection() {
            return this.connection;
        }

        public final TimingInfo getTiming() {
            return this.timing;
        }
    }

    public static final class RequestInfo {
        public String url;
    }

    public static final class ResponseInfo {
        /**
         * Stays 0 when no response code was set.
         */
        public int statusCode;
        public String httpVersion;
        public String tlsVersion;
    }

    public static final class ConnectionInfo {
        public String remoteAddress;
        public int remotePort;
        public int localPort;
        /**
         * java.net.Proxy, where Proxy.NO_PROXY denotes a direct connection.
         */
        public Proxy proxy;
    }

    /** The start and end of the whole request and of each of its phases. */
    public static final class TimingInfo {
        /**
         * A phase lasts its end minus its start, for example dnsStart 1000 and dnsEnd 1030 give 30
         * ms. A pair still at 0 was never set.
         */
        public long start;
        public long end;
        public long proxySelectStart;
        public long proxySelectEnd;
        public long dnsStart;
        public long dnsEnd;
        public long connectStart;
        public long connectEnd;
        public long sslStart;
        public long sslEnd;
        public long requestStart;
        public long requestEnd;
        public long responseStart;
        public long responseEnd;
    }
}
