package mediadecoder;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;

/**
 * Decoder that decodes queued input buffers into output buffers on its own thread.
 */
public abstract class DecoderBase implements DecoderInterface {

    /**
     * This guards the mutable state shared with the decode thread. Only that thread ever waits on
     * it, so notify is enough.
     */
    private final Object lock;

    @Nullable
    private DecoderInputBuffer dequeuedInputBuffer;

    @Nullable
    private DecoderException decoderException;

    /**
     * Both arrays are used as stacks: entries [0, count) are free, taking decrements the count,
     * and returning writes at count then increments.
     */
    private final DecoderOutputBuffer[] availableOutputBuffers;
    private final DecoderInputBuffer[] availableInputBuffers;
    private final ArrayDeque queuedInputBuffers;
    private final ArrayDeque queuedOutputBuffers;
    private final Thread decodeThread;

    private int availableInputBufferCount;
    private int availableOutputBufferCount;
    private long outputStartTimeUs;

    private boolean flushed;
    private boolean released;
    private int skippedOutputBufferCount;

    protected DecoderBase(
            DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        lock = new Object();
        outputStartTimeUs = C.TIME_UNSET;
        queuedInputBuffers = new ArrayDeque();
        queuedOutputBuffers = new ArrayDeque();

        // Initialize the available input buffers.
        this.availableInputBuffers = inputBuffers;
        // The caller's arrays are overwritten with new buffers, and their length fixes the pool
        // size. The create methods run during construction, before subclass fields are set.
        availableInputBufferCount = this.availableInputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }

