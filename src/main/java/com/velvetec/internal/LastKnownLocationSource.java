package com.velvetec.internal;

/** The data source registered for DataType.LAST_KNOWN_LOCATION; it carries the location field's configuration. */
public interface LastKnownLocationSource extends LocationConfig {
}
