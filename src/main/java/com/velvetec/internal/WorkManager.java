package com.velvetec.internal;

/**
 * The data source registered for DataType.DEVICE_CONNECTION_TYPE: the device's connection type (no member of it is
 * called in the tree).
 */
public interface WorkManager {
}
