package com.velvetec.internal;

/** The data source registered for DataType.HTTP_METRICS; it carries the metrics field's configuration. */
public interface HttpMetricsSource extends MetricsConfig {
}
