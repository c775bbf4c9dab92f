package com.torrinix.sdk.proveauth;

/**
 * This interface represent the authentication step
 * that should be taken by the client.
 */
public interface AuthStep {

}
