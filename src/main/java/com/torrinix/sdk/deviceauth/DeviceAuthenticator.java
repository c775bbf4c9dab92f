/*
 * Registers and uses two device-bound keys per app namespace: a silent key that signs without user
 * interaction and an optional step-up key whose signing goes through a StepUpPrompt. The
 * generation methods create a key in KeyManager under a random UUID id and sign the given payload.
 * Only after that do they record the id in the preferences. The credential methods read the ids
 * back, fetch the private key and sign "deviceId:payload". The device id is stored against the
 * silent key id, so setDeviceId and every credential method need a silent key first. The reset
 * methods delete keystore entries before clearing the stored ids.
 */
package com.torrinix.sdk.deviceauth;

import android.content.Context;
import android.text.TextUtils;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.UUID;

import lombok.SneakyThrows;

public class DeviceAuthenticator {

  private final DeviceAuthPreferences preferences;
  private final Logger2 logger;

  /**
   * Holds the silent key id, the step-up key id and the per-key device id. A
   * GeneralSecurityException or IOException while opening the preferences becomes a
   * DeviceAuthException, so the object is never built without storage.
   */
  public DeviceAuthenticator(Context context, String appNameSpace) throws DeviceAuthException {
    try {
      preferences = new DeviceAuthPreferences(context, appNameSpace);
    } catch (GeneralSecurityException | IOException securityException) {
      throw new DeviceAuthException("SecurePreferences is not available", securityException);
    }
    logger = LogManager.getLogger("DeviceAuth");
  }

  @SneakyThrows
  public KeyPairResult generateAllKeyPairs(String payload, boolean useStepUpAuth, boolean stepUpBio, StepUpPrompt stepUpPrompt) {
    PublicKeyContainer silentKey;
    PublicKeyContainer stepUpKey = null;
    // A step-up key cannot be signed without a prompt, so this case is rejected before any key is
    // created.
    if (useStepUpAuth && stepUpPrompt == null) {
      throw new DeviceAuthException("StepUpBioPrompt is missing, can't generate key pair for step up auth");
    }
    if (useStepUpAuth) {
      stepUpKey = generateProtectedKeyPair(payload, useStepUpAuth, stepUpBio, stepUpPrompt);
    }

    silentKey = generateKeyPair(payload);
    KeyPairResult keyPairResult = new KeyPairResult();
    keyPairResult.setStepUpKey(stepUpKey);
    keyPairResult.setSilentKey(silentKey);

    return keyPairResult;
  }

  /**
   * Creates the key with the same KeyManager.generateKeyPair call used for silent keys and signs
   * with plain signData, with no prompt. The id goes into the step-up slot, replacing any earlier
   * one. The reported level comes from the flags through getUvLevel, e.g. true and false give 2.
   */
  public PublicKeyContainer _generateProtectedKeyPair(String payload, boolean useUserVerification, boolean stepUpBio)
      throws DeviceAuthException {
    String keyId = UUID.randomUUID().toString().toLowerCase();
    KeyStore.PrivateKeyEntry keyPair;
    try {
      keyPair = KeyManager.generateKeyPair(keyId);
    } catch (NoSuchProviderException
        | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException
        | CertificateException
        | UnrecoverableEntryException
        | KeyStoreException
        | IOException e) {
      throw new KeyPairException("Error generating new key pairs", e);
    }
    byte[] signData;
    try {
      // Signing the payload with the new private key yields the proof returned to the caller
      // alongside the public key.
      signData = KeyManager.signData(payload.getBytes(), keyPair.getPrivateKey());
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException securityException) {
      try {
        // The new key is deleted so no unreferenced keystore entry remains. A delete error is only
        // logged, so the caller receives the signing error.
        KeyManager.removeKeyPair(keyId);
      } catch (CertificateException
          | NoSuchAlgorithmException
          | IOException
          | KeyStoreException
          | UnrecoverableEntryException removeKeyPairException) {
        logger.w("Error removing key pair", removeKeyPairException);
      }
      throw new ChallengeSigningException("Error signing challenge", securityException);
    }
    String signature = KeyManager.getBased64String(signData);

    final String publicKeyPEM = KeyManager.getPublicKeyinPemFormat(keyPair);
    final int uvLevel = getUvLevel(useUserVerification, stepUpBio);
    final String signatureAlgorithm = "ES256";
    final PublicKeyContainer publicKeyContainer =
        new PublicKeyContainer(publicKeyPEM, keyId, signature, signatureAlgorithm, uvLevel);
    // Saved only after signing succeeded, so a failed call leaves the earlier step-up id in place.
    preferences.putStepUpKeyId(keyId);

    return publicKeyContainer;
  }

