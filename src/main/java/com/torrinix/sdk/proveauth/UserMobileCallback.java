package com.torrinix.sdk.proveauth;

/**
 * Callback used to inform caller on obtain user mobile data requests
 */
public interface UserMobileCallback {

    /**
     * User mobile data retrieved successfully
     *
     * @param userMobileData - Request containing the user mobile information
     */
    void onSuccess(UserMobileRequest userMobileData);

    /**
     * Error while getting the user mobile data
     */
    void onError();
}
