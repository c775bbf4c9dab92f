/*
 * Converts an HTTP metrics worker result into the protobuf HttpMetrics message of a RiskSentry
 * submit request. serialize casts the result and hands it to buildMetrics, which returns null when
 * there is no input or the MetricsConfig is disabled, and otherwise sets the timestamp and
 * converts each request entry through buildRequestMetric. Each converter catches its own
 * exceptions, logs them and falls back to the message's default instance, so one failing request
 * entry becomes an empty Data element instead of aborting the whole list.
 */
package com.velvetec.internal;

import com.velvetec.interfaces.ILogger;
import com.velvetec.risksentry.submitter.grpc.generated.RiskSentrySubmitRequest;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class WorkRequest extends BaseWorker {
    /**
     * Takes a MetricsConfig specifically, which is the type buildMetrics casts config back to.
     */
    public WorkRequest(MetricsConfig config, ILogger logger) {
        super(config, logger);
    }

    /**
     * Has two different empty results: null for missing input or disabled config, and the default
     * instance after an exception, so callers must handle both.
     */
    private RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics buildMetrics(final HttpMetricsData metric) {
        if (metric == null || !((MetricsConfig) config).isEnabled()) {
            logger.logMessage(ILogger.Level.WARNING, false, "HttpMetricsData is " + metric + ", config is enabled: " + ((MetricsConfig) config).isEnabled());
            return null;
        }

        try {
            RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Builder httpMetricsBuilder = RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.newBuilder();

            httpMetricsBuilder.setTimestamp(metric.getTimestamp());

            // A null or empty request list leaves the data field unset, but the message is still
            // built and carries the timestamp.
            if (metric.getRequests() != null && !metric.getRequests().isEmpty()) {
                List<RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data> metrics = new ArrayList<>();
                // Entries are converted in list order, one Data element per request.
                for (HttpMetricsData.HttpRequestMetric item : metric.getRequests()) {
                    metrics.add(buildRequestMetric(item));
                }
                httpMetricsBuilder.addAllData(metrics);
            }

            return httpMetricsBuilder.build();

        } catch (Exception e) {
            logger.logError(e, false, "Error serializing HttpMetricsData to RiskSentryInnerRequest.HttpMetrics: {0}", e.getMessage());
        }

        // Reached only after an exception; the default instance has neither timestamp nor data,
        // unlike the partially filled builder.
        return RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.getDefaultInstance();
    }

    /**
     * Every section (request, response, connection, timing) is optional and is copied only when
     * present, so a metric with all four null yields an empty Data.
     */
    private RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data buildRequestMetric(final HttpMetricsData.HttpRequestMetric metric) {
        try {
            RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.Builder dataBuilder = RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.newBuilder();

            HttpMetricsData.RequestInfo requestInfo = metric.getRequest();
            if (requestInfo != null) {
                if (requestInfo.url != null) {
                    dataBuilder.setUrl(requestInfo.url);
                }
            }

            // The CommonFields builder is filled and attached only inside the timing branch below;
            // without timing the metrics field stays unset.
            RiskSentrySubmitRequest.RiskSentryInnerRequest.CommonFields.Builder metricsBuilder = RiskSentrySubmitRequest.RiskSentryInnerRequest.CommonFields.newBuilder();

            HttpMetricsData.ResponseInfo responseInfo = metric.getResponse();
            if (responseInfo != null) {
                // The status code is set whenever a response object exists, with no presence check
                // of its own.
                dataBuilder.setResponseCode(responseInfo.statusCode);

                if (responseInfo.httpVersion != null) {
                    dataBuilder.setHttpVersion(responseInfo.httpVersion);
                }

                if (responseInfo.tlsVersion != null) {
                    dataBuilder.setTlsVersion(responseInfo.tlsVersion);
                }
            }

            HttpMetricsData.ConnectionInfo connection = metric.getConnection();
            if (connection != null) {
                if (connection.remoteAddress != null) {
                    dataBuilder.setRemoteAddress(connection.remoteAddress);
                }

                // Ports are copied whenever connection info exists, even when the remote address
                // is null.
                dataBuilder.setRemotePort(connection.remotePort);
                dataBuilder.setLocalPort(connection.localPort);

                if (connection.proxy != null) {
                    // Any proxy type other than DIRECT, such as HTTP or SOCKS, counts as a proxy;
                    // with no proxy object the flag is left unset.
                    dataBuilder.setIsProxy(connection.proxy.type() != Proxy.Type.DIRECT);
                }
            }

            HttpMetricsData.TimingInfo timing = metric.getTiming();
            if (timing != null) {
                // Duration is end minus start, for example start 1000 and end 1250 give 250; the
                // int cast keeps only the low 32 bits if the span exceeds the int range.
                metricsBuilder.setStart(timing.start).setEnd(timing.end).setDuration((int) (timing.end - timing.start));
                dataBuilder.setMetrics(metricsBuilder.build());
                dataBuilder.setConnectDuration((int) (timing.connectEnd - timing.connectStart));
                dataBuilder.setProxySelectDuration((int) (timing.proxySelectEnd - timing.proxySelectStart));
                dataBuilder.setDnsDuration((int) (timing.dnsEnd - timing.dnsStart));
                dataBuilder.setSslDuration((int) (timing.sslEnd - timing.sslStart));
                // Request and response durations are passed without an int cast, unlike the phase
                // durations above.
                dataBuilder.setRequestDuration(timing.requestEnd - timing.requestStart);
                dataBuilder.setResponseDuration(timing.responseEnd - timing.responseStart);
            }

            return dataBuilder.build();
        } catch (Exception e) {
            logger.logError(e, false, "An error occurred while serializing HttpRequestMetric to RiskSentryInnerRequest.HttpMetrics.Data. Details: {0}.", e.getMessage());
        }

        return RiskSentrySubmitRequest.RiskSentryInnerRequest.HttpMetrics.Data.getDefaultInstance();
    }

    @Override
    public final Object serialize(WorkerResult result) {
        // The cast runs outside any try block, so a result of another type throws
        // ClassCastException to the caller.
        return buildMetrics((HttpMetricsData) result);
    }
}