  private int getUvLevel(boolean useUserVerification, boolean stepUpBio) {
    final int uvLevel;
    // 1: verified with biometrics, 2: verified without biometrics, 0: no user verification
    if (useUserVerification) {
      uvLevel = stepUpBio ? 1 : 2;
    } else {
      uvLevel = 0;
    }
    return uvLevel;
  }

  /**
   * Signs through plain signData, so no prompt is shown. The device id comes from the silent key
   * id and the signature from the step-up key. For example, device id "d1" and payload "n1" sign
   * "d1:n1".
   */
  public DeviceCredential _getProtectedDeviceCredential(final String payload)
      throws DeviceAuthException {
    final String keyId = preferences.getStepUpKeyId();
    final String deviceId = getDeviceId(preferences.getKeyId());
    final KeyStore.PrivateKeyEntry keyPair = getPrivateKeyEntry(keyId);
    final String deviceIdAndPayload = deviceId + ':' + payload;
    final String signature;
    try {
      byte[] signData =
              KeyManager.signData(deviceIdAndPayload.getBytes(), keyPair.getPrivateKey());
      signature = KeyManager.getBased64String(signData);
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new ChallengeSigningException("Error signing challenge", e);
    }
    return new DeviceCredential(deviceId, keyId, signature);
  }

  /**
   * Probes the current step-up key by signing a fixed string. Only InvalidKeyException counts as
   * invalidated; other signing errors return false. A missing id or keystore entry makes
   * getPrivateKeyEntry throw KeyPairException instead of returning a result.
   */
  private boolean isInvalidatedByBiometricEnrollment() throws DeviceAuthException {
    final String currentKeyId = preferences.getStepUpKeyId();
    final KeyStore.PrivateKeyEntry currentKeyPair = getPrivateKeyEntry(currentKeyId);
    try {
      // Signing with an invalidated key fails with InvalidKeyException.
      KeyManager.signData("test".getBytes(), currentKeyPair.getPrivateKey());
      return false;
    } catch (InvalidKeyException invalidKeyException) {
      return true;
    } catch (NoSuchAlgorithmException | SignatureException e) {
      return false;
    }
  }

  /**
   * Generate and save a new public-private key pair.
   *
   * @param challenge challenge to be signed
   * @return PublicKeyContainer with public key, keyId and signed challenge;
   * @throws DeviceAuthException
   */
  public PublicKeyContainer generateKeyPair(String challenge) throws DeviceAuthException {
    String keyId = UUID.randomUUID().toString().toLowerCase();
    KeyStore.PrivateKeyEntry keyPair;
    try {
      keyPair = KeyManager.generateKeyPair(keyId);
    } catch (NoSuchProviderException
        | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException
        | CertificateException
        | UnrecoverableEntryException
        | KeyStoreException
        | IOException e) {
      throw new KeyPairException("Error generating new key pairs", e);
    }
    byte[] signData;
    try {
      signData = KeyManager.signData(challenge.getBytes(), keyPair.getPrivateKey());
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException securityException) {
      try {
        KeyManager.removeKeyPair(keyId);
      } catch (CertificateException
          | NoSuchAlgorithmException
          | IOException
          | KeyStoreException
          | UnrecoverableEntryException removeKeyPairException) {
        logger.w("Error removing key pair", removeKeyPairException);
      }
      throw new ChallengeSigningException("Error signing challenge", securityException);
    }
    String signature = KeyManager.getBased64String(signData);

    String publicKeyPEM = KeyManager.getPublicKeyinPemFormat(keyPair);
    // Silent keys are always reported at level 0, because getUvLevel(false, false) takes the else
    // branch.
    final int uvLevel = getUvLevel(false, false);
    String signatureAlgorithm = "ES256";
    PublicKeyContainer publicKeyContainer =
        new PublicKeyContainer(publicKeyPEM, keyId, signature, signatureAlgorithm, uvLevel);
    // Replaces the stored silent key id. Device ids are read and written against a key id, so from
    // here on the device id is looked up under this new id.
    preferences.putKeyId(keyId);

    return publicKeyContainer;
  }

