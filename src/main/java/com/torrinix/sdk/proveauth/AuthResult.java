package com.torrinix.sdk.proveauth;

/**
 * Marker interface for authentication results
 */
public interface AuthResult {
    // Empty, just used for typing

}
