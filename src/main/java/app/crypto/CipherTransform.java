package app.crypto;

import javax.crypto.Cipher;

/**
 * Transforms strings with a prepared cipher.
 */
public interface CipherTransform {

    /**
     * Takes the cipher as an argument, so initialisation and key choice stay with the caller.
     */
    String encrypt(Cipher cipher, String plainText);

    String decrypt(Cipher cipher, String data);
}
