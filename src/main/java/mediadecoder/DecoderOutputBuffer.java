package mediadecoder;

import androidx.media3.decoder.Buffer;

public abstract class DecoderOutputBuffer extends Buffer {

    /** A listener that receives a {@link DecoderOutputBuffer}. */
    public interface OutputBufferListener {

        /** Receives the given output buffer. */
        void onOutputBufferReleased(DecoderOutputBuffer outputBuffer);
    }

    /**
     * The presentation timestamp for the buffer being decoded.
     */
    public long timeUs;

    /**
     * The number of output buffers skipped before this one.
     */
    public int skippedOutputBufferCount;

    /**
     * Indicates whether this output buffer should be skipped. See
     * {@link DecoderBase#shouldOutput}.
     */
    public boolean shouldBeSkipped;

    /**
     * Releases the buffer.
     */
    public abstract void releaseOutputBuffer();

    @Override
    public void clear() {
        // Resetting these after super.clear() means a pooled buffer reused by the decode loop
        // carries no timestamp, skip count or skip flag from its previous sample.
        super.clear();
        timeUs = 0;
        skippedOutputBufferCount = 0;
        shouldBeSkipped = false;
    }

}
