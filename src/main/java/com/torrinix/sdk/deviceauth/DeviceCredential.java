package com.torrinix.sdk.deviceauth;

/**
 * Device credential, containing device id, device key id, and signed challenge.
 */
public class DeviceCredential {
  private final String deviceId;
  private final String keyId;
  private final String signature;

  public DeviceCredential(String deviceId, String keyId, String signature) {
    this.deviceId = deviceId;
    this.keyId = keyId;
    this.signature = signature;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getKeyId() {
    return keyId;
  }

  public String getSignature() {
    return signature;
  }
}
