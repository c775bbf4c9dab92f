package mediadecoder;

/**
 * Media decoder interface
 */
public interface DecoderInterface {

    /**
     * Dequeues an input buffer to be filled with data and queued via queueInputBuffer.
     * @return An input buffer to fill, or null if none is available.
     */
    Object dequeueInputBuffer();

    /**
     * Queues the input buffer (filled) for decoding and release later.
     * @param inputBuffer-Filled input buffer
     */
    void queueInputBuffer(Object inputBuffer);

    /**
     * Dequeues filled output buffer.
     * @return filled output buffer, or null if none is available.
     */
    Object dequeueOutputBuffer();

    /**
     * Releases the decoder, must be called after use.
     */
    void release();

    /**
     * Flushes the decoder, discarding queued input and output buffers.
     */
    void flush();

    /**
     * Set the output start time in microseconds. Any output with
     * time prior to start time are skipped.
     * @param startTimeUs The output start time in microseconds.
     */
    void setOutputStartTimeUs(long startTimeUs);
}
