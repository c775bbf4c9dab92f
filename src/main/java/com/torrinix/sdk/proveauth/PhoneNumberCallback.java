package com.torrinix.sdk.proveauth;

/**
 * Callback used to inform caller on obtain phone number requests
 */
public interface PhoneNumberCallback {

    /**
     * Phone number retrieved successfully
     *
     * @param phoneNumber - phone number response
     */
    void onSuccess(PhoneNumberRequest phoneNumber);

    /**
     * Error while getting the phone number
     */
    void onError();
}
