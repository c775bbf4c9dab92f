package com.torrinix.sdk.proveauth;

import com.torrinix.sdk.base.Signer;
import com.torrinix.sdk.base.SigningException;
import com.torrinix.sdk.deviceauth.DeviceAuthException;
import com.torrinix.sdk.deviceauth.DeviceAuthenticator;

/**
 * Device based implementation for base Signer.
 */
public class DeviceDataSigner implements Signer {

    private final DeviceAuthenticator deviceAuth;
    private final boolean forJwt;

    /**
     * @param deviceAuth signing capabilities for the device
     * @param forJwt whether to encode for JWT format
     */
    public DeviceDataSigner(DeviceAuthenticator deviceAuth, boolean forJwt) {
        this.deviceAuth = deviceAuth;
        this.forJwt = forJwt;
    }

    @Override
    public byte[] sign(byte[] data) throws SigningException {
        try {
            return deviceAuth.signPayload(data, forJwt);
        } catch (DeviceAuthException e) {
            throw new SigningException("Failed to sign payload", e);
        }
    }
}
