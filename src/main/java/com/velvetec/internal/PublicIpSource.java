package com.velvetec.internal;

/** The data source registered for DataType.PUBLIC_IP: the device's public IP address (no member of it is called in the tree). */
public interface PublicIpSource {
}
