package com.torrinix.sdk.proveauth;

/**
 * A class implementing this interface provides the ability to perform a Prove Auth flow.
 */
public interface ProveAuthenticator {

    /**
     * Performs the Prove Auth flow.
     *
     * @param phoneNumber phone number that will be used to perform mobile authentication
     * @throws ProveAuthException when the authentication fails
     */
    void authenticate(String phoneNumber) throws ProveAuthException;

    /**
     * Resets the device's security settings.
     *
     * @throws ProveAuthException when the reset fails
     */
    void resetDeviceSettings() throws ProveAuthException;

    /**
     * Sets the handler that is consulted before the next step is executed.
     *
     * @param handler to be consumed
     */
    void setNextStepHandler(ValueHolder handler);
}
