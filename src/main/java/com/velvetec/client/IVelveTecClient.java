package com.velvetec.client;

import java.util.Map;

/** The location client as the host app uses it: listeners, request fields, license and request. */
public interface IVelveTecClient {

    /** Device services a geolocation needs. */
    enum LocationServiceType {
        GPS,
        NETWORK,
        WIFI
    }

    void setEventListener(VelveTecClientListener listener);

    void setStopUpdatingListener(VelveTecClientStopUpdatingListener listener);

    void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener);

    String getUserId();

    void setUserId(String userId);

    String getGeolocationReason();

    void setGeolocationReason(String reason);

    String getUserSessionID();

    void setUserSessionID(String sessionId);

    Map<String, String> getCustomFields();

    String getLicense();

    void setLicense(String license) throws VelveTecClientException;

    void requestGeolocation();
}
