/*
 * Describes an AES cipher in CBC mode with PKCS7 padding from the AndroidKeyStore provider. The
 * transformation comes from the CipherSpec default, which joins these parts into
 * "AES/CBC/PKCS7Padding".
 */
package app.crypto;

/**
 * AES/CBC/PKCS7Padding with AndroidKeyStore provider.
 */
public final class AndroidAesSpec implements CipherSpec {

    @Override
    public String[] getBlockModes() {
        return new String[]{"CBC"};
    }

    @Override
    public String getProvider() {
        return "AndroidKeyStore";
    }

    @Override
    public String[] getPaddings() {
        return new String[]{"PKCS7Padding"};
    }

    @Override
    public String getTransformation() {
        return CipherSpec.super.getTransformation();
    }

    @Override
    public String getAlgorithm() {
        return "AES";
    }
}