  /**
   * Generate and save a new step-up public-private key pair in the device. The user is prompted
   * through the given step-up prompt asking for biometric/finger print and the signed challenge
   * will be returned after user is verified.
   *
   * @param payload the string to be signed
   * @param useUserVerification step-up auth, when user will be asked for finger print
   * @param protectWithBio user verified by finger print or generic device PIN or pattern
   * @param stepUpBioPrompt Step-up auth prompt for finger print. need to be supplied by developer
   * @return PublicKeyContainer with public key, keyId and signed payload
   * @throws DeviceAuthException
   */
  public PublicKeyContainer generateProtectedKeyPair(
      String payload, boolean useUserVerification, boolean protectWithBio, StepUpPrompt stepUpBioPrompt)
      throws DeviceAuthException {
    String keyId = UUID.randomUUID().toString().toLowerCase();
    KeyStore.PrivateKeyEntry keyPair;
    try {
      // The key is created through generateProtectedKeyPair with both flags. Signing then goes
      // through signDataWithProtectedKey with the prompt, which can wait for the user and throw
      // InterruptedException.
      keyPair = KeyManager.generateProtectedKeyPair(keyId, useUserVerification, protectWithBio);
    } catch (NoSuchProviderException
        | NoSuchAlgorithmException
        | InvalidAlgorithmParameterException
        | CertificateException
        | UnrecoverableEntryException
        | KeyStoreException
        | IOException e) {
      throw new KeyPairException("Error generating new key pairs", e);
    }
    byte[] signData;
    try {
      signData =
          KeyManager.signDataWithProtectedKey(payload.getBytes(), protectWithBio, keyPair, stepUpBioPrompt);
    } catch (NoSuchAlgorithmException
            | InvalidKeyException
            | SignatureException
            | InterruptedException securityException) {
      try {
        KeyManager.removeKeyPair(keyId);
      } catch (CertificateException
          | NoSuchAlgorithmException
          | IOException
          | KeyStoreException
          | UnrecoverableEntryException removeKeyPairException) {
        logger.w("Error removing key pair", removeKeyPairException);
      }
      // Wrapping the InterruptedException would hide the interruption from code further up, so the
      // thread's flag is set again before the signing error is thrown.
      if (securityException instanceof InterruptedException) {
        // Restore the interrupted status
        Thread.currentThread().interrupt();
      }
      throw new ChallengeSigningException("Error signing challenge", securityException);
    }
    String signature = KeyManager.getBased64String(signData);

    String publicKeyPEM = KeyManager.getPublicKeyinPemFormat(keyPair);
    // For example, useUserVerification true and protectWithBio false give level 2; true and true
    // give 1.
    final int uvLevel = getUvLevel(useUserVerification, protectWithBio);
    String signatureAlgorithm = "ES256";
    PublicKeyContainer publicKeyContainer =
        new PublicKeyContainer(publicKeyPEM, keyId, signature, signatureAlgorithm, uvLevel);
    preferences.putStepUpKeyId(keyId);

    return publicKeyContainer;
  }

  /**
   * @param payload string to be signed
   * @return DeviceCredential with device id, keyId and the signed payload.
   * @throws DeviceAuthException
   */
  public DeviceCredential getDeviceCredential(String payload) throws DeviceAuthException {
    // Signs with the silent key. getDeviceId throws when no silent key id is stored, before the
    // keystore is read.
    String keyId = preferences.getKeyId();
    String deviceId = getDeviceId(keyId);
    KeyStore.PrivateKeyEntry keyPair = getPrivateKeyEntry(keyId);
    String signature;
    // The signed text is the device id, a colon, then the payload, e.g. "d1:n1", so the signature
    // covers the device id as well as the payload.
    String deviceIdAndPayload = deviceId + ':' + payload;

    try {
      byte[] signData = KeyManager.signData(deviceIdAndPayload.getBytes(), keyPair.getPrivateKey());
      signature = KeyManager.getBased64String(signData);
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new ChallengeSigningException("Error signing challenge", e);
    }
    return new DeviceCredential(deviceId, keyId, signature);
  }

