package app.crypto;

import kotlin.collections.ArraysKt;

/**
 * Cipher specification: algorithm, block modes, paddings and provider.
 */
public interface CipherSpec {

    String[] getBlockModes();

    String getProvider();

    String[] getPaddings();

    String getAlgorithm();

    /**
     * ArraysKt.first throws NoSuchElementException when the block-mode or padding array is empty.
     */
    default String getTransformation() {
        return getAlgorithm() + "/" + ArraysKt.first(getBlockModes()) + "/" + ArraysKt.first(getPaddings());
    }
}
