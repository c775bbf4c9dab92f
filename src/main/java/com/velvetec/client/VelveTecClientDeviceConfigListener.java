package com.velvetec.client;

import java.util.Set;

/** Told which location services are off; returns true when the host handles it itself. */
public interface VelveTecClientDeviceConfigListener {
    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> serviceTypes);
}