  /**
   * @return device id
   * @throws DeviceAuthException
   */
  public String getDeviceId() throws DeviceAuthException {
    // Unlike the private getDeviceId(String), an unregistered device yields "" here rather than an
    // exception.
    String keyId = preferences.getKeyId();
    if (TextUtils.isEmpty(keyId)) {
      return "";
    }
    return preferences.getDeviceId(keyId);
  }

  /**
   * @return keyId
   * @throws DeviceAuthException
   */
  public String getKeyId() throws DeviceAuthException {
    return preferences.getKeyId();
  }

  /**
   * Obtain the device credential (device id and signed payload) of an existing device
   * authentication secured with user verification (if available) or something you know (PIN,
   * pattern, or password). To register a new device use {@link #generateProtectedKeyPair(String,
   * boolean, boolean, StepUpPrompt)} method first.
   *
   * @param payload string to be signed with the private key
   * @param protectWithBio device protect with fingerprint
   * @param stepUpBioPrompt step-up auth prompt for finger print
   *
   * @return {@link DeviceCredential}
   * @throws DeviceAuthException
   */
  public DeviceCredential getProtectedDeviceCredential(String payload, boolean protectWithBio, StepUpPrompt stepUpBioPrompt)
      throws DeviceAuthException, InvalidKeyException {
    // The step-up key signs, but the device id still comes from the silent key id, so both keys
    // must exist.
    String keyId = preferences.getStepUpKeyId();
    String deviceId = getDeviceId(preferences.getKeyId());
    KeyStore.PrivateKeyEntry keyPair = getPrivateKeyEntry(keyId);
    String deviceIdAndPayload = deviceId + ':' + payload;

    String signature;
    try {
      // InvalidKeyException from this call is not caught and reaches the caller as declared.
      // getStepUpKeyStatus reports the same exception from its test signature as INVALID.
      byte[] signData = KeyManager.signDataWithProtectedKey(deviceIdAndPayload.getBytes(), protectWithBio, keyPair, stepUpBioPrompt);
      signature = KeyManager.getBased64String(signData);
    } catch (NoSuchAlgorithmException
        | SignatureException | InterruptedException e) {
        if (e instanceof InterruptedException) {
          // Restore the interrupted status
          Thread.currentThread().interrupt();
        }
      throw new ChallengeSigningException("Error signing challenge", e);
    }

    return new DeviceCredential(deviceId, keyId, signature);
  }

  public String getStepUpKeyId() throws DeviceAuthException {
    return preferences.getStepUpKeyId();
  }

  /**
   * A missing or empty stored step-up id gives UNREGISTERED. A test signature failing with
   * InvalidKeyException gives INVALID. Any other completed probe gives REGISTERED.
   */
  public BioKeyStatus getStepUpKeyStatus() throws DeviceAuthException {
    String keyId = preferences.getStepUpKeyId();
    if (keyId == null || keyId.isEmpty()) return BioKeyStatus.UNREGISTERED;

    if (this.isInvalidatedByBiometricEnrollment()) {
      return BioKeyStatus.INVALID;
    }
    return BioKeyStatus.REGISTERED;
  }

  /**
   * @return true if device ID has been registered.
   * @throws DeviceAuthException
   */
  public boolean isDeviceRegistered() throws DeviceAuthException {
    // Registered means a silent key id is stored and a non-empty device id is stored for it. A key
    // that was generated but never given a device id returns false.
    String keyId = preferences.getKeyId();
    if (TextUtils.isEmpty(keyId)) {
      return false;
    }
    String deviceId = preferences.getDeviceId(keyId);
    return !TextUtils.isEmpty(deviceId);
  }

