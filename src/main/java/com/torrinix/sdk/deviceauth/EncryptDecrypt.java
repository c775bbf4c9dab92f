/*
 * Encrypts and decrypts byte arrays with an AES-GCM key kept in the Android Keystore under one
 * fixed alias. Both directions get the key through getSecretKey, which opens the keystore lazily,
 * reads the entry, and generates and stores a new key when none is usable. encrypt packs the
 * ciphertext and the IV the cipher chose into a serialized EncryptedData blob. decrypt reads that
 * blob back and needs the same key, so data encrypted before a key is replaced no longer decrypts.
 * Checked failures other than an unreadable key entry reach callers wrapped in
 * EncryptDecryptException.
 */
package com.torrinix.sdk.deviceauth;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.torrinix.sdk.base.LogManager;
import com.torrinix.sdk.base.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

final class EncryptDecrypt {
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static final String ENCRYPT_PROVIDER = "AndroidOpenSSL";
    private static final int IV_LENGTH = 128;
    /**
     * Cached after the first successful load and null until a key is first needed.
     */
    private KeyStore keyStore;

    /**
     * The same alias is used to generate, look up and delete the AES key.
     */
    public static final String SECRET_KEY_ALIAS = "DeviceAuthSecurePreferences";
    private final Logger2 logger = LogManager.getLogger("EncryptDecrypt");

    /**
     * Serialized container pairing ciphertext with the IV needed to decrypt it. The fixed
     * serialVersionUID keeps stored blobs readable as long as the fields stay compatible.
     */
    static class EncryptedData implements Serializable {
        private static final long serialVersionUID = 7118895997875967482L;
        byte[] cipherText;
        byte[] iv;

        EncryptedData(byte[] cipherText, byte[] iv) {
            this.cipherText = cipherText;
            this.iv = iv;
        }
    }

    private SecretKey generateSecretKey() throws EncryptDecryptException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    KEYSTORE_PROVIDER);
            // Because the key requires randomized encryption, the keystore refuses a
            // caller-supplied IV on encrypt and makes one itself, which encrypt then reads back.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(SECRET_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(true)
                    .build();

            keyGenerator.init(keyGenParameterSpec);
            // With the AndroidKeyStore provider the generated key is stored under the alias, so
            // later loadSecretKey calls find it.
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new EncryptDecryptException("Failed to generate new key", e);
        }
    }

    private KeyStore.PrivateKeyEntry getPrivateKeyEntry() throws EncryptDecryptException {
        try {
            KeyStore.PrivateKeyEntry keyEntry = KeyManager.getKeyPairFromKeystore(SECRET_KEY_ALIAS);
            if (keyEntry == null) {
                keyEntry = KeyManager.generateKeyPair(SECRET_KEY_ALIAS);
            }
            return keyEntry;
        } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyStoreException
                | UnrecoverableEntryException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new EncryptDecryptException("Failed to get key pair", e);
        }
    }

    private SecretKey getSecretKey() throws EncryptDecryptException {
        SecretKey secretKey = loadSecretKey();
        // Null means no usable entry, either absent or just deleted as unrecoverable, and a fresh
        // key takes its place.
        if (secretKey == null) {
            secretKey = generateSecretKey();
        }
        return secretKey;
    }

    private void loadGetKeyStoreIfNecessary() throws EncryptDecryptException {
        if (keyStore != null) {
            return;
        }
        try {
            keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // The Android Keystore takes no stream or password, and load(null) only makes it ready
            // for use.
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            throw new EncryptDecryptException("Failed to initialize and load key store", e);
        }
    }

    private SecretKey loadSecretKey() throws EncryptDecryptException {
        loadGetKeyStoreIfNecessary();

        try {
            try {
                // Null comes back when nothing is stored under the alias, which falls through to
                // the final return null.
                KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(SECRET_KEY_ALIAS, null);
                if (secretKeyEntry != null) {
                    return secretKeyEntry.getSecretKey();
                }
            } catch (UnrecoverableEntryException e) {
                logger.e("Failed to access keystore entry", e);
                // An entry that cannot be recovered is removed, so getSecretKey can generate a
                // replacement instead of failing on every call.
                keyStore.deleteEntry(SECRET_KEY_ALIAS);
            }
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            throw new EncryptDecryptException("Failed to load key from the key store", e);
        }
        return null;
    }

    byte[] decrypt(byte[] data) throws EncryptDecryptException {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bis);
            EncryptedData encryptedData = (EncryptedData) ois.readObject();

            SecretKey secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // 128 is the GCM tag length in bits and must match what encryption produced, and the
            // IV must be the one stored at encryption.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, encryptedData.iv));

            // doFinal checks the tag, so altered ciphertext or a different key throws a
            // BadPaddingException subclass, which is wrapped below.
            return cipher.doFinal(encryptedData.cipherText);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException
                | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | IOException | ClassNotFoundException e) {
            throw new EncryptDecryptException("Failed to decrypt the data", e);
        }
    }

    byte[] encrypt(byte[] clearData) throws EncryptDecryptException {
        try {
            SecretKey secretKey = getSecretKey();

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // No IV is passed; the cipher makes a fresh one for each call, read back with getIV
            // after encrypting.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            EncryptedData encryptedData = new EncryptedData(cipher.doFinal(clearData), cipher.getIV());

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(encryptedData);
            // Closing flushes the object stream, so the byte array holds the whole serialized
            // object.
            objectOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (InvalidKeyException |
                NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | IOException e) {
            throw new EncryptDecryptException("Failed to encrypt the data", e);
        }
    }
}