        // Initialize the available output buffers.
        this.availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = this.availableOutputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }

        // Starts the decode-loop thread.
        decodeThread =
                new Thread("ExoPlayer:SimpleDecoder") {
                    @Override
                    public void run() {
                        runDecodeLoop();
                    }
                };
        // The thread starts here but waits until input is queued and an output buffer is free, or
        // until release.
        decodeThread.start();
    }

    /**
     * Discards the given output buffer so that it can be returned to a subclass for reuse.
     *
     * @param outputBuffer The output buffer to discard.
     */
    protected void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        // This returns the buffer to the pool and wakes the decode loop if queued input was
        // waiting for a free output.
        synchronized (lock) {
            releaseOutputBufferInternal(outputBuffer);
            maybeNotifyDecodeLoop();
        }
    }

    /**
     * Creates a new input buffer.
     */
    protected abstract DecoderInputBuffer createInputBuffer();

    /**
     * Creates a new output buffer.
     */
    protected abstract DecoderOutputBuffer createOutputBuffer();

    /**
     * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
     *
     * @param inputBuffer The buffer to decode.
     * @param outputBuffer The output buffer to store decoded data.
     * @param reset Whether the decoder must be reset before decoding.
     * @return A decoder exception if decoding failed, otherwise null.
     */
    protected abstract DecoderException decodeInputBuffer(
            DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset);

    /**
     * Creates a decoder exception for an unexpected error thrown during {@link #decodeInputBuffer}.
     * This method is called when a {@link RuntimeException} or {@link OutOfMemoryError} is thrown
     * during decoding.
     */
    protected abstract DecoderException createUnexpectedDecodeException(Throwable error);

    @Override
    public final void flush() {
        synchronized (lock) {
            // This makes the next decode reset the decoder, and makes a decode already in progress
            // drop its output.
            flushed = true;
            skippedOutputBufferCount = 0;
            if (dequeuedInputBuffer != null) {
                releaseInputBuffer(dequeuedInputBuffer);
                dequeuedInputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                releaseInputBuffer((DecoderInputBuffer) queuedInputBuffers.removeFirst());
            }
            // Queued outputs go back through their own releaseOutputBuffer. The lock is reentrant,
            // so if that calls releaseOutputBuffer(DecoderOutputBuffer), it does not deadlock
            // here.
            while (!queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) queuedOutputBuffers.removeFirst()).releaseOutputBuffer();
            }
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            // This wakes the decode thread so it sees released and exits; join then waits for any
            // decode in progress to finish.
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // The interrupt status is restored rather than swallowed; the decode thread may still
            // be running in that case.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final DecoderInputBuffer dequeueInputBuffer() {
        synchronized (lock) {
            maybeThrowException();

            // Only one input buffer may be out at a time. A null result leaves none out, so
            // calling again is allowed.
            Preconditions.checkState(dequeuedInputBuffer == null);
            dequeuedInputBuffer =
                    availableInputBufferCount == 0
                            ? null
                            : availableInputBuffers[--availableInputBufferCount];

            return dequeuedInputBuffer;
        }
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        queueInputBufferInternal((DecoderInputBuffer)inputBuffer);
    }

    @Override
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }
            // Outputs are returned in the order they were decoded.
            return (DecoderOutputBuffer) queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        synchronized (lock) {
            // Only allowed while all input buffers are available, or after a flush.
            Preconditions.checkState(availableInputBufferCount == availableInputBuffers.length || flushed);
            this.outputStartTimeUs = outputStartTimeUs;
        }
    }

    /**
     * Sets the initial size of the available input buffers.
     *
     * @param size The input buffer size in bytes.
     */
    protected final void setInitialInputBufferSize(int size) {
        // There shouldn't be any dequeued buffers when this method is called.
        Preconditions.checkState(availableInputBufferCount == availableInputBuffers.length);
        // This applies to every pooled buffer, so it is only valid while none is dequeued or
        // queued.
        for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }

    /**
     * Called by the decode loop to decide whether a buffer should be output given its
     * timestamp. Output if no start time is set or the timestamp is equal to or after it.
     */
    protected final boolean shouldOutput(long bufferTimeUs) {
        synchronized (lock) {
            // For example, with a start time of 1000000, a buffer at 999000 is skipped and one at
            // 1000000 is output.
            return (outputStartTimeUs == C.TIME_UNSET || bufferTimeUs >= outputStartTimeUs);
        }
    }

    private void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
        inputBuffer.clear();
        // This pushes the buffer back onto the free stack; the caller must hold the lock.
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    /**
     * Releases the output buffer and makes it available for use. Must only be called while
     * holding the lock.
     */
    private void releaseOutputBufferInternal(DecoderOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }

    private boolean hasDecodableInput() {
        // Decoding needs both a queued input and a free output buffer; without a free output,
        // queued input waits for a release.
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    private void maybeNotifyDecodeLoop() {
        if (hasDecodableInput()) {
            lock.notify();
        }
    }

    private void runDecodeLoop() {
        try {
            // decodeLoop() returns false once the thread should terminate.
            while (decodeLoop()) {
            }
        } catch (InterruptedException e) {
            // An interruption ends the decode thread with an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    private boolean decodeLoop() throws InterruptedException {
        DecoderInputBuffer inputBuffer;
        DecoderOutputBuffer outputBuffer;
        boolean resetDecoder;

        synchronized (lock) {
            // Don't decode while the thread should remain idle.
            while (!released && !hasDecodableInput()) {
                lock.wait();
            }
            if (released) {
                return false;
            }

            // Input is decoded in queue order.
            inputBuffer = (DecoderInputBuffer) queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];

            // The flush flag is consumed here, so exactly one decode after a flush runs with reset
            // set.
            resetDecoder = flushed;
            flushed = false;
        }

        // Decoding runs without the lock, so callers can dequeue and queue meanwhile. An
        // end-of-stream input yields an output carrying only that flag.
        if (inputBuffer.isEndOfStream()) {
            outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        } else {
            outputBuffer.timeUs = inputBuffer.timeUs;

            if (inputBuffer.isFirstSample()) {
                outputBuffer.addFlag(C.BUFFER_FLAG_FIRST_SAMPLE);
            }

            // Mark buffers before the output start time to be skipped.
            if (!shouldOutput(inputBuffer.timeUs)) {
                outputBuffer.shouldBeSkipped = true;
            }

            // Try to decode the buffer and get decoding result
            @Nullable
            DecoderException decoderException;
            // RuntimeException and OutOfMemoryError from the subclass are converted so they reach
            // callers instead of ending the thread unreported.
            try {
                decoderException = decodeInputBuffer(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                decoderException = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                decoderException = createUnexpectedDecodeException(e);
            }
            if (decoderException != null) {
                synchronized (lock) {
                    this.decoderException = decoderException;
                }
                // Storing the exception ends the loop, and every later dequeue or queue call
                // rethrows it.
                return false;
            }
        }

        synchronized (lock) {
            // A flush during the decode makes this output stale, so it is dropped.
            if (flushed) {
                outputBuffer.releaseOutputBuffer();
            } else if (outputBuffer.shouldBeSkipped) {
                // For example, three skipped buffers before an output give it a count of 3, and
                // the counter restarts at 0.
                skippedOutputBufferCount++;
                outputBuffer.releaseOutputBuffer();
            } else {
                // Record how many buffers were skipped before this one.
                outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    private void maybeThrowException() {
        DecoderException decoderException = this.decoderException;
        if (decoderException != null) {
            // This rethrows the checked DecoderException unchanged without declaring it. It is
            // never cleared, so each later call throws again. Every caller holds the lock.
            throw DecoderBase.<RuntimeException>sneakyThrow(decoderException);
        }
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final void queueInputBufferInternal(DecoderInputBuffer inputBuffer) {
        synchronized (lock) {
            maybeThrowException();

            // Only the buffer from the latest dequeueInputBuffer may be queued.
            Preconditions.checkArgument(inputBuffer == dequeuedInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            // Clearing it lets the next dequeueInputBuffer pass its state check.
            dequeuedInputBuffer = null;
        }
    }

}
