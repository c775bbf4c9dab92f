package com.torrinix.sdk.deviceauth;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Utility methods for asymmetric keys generation and management. */
/* Generates and handles asymmetric keys used throughout the DeviceAuth process. */
public class KeyManager {
  /**
   * Provider name for the Android Keystore. Keys generated here never leave it; they are only
   * addressed by alias.
   */
  private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

  private static final String SIGNATURE_ALGO = "SHA256withECDSA";

  /**
   * ES256 output is R and S as two fixed 32-byte big-endian integers, so 64 bytes.
   */
  private static final int ES256_JWS_SIGNATURE_LENGTH = 64;

  private static final Logger2 logger = LogManager.getLogger("KeyManager");

  static Logger2 getLogger() {
    return logger;
  }

  /**
   * Key usable without any user authentication.
   */
  static KeyStore.PrivateKeyEntry generateKeyPair(String keyStoreAlias)
      throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
          NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
          CertificateException {
    return generateKeyPair(keyStoreAlias, false, false, false);
  }

  static KeyStore.PrivateKeyEntry generateKeyPair(
      String keyStoreAlias,
      boolean userAuthRequired,
      boolean invalidatedByBiometricEnrollment,
      boolean allowDeviceCredential)
      throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
          NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
          CertificateException {
    KeyPairGenerator keyPairGenerator =
        KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE  // algorithm  // Android Keystore
        );

    KeyGenParameterSpec.Builder builder =
        new KeyGenParameterSpec.Builder(
            keyStoreAlias,                                       // alias
            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);  // purpose of this key
    builder.setDigests(KeyProperties.DIGEST_SHA256);  // digests
    builder.setUserAuthenticationRequired(userAuthRequired);

    // Authentication settings apply only to protected keys. Without this flag the builder keeps
    // its defaults.
    if (userAuthRequired) {
      // From API 30 a timeout of 0 requires authentication for every single use of the key.
      if (Build.VERSION.SDK_INT >= 30) {
        if (allowDeviceCredential) {
          builder.setUserAuthenticationParameters(
              0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        } else {
          builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
        }
      } else {
        // Before API 30, -1 requires authentication for every use.
        builder.setUserAuthenticationValidityDurationSeconds(allowDeviceCredential ? 0 : -1);
      }
      // When device credential is allowed, enrollment invalidation is turned off even if
      // requested.
      if (invalidatedByBiometricEnrollment) {
        builder.setInvalidatedByBiometricEnrollment(!allowDeviceCredential);
      } else {
        builder.setInvalidatedByBiometricEnrollment(false);
      }
    }

    keyPairGenerator.initialize(builder.build());
    keyPairGenerator.generateKeyPair();
    // Reads the new entry back from the keystore. This returns null if the alias cannot be read as
    // a private key entry.
    return getKeyPairFromKeystore(keyStoreAlias);
  }

  static KeyStore.PrivateKeyEntry generateProtectedKeyPair(
      String keyStoreAlias,
      boolean invalidatedByBiometricEnrollment,
      boolean allowDeviceCredential)
      throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
          NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
          CertificateException {
    return generateKeyPair(
        keyStoreAlias, true, invalidatedByBiometricEnrollment, allowDeviceCredential);
  }

  /**
   * NO_WRAP keeps the output on one line with no line breaks.
   */
  static String getBased64String(byte[] input) {
    // Base 64 encode the byte array of the public key
    return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
  }

  /**
   * Returns null rather than throwing when the alias is absent or holds something other than a
   * private key entry.
   */
  static KeyStore.PrivateKeyEntry getKeyPairFromKeystore(String keyStoreAlias)
      throws IOException, KeyStoreException, NoSuchAlgorithmException,
          UnrecoverableEntryException, CertificateException {
    // Get the reference to the key store
    KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);

    // Load system key store
    keyStore.load(null);

    // Gets the key store entry
    KeyStore.Entry keyStoreEntry = keyStore.getEntry(keyStoreAlias, null);