  /**
   * A null entry is thrown inside the try and caught again by the KeyPairException branch. A
   * missing key therefore reaches callers as "Error retrieving the key pairs", with the "No key
   * pairs found" exception as its cause.
   */
  private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String keyId) throws KeyPairException {
      try {
          KeyStore.PrivateKeyEntry keyPair = KeyManager.getKeyPairFromKeystore(keyId);
          if (keyPair == null) {
              throw new KeyPairException("No key pairs found for the current keyId");
          }
          return keyPair;
      } catch (NoSuchAlgorithmException | CertificateException | UnrecoverableEntryException | KeyStoreException | IOException | KeyPairException e) {
          throw new KeyPairException("Error retrieving the key pairs", e);
      }

  }

  /**
   * Keystore entries are removed before the stored ids because the ids are needed to find them. If
   * either removal throws, resetCurrentKeys is not reached and the preferences keep both ids. An
   * empty id skips its removal, so resetting an unregistered device only clears preferences.
   */
  public void resetDeviceSettings() throws DeviceAuthException {
    String keyId = preferences.getKeyId();
    if (!TextUtils.isEmpty(keyId)) {
      try {
        KeyManager.removeKeyPair(keyId);
      } catch (CertificateException
          | NoSuchAlgorithmException
          | IOException
          | KeyStoreException
          | UnrecoverableEntryException e) {
        throw new KeyPairException("Error reading silent public key", e);
      }
    }

    String stepUpKeyId = preferences.getStepUpKeyId();
    if (!TextUtils.isEmpty(stepUpKeyId)) {
        try {
            KeyManager.removeKeyPair(stepUpKeyId);
        } catch (CertificateException
                | NoSuchAlgorithmException
                | IOException
                | KeyStoreException
                | UnrecoverableEntryException e) {
            throw new KeyPairException("Error reading step up public key", e);
        }
    }
    preferences.resetCurrentKeys();
  }

  /**
   * Follows the same order as resetDeviceSettings but only for the step-up key; the silent key and
   * the device id are untouched.
   */
  public void resetStepUpKey() throws DeviceAuthException {
    String stepUpKeyId = preferences.getStepUpKeyId();
    if (!TextUtils.isEmpty(stepUpKeyId)) {
      try {
        KeyManager.removeKeyPair(stepUpKeyId);
      } catch (CertificateException
          | NoSuchAlgorithmException
          | IOException
          | KeyStoreException
          | UnrecoverableEntryException e) {
        throw new KeyPairException("Error reading step up public key", e);
      }
    }
    preferences.removeStepUpKeyId();
  }

  /**
   * Set device id. Throws if the key id hasn't been registered before.
   *
   * @param deviceId device id
   */
  @SneakyThrows
  public void setDeviceId(String deviceId) {
    // The device id is stored against the current silent key id, so a key must exist first. An
    // existing device id is overwritten, with only a warning logged.
    String keyId = preferences.getKeyId();
    if (TextUtils.isEmpty(keyId)) {
      throw new DeviceAuthException("Key ID hasn't been registered before setDeviceID is called");
    }
    String deviceID = preferences.getDeviceId(keyId);
    if (!TextUtils.isEmpty(deviceID)) {
      logger.w("Device ID hasn't been registered");
    }
    preferences.putDeviceId(keyId, deviceId);
  }

  /**
   * Sign payload with private key stored in default key pair.
   *
   * @param payload data to be signed
   * @param useUserVerification whether user verification is requested for signing
   * @return signed data stored inside byte array
   */
  public byte[] signPayload(byte[] payload, boolean useUserVerification) throws DeviceAuthException
  {
      // Signs the raw payload bytes with the silent key, without the device id prefix that
      // getDeviceCredential adds. useUserVerification is passed to KeyManager.signPayload
      // unchanged.
      KeyStore.PrivateKeyEntry keyPair = getPrivateKeyEntry(preferences.getKeyId());
      String.format("public key: %s ", KeyManager.getPublicKeyinPemFormat(keyPair));
      return KeyManager.signPayload(keyPair, payload, useUserVerification);
  }

  /**
   * Signs the challenge as it is with a key supplied by the caller and returns Base64 text. It
   * neither looks up nor stores key ids.
   */
  String signChallenge(String challenge, KeyStore.PrivateKeyEntry keyPair) throws ChallengeSigningException {
    byte[] signData;
    try {
      signData = KeyManager.signData(challenge.getBytes(), keyPair.getPrivateKey());
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new ChallengeSigningException("Error signing challenge", e);
    }
    return KeyManager.getBased64String(signData);
  }

  /**
   * Shared by the credential methods. An empty key id means no silent key was generated, and that
   * is reported as an exception rather than as an empty device id.
   */
  private String getDeviceId(String keyId) throws DeviceAuthException {
    if (TextUtils.isEmpty(keyId)) {
      throw new DeviceAuthException(
          "Key ID hasn't been registered before getDeviceCredential() is called");
    }
    return preferences.getDeviceId(keyId);
  }
}
