package com.torrinix.sdk.deviceauth;

/**
 * A newly generated device key as it is registered with the backend: the public key in PEM form,
 * its id, the signature of the registration challenge, the signature algorithm and the user
 * verification level (0 none, 1 biometric, 2 biometric or device credential).
 */
public class PublicKeyContainer {
  private final String publicKey;
  private final String keyId;
  private final String signature;
  private final String algorithm;
  private final int uvLevel;

  public PublicKeyContainer(String publicKey, String keyId, String signature, String algorithm, int uvLevel) {
    this.publicKey = publicKey;
    this.keyId = keyId;
    this.signature = signature;
    this.algorithm = algorithm;
    this.uvLevel = uvLevel;
  }

  public String getPublicKey() {
    return publicKey;
  }

  public String getKeyId() {
    return keyId;
  }

  public String getSignature() {
    return signature;
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public int getUvLevel() {
    return uvLevel;
  }
}