    KeyStore.PrivateKeyEntry privateKeyEntry;
    // Check if the given entry is valid
    if (keyStoreEntry == null) {
      logger.w("Got null keystore entry with the input keyStoreAlias");
      return null;
    } else if (!(keyStoreEntry instanceof KeyStore.PrivateKeyEntry)) {
      logger.w("Not an instance of a PrivateKeyEntry");
      return null;
    }
    privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStoreEntry;
    return privateKeyEntry;
  }

  /**
   * The PEM body is a single unwrapped Base64 line. Throws if the entry has no certificate.
   */
  static String getPublicKeyinPemFormat(KeyStore.PrivateKeyEntry privateKeyEntry) {
    return "-----BEGIN PUBLIC KEY-----\n"
        + KeyManager.getBased64String(privateKeyEntry.getCertificate().getPublicKey().getEncoded())
        + "\n-----END PUBLIC KEY-----\n";
  }

  static void removeKeyPair(String keyStoreAlias)
      throws IOException, KeyStoreException, NoSuchAlgorithmException,
          UnrecoverableEntryException, CertificateException {
    // Get the reference to the key store
    KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);

    // Load system key store
    keyStore.load(null);

    // Gets the key store entry
    KeyStore.Entry keyStoreEntry = keyStore.getEntry(keyStoreAlias, null);

    // Check if the given entry is valid
    if (keyStoreEntry != null) {

      // A missing alias is a no-op.
      keyStore.deleteEntry(keyStoreAlias);
    }
  }

  static byte[] signData(byte[] payload, PrivateKey privateKey)
      throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
    // Initializing signature tool
    Signature signatureTool = Signature.getInstance(SIGNATURE_ALGO);
    signatureTool.initSign(privateKey);
    signatureTool.update(payload);

    return signatureTool.sign();
  }

  /**
   * Blocks the calling thread until the prompt reports success or an error. It must not run on the
   * thread behind the prompt's executor: show() posts to that executor, so the latch would never
   * open.
   */
  static byte[] signDataWithProtectedKey(
      byte[] payload,
      boolean allowDeviceCredential,
      KeyStore.PrivateKeyEntry privateKeyEntry,
      StepUpPrompt stepUpPrompt)
      throws StepUpException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException,
          SignatureException {
    // The Signature is initialized and fed the payload here. The prompt completes sign() only
    // after the user authenticates.
    Signature signature = Signature.getInstance(SIGNATURE_ALGO);
    signature.initSign(privateKeyEntry.getPrivateKey());
    signature.update(payload);
    AtomicReference<byte[]> signedChallenge = new AtomicReference<>();
    final CountDownLatch signedChallengeLatch = new CountDownLatch(1);

    final AtomicBoolean unrecoverableError = new AtomicBoolean(false);
    final AtomicReference<StepUpException> errorCausedByBiometricEnrolledHolder =
        new AtomicReference<>();
    final AtomicBoolean retriesLimitReached = new AtomicBoolean(false);

    stepUpPrompt.show(
        allowDeviceCredential,
        signature,
        new StepUpCallback() {
          @Override
          public void onSucceeded(byte[] signedChallengePayload) {
            signedChallenge.set(signedChallengePayload);
            signedChallengeLatch.countDown();
          }

          @Override
          public void onFailed() {
            // A rejected attempt keeps the prompt open, so the latch is not released.
            KeyManager.getLogger().d("User credentials not recognized.");
          }

          @Override
          public void onError(StepUpException e) {
            // Both the error and its flag are set before countDown, so after await the holder is
            // non-null whenever the flag is true.
            unrecoverableError.set(true);

            errorCausedByBiometricEnrolledHolder.set(e);
            signedChallengeLatch.countDown();
          }
        });
    // No timeout. An interrupt surfaces as InterruptedException.
    signedChallengeLatch.await();

    StepUpException errorCausedByBiometricEnrolled = errorCausedByBiometricEnrolledHolder.get();
    if (unrecoverableError.get()) {
      Throwable cause = errorCausedByBiometricEnrolled.getCause();
      if (cause != null) {
        String causeMessage = cause.getMessage();
        if (causeMessage != null
            && causeMessage.contains("KeyStoreException: Key user not authenticated")) {
          // A "not authenticated" failure from the keystore after the prompt is treated as the
          // key having been invalidated by a change in the biometric enrollment.
          throw new InvalidKeyException(
              "Key has been invalid due to a change in then device biometric enrollment");
        }
      }
      throw errorCausedByBiometricEnrolled;
    } else if (retriesLimitReached.get()) {
      throw new StepUpException("User failed step up auth");
    }
    return signedChallenge.get();
  }

  /**
   * Function that sign data using an asymmetric keypair.
   *
   * @param keyPairEntry The reference to the key pair, stored in the Android Keystore, that should
   *     be used to sign the attestation.
   * @param payload The payload to be signed with the key pair in the input reference.
   * @param useJWSFormat Defines if the signature output should follow the JSON Web Signature (JWS)
   *     format. The default output is the ASN.1 DER format.
   * @return A byte array with the signed payload.
   * @throws DeviceAuthException when the signature could not be generated.
   */
  static byte[] signPayload(
      KeyStore.PrivateKeyEntry keyPairEntry, byte[] payload, boolean useJWSFormat)
      throws DeviceAuthException {
    try {
      byte[] signedPayload = signData(payload, keyPairEntry.getPrivateKey());
      // JWS needs raw R||S, while Signature.sign() produces DER.
      return (useJWSFormat)
          ? transcodeToJWSSignatureFormat(signedPayload, ES256_JWS_SIGNATURE_LENGTH)
          : signedPayload;
    } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
      throw new DeviceAuthException("Error signing payload", e);
    }
  }

  /**
   * Convert an ASN.1 DER Ecdsa signature to the JSON Web Signature (JWS) format.
   *
   * @param derEncodedSignature A byte array with the Ecdsa signature in the DER format.
   * @param signatureBytes Defines the number of bytes that should the resulting signature have.
   * @return The transcoded signature.
   */
  private static byte[] transcodeToJWSSignatureFormat(
      final byte[] derEncodedSignature, final int signatureBytes) throws DeviceAuthException {
    // DER Encoding signature format --> Output of Signature.sign()
    //
    // Byte index
    // 0            Sequence Tag (0x30)
    // 1            Sequence length
    // 2            Integer Tag (0x02)
    // 3            R length
    // 4...4+R      R
    // 4+R          Integer Tag (0x02)
    // 4+R+1        S length
    // 4+R+2...     S
    // Not very exact check of DER structure, just the absolute mininimum
    if (derEncodedSignature.length < 8 || derEncodedSignature[0] != 0x30) {
      throw new DeviceAuthException("Invalid ECDSA signature format");
    }
    int offset;
    // As a signed byte, 1..127 is a short-form length. 0x81 means one extra length byte, which
    // happens for sequences of 128 to 255 bytes.
    if (derEncodedSignature[1] > 0) {
      offset = 2;
    } else if (derEncodedSignature[1] == (byte) 0x81) {
      offset = 3;
    } else {
      throw new DeviceAuthException("Invalid ECDSA signature format");
    }

    // R's length byte directly follows R's integer tag.
    byte rLength = derEncodedSignature[offset + 1];

    // Drops the leading zero bytes DER adds to keep R positive. For example, a 33-byte R starting
    // with 0x00 gives i = 32.
    int i = rLength;
    while ((i > 0) && (derEncodedSignature[(offset + 2 + rLength) - i] == 0)) i--;

    byte sLength = derEncodedSignature[offset + 2 + rLength + 1];

    // Same zero-stripping for S.
    int j = sLength;
    while ((j > 0)
        && (derEncodedSignature[(offset + 2 + rLength + 2 + sLength) - j] == 0)) j--;

    // At least 32 bytes per half, so short values are left-padded. With i = 31 and j = 32, rawLen
    // = 32 and the output is 64 bytes.
    int rawLen = Math.max(Math.max(i, j), (signatureBytes / 2));

    // Checks that the outer length matches the remaining bytes and both integers, and that both
    // integer tags are 0x02.
    if ((derEncodedSignature[offset - 1] & 0xff) != (derEncodedSignature.length - offset)
        || (derEncodedSignature[offset - 1] & 0xff) != 2 + rLength + 2 + sLength
        || derEncodedSignature[offset] != 2
        || derEncodedSignature[offset + 2 + rLength] != 2) {
      throw new DeviceAuthException("Invalid ECDSA signature format");
    }

    final byte[] concatenatedRS = new byte[2 * rawLen];
    // Right-aligns R in the first half. With rawLen 32 and i 31, the copy starts at index 1 and
    // index 0 stays zero.
    System.arraycopy(
        derEncodedSignature, offset + 2 + rLength - i, concatenatedRS, rawLen - i, i);
    // Right-aligns S in the second half the same way.
    System.arraycopy(
        derEncodedSignature, offset + 2 + rLength + 2 + sLength - j, concatenatedRS, 2 * rawLen - j, j);

    return concatenatedRS;
  }

  /**
   * Function that verifies a signed data using an asymmetric keypair.
   *
   * @param payload The payload to be signed with the key pair in the input reference.
   * @param signature The signature to be verified
   * @param publicKey The reference to the public key, stored in the Android Keystore, that was used
   *     to sign the attestation.
   * @return
   *     <p>True if the signature was veriffied
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws SignatureException
   */
  static boolean verifySignature(byte[] payload, byte[] signature, PublicKey publicKey)
      throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
    // Initializing signature tool
    Signature signatureTool = Signature.getInstance(SIGNATURE_ALGO);
    signatureTool.initVerify(publicKey);
    signatureTool.update(payload);

    return signatureTool.verify(signature);
  }

  /**
   * Function that sign data using an asymmetric keypair.
   *
   * @param payload The payload to be signed with the key pair in the input reference.
   * @param keyPairEntry The reference to the key pair, stored in the Android Keystore, that should
   *     be used to sign the attestation.
   * @return
   *     <p>A byte array with the signed payload.
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws SignatureException
   */
  static byte[] signData(byte[] payload, KeyStore.PrivateKeyEntry keyPairEntry)
      throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
    return signData(payload, keyPairEntry.getPrivateKey());
  }

  /**
   * Function that verifies a signed data using an asymmetric keypair.
   *
   * @param payload The payload to be signed with the key pair in the input reference.
   * @param signature The signature to be verified
   * @param keyPairEntry The reference to the key pair, stored in the Android Keystore, that should
   *     be used to sign the attestation.
   * @return
   *     <p>True if the signature was veriffied
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws SignatureException
   */
  static boolean verifySignature(
      byte[] payload, byte[] signature, KeyStore.PrivateKeyEntry keyPairEntry)
      throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
    // Verifies with the public key taken from the entry's certificate.
    return verifySignature(payload, signature, keyPairEntry.getCertificate().getPublicKey());
  }
}
