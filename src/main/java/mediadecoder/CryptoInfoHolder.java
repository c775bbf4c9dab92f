/*
 * Keeps the encryption parameters of one sample in public fields and copies them into a single
 * MediaCodec.CryptoInfo owned by the holder, which getCryptoInfo hands out. configure sets every
 * field and the cipher pattern at once; addClearBytes can then grow the clear byte count of the
 * first subsample in place. The same CryptoInfo and pattern objects are reused across calls.
 */
package mediadecoder;

import android.media.MediaCodec;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * Holds the encryption parameters of a sample and mirrors them into a
 * {@link android.media.MediaCodec.CryptoInfo}.
 */
public final class CryptoInfoHolder {

    /** See {@link android.media.MediaCodec.CryptoInfo#numSubSamples}. */
    public int numSubSamples;

    /**
     * Created once and never replaced, so a reference taken from getCryptoInfo sees every later
     * configure or addClearBytes.
     */
    private final MediaCodec.CryptoInfo cryptoInfo;

    private final PatternHolder patternHolder;

    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptedBlocks;
    public int clearBlocks;

    /**
     * Creates a holder with an empty {@link android.media.MediaCodec.CryptoInfo}.
     */
    public CryptoInfoHolder() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        patternHolder = new PatternHolder(cryptoInfo);
    }

    /**
     * See {@link android.media.MediaCodec.CryptoInfo#numBytesOfClearData}.
     */
    public void addClearBytes(int bytes) {
        // Zero leaves the state untouched, so no array is created for a sample with no clear
        // bytes.
        if (bytes == 0) {
            return;
        }

        // The new one-element array is shared with the CryptoInfo, so the in-place add below shows
        // through both; after configure, index 0 of whatever array it supplied is updated instead.
        if (numBytesOfClearData == null) {
            numBytesOfClearData = new int[1];
            cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        }
        // Example: addClearBytes(5) then addClearBytes(3) on a fresh holder leaves element 0 at 8.
        numBytesOfClearData[0] += bytes;
    }

    /**
     * Configures the holder and the underlying crypto info, including its pattern.
     *
     * @see android.media.MediaCodec.CryptoInfo#set(int, int[], int[], byte[], byte[], int).
     */
    public void configure(
            int numSubSamples,
            @Nullable int[] numBytesOfClearData,
            @Nullable int[] numBytesOfEncryptedData,
            byte[] key,
            @Nullable byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        cryptoInfo.numSubSamples = numSubSamples;
        // Arrays are stored by reference, not copied, so later edits by the caller reach the
        // CryptoInfo too.
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        Preconditions.checkNotNull(patternHolder).applyPattern(encryptedBlocks, clearBlocks);
    }

    /**
     * Returns the underlying {@link android.media.MediaCodec.CryptoInfo} instance.
     */
    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }

    private static final class PatternHolder {

        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void applyPattern(int encryptedBlocks, int clearBlocks) {
            // One Pattern object is refilled and re-applied on each configure rather than a new
            // one being allocated.
            pattern.set(encryptedBlocks, clearBlocks);
            cryptoInfo.setPattern(pattern);
        }
    }
}
