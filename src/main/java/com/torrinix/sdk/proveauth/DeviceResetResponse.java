/*
 * A distinct type that adds no fields to AuthenticationResponse.
 */
package com.torrinix.sdk.proveauth;

class DeviceResetResponse extends AuthenticationResponse {
}
