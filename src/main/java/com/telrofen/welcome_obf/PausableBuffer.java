/*
 * Gates an Observable with a second Observable of Boolean values. Every source item goes into a
 * queue, and the queue is passed to the downstream only while the latest valve value is true; a
 * false value holds items until a later true. PausableBuffer acts both as the Observable and as
 * the ObservableTransformer, and apply copies its valve settings onto a new upstream. On each
 * subscription a PausableSubscriber is handed to the downstream, then subscribed to the valve and
 * then to the source, and source items, valve values and errors all meet in its serialized drain
 * loop. Errors from either side, and a completed valve, end the stream with onError.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.ui.document_capture.view.DocumentCaptureScreenKt$TitleLambda;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

final class PausableBuffer extends io.reactivex.Observable implements io.reactivex.ObservableTransformer {

    private static int guardCounter;
    private static int guardSeed = 1;
    /**
     * PausableBuffers leaves this null; apply creates a copy of this object whose source is the
     * upstream it receives.
     */
    private io.reactivex.Observable source;
    private io.reactivex.ObservableSource valve;
    /**
     * Starting state of the subscriber's gate: true lets items flow before the valve has emitted
     * anything.
     */
    private boolean startOpen;
    /**
     * Link size for each SpscLinkedArrayQueue; that queue grows past it, so this does not cap how
     * many items can be buffered.
     */
    private int bufferSize;


    /**
     * Constructor.
     *
     * @param source The Observable to pause/resume and buffer
     * @param valve  The Observable that controls the pause/resume
     */
    PausableBuffer(io.reactivex.Observable source, io.reactivex.ObservableSource valve, boolean startOpen, int bufferSize) {
        this.source = source;
        this.valve = valve;
        this.startOpen = startOpen;
        this.bufferSize = bufferSize;
    }

    /**
     * Copies valve, startOpen and bufferSize onto a new instance wired to the given source and
     * leaves this one unchanged, so one transformer can be applied to several upstreams.
     */
    private io.reactivex.Observable withSource(io.reactivex.Observable source) {
        PausableBuffer withSource = new PausableBuffer(source, this.valve, this.startOpen, this.bufferSize);
        int i = guardSeed + 125;
        guardCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 5 / 0;
        }
        return withSource;
    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        guardSeed = (guardCounter + 53) % 128;
        io.reactivex.Observable withSource = withSource(upstream);
        int i = guardCounter + 103;
        guardSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return withSource;
    }


    @Override
    protected final void subscribeActual(io.reactivex.Observer s) {
        // A new subscriber is made for each subscription, so every downstream has its own queue,
        // gate and error state.
        PausableBuffer.PausableSubscriber pausable = new PausableBuffer.PausableSubscriber<>(s, bufferSize, startOpen);
        // The downstream must hold its Disposable before any onNext, and items can arrive as soon
        // as the source is subscribed.
        s.onSubscribe(pausable);
        // The valve is subscribed before the source, so a value the valve emits at once on
        // subscription sets the gate before the first source item is drained.
        valve.subscribe(pausable.valveSubscriber);
        source.subscribe(pausable);
        guardCounter = (guardSeed + 5) % 128;
    }

    /**
     * Extends AtomicInteger to use it as drain's work-in-progress counter: only the caller that
     * raises it from zero runs the loop, and other callers just add to it so the running loop goes
     * round again. It is also the Disposable the downstream receives.
     */
    static final class PausableSubscriber<T> extends AtomicInteger implements io.reactivex.Observer, io.reactivex.disposables.Disposable {
        private static int stateSeed;
        private static int stateCounter = 1;
        /**
         * The subscriber we are pausing/resuming.
         */
        private io.reactivex.Observer downstream;

        /**
         * The buffered items.
         */
        private io.reactivex.internal.fuseable.SimplePlainQueue queue;
        /**
         * The subscriber to the valve observable.
         */
        final PausableBuffer.PausableSubscriber<T>.ValveSubscriber valveSubscriber;
        /**
         * The paused/resumed state.
         */
        private volatile boolean paused;

        /**
         * Errors signalled by the source or the valve.
         */
        private AtomicThrowable errors;

        /**
         * The reference containing the upstream disposable.
         */
        private AtomicReference<io.reactivex.disposables.Disposable> upstreamDisposable;

        /**
         * Used to inform the downstream and upstream that we are cancelled.
         */
        private volatile boolean cancelled;

        /**
         * Set when the "upstream" completes normally.
         */
        private volatile boolean done;

        /**
         * Constructor.
         *
         * @param downstream The subscriber we are pausing/resuming.
         * @param paused     The paused/resumed state
         */
        PausableSubscriber(io.reactivex.Observer downstream, int bufferSize, boolean paused) {
            this.downstream = downstream;
            this.queue = new io.reactivex.internal.queue.SpscLinkedArrayQueue(bufferSize);
            // drain treats this flag as open: items are emitted only while it is true. It starts
            // from PausableBuffer's startOpen.
            this.paused = paused;
            // ValveSubscriber is an inner class and captures this subscriber as its owner; it has
            // to exist before subscribeActual subscribes it to the valve right after construction.
            this.valveSubscriber = new ValveSubscriber();

            // Gathers errors from both the source and the valve; addThrowable merges several into
            // one, and drain terminates the container to send a single onError.
            this.errors = new AtomicThrowable();
            // Holds the source's disposable, so dispose can cancel the source even before
            // onSubscribe has stored it.
            this.upstreamDisposable = new AtomicReference<>();
        }

        /**
         * Runs either the enqueue handler or the cancelled-state reader, chosen by the given codes.
         */
        public static Object dispatch(int code, int firstSalt, int offsetCode, int secondSalt, int thirdSalt,
                Object[] args, int fourthSalt) {
            // Routes a call from isDisposed or onNext to readCancelled or enqueue, choosing by a
            // comparison over its integer arguments; args holds this subscriber first and, for
            // onNext, the item second.
            int notOffset = ~offsetCode;
            int notFourth = ~fourthSalt;
            int fourthOnly = ~(notFourth | offsetCode);
            int mixedBits = ~(notOffset | fourthSalt) | ~(notFourth | code) | fourthOnly;
            int notCode = ~code;
            int offsetBits = fourthOnly | ~(notCode | offsetCode);
            int codeBits = ~(fourthSalt | (notOffset | notCode)) | ~(notCode | notFourth | offsetCode);
            int mix = code + offsetCode + thirdSalt + -1369571145 * firstSalt + -720088171 * secondSalt;
            int mixSquared = mix * mix;
            int checksum = code * -1931095572 - 2087550970 + offsetCode * -1931094842 + mixedBits * -365
                    + offsetBits * 365 + codeBits * 365 + thirdSalt * -1931095207 + firstSalt * -789048161
                    + secondSalt * 356376013 + mixSquared * 423362560;
            if (-954023988 * code - 252706816 + -260227018 * offsetCode + -346898485 * mixedBits
                    + offsetBits * 346898485 + 346898485 * codeBits + -607125504 * thirdSalt + 565182464 * firstSalt
                    + 1611661312 * secondSalt + -409206784 * mixSquared + checksum * checksum * -1901854720
                    != 1) {
                return enqueue(args);
            }
            return readCancelled(args);
        }

        /**
         * Every item is queued first and then drained, even while the gate is open, so it cannot
         * overtake items buffered earlier.
         */
        private static Object enqueue(Object[] args) {
            PausableSubscriber pausableSubscriber = (PausableSubscriber) args[0];
            Object next = args[1];
            stateCounter = (stateSeed + 65) % 128;
            pausableSubscriber.queue.offer(next);
            pausableSubscriber.drain();
            int i = stateSeed + 125;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return null;
        }

        /**
         * Reads the volatile cancelled flag of the subscriber in args, which dispose sets.
         */
        private static Object readCancelled(Object[] args) {
            PausableSubscriber pausableSubscriber = (PausableSubscriber) args[0];
            stateSeed = (stateCounter + 71) % 128;
            boolean cancelledFrom = pausableSubscriber.cancelled;
            int i = stateSeed + 115;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                int trap = 46 / 0;
                return cancelledFrom;
            }
            return cancelledFrom;
        }

        @Override
        public final boolean isDisposed() {
            Object[] args = {this};
            int firstSalt = DocumentCaptureScreenKt$TitleLambda.nextFreeMemory();
            int secondSalt = DocumentCaptureScreenKt$TitleLambda.nextFreeMemory();
            return (Boolean) dispatch(1183532625, DocumentCaptureScreenKt$TitleLambda.nextFreeMemory(), -1183532624,
                    DocumentCaptureScreenKt$TitleLambda.nextFreeMemory(), secondSalt, args, firstSalt);
        }

        @Override
        public final void dispose() {
            stateCounter = (stateSeed + 115) % 128;
            // Setting cancelled first makes a running drain loop stop at its next check and clear
            // the queue; the two dispose calls then cancel the source and the valve.
            cancelled = true;
            DisposableHelper.dispose(this.upstreamDisposable);
            DisposableHelper.dispose(this.valveSubscriber);
            int i = stateCounter + 63;
            stateSeed = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        @Override
        public final void onSubscribe(io.reactivex.disposables.Disposable d) {
            stateSeed = (stateCounter + 41) % 128;
            // setOnce keeps the first disposable; if dispose already ran, the incoming one is
            // disposed at once.
            DisposableHelper.setOnce(this.upstreamDisposable, d);
            int i = stateSeed + 27;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }

        @Override
        public final void onNext(Object t) {
            Object[] args = {this, t};
            int firstSalt = DocumentCaptureScreenKt$TitleLambda.nextFreeMemory();
            int secondSalt = DocumentCaptureScreenKt$TitleLambda.nextFreeMemory();
            dispatch(1952310449, DocumentCaptureScreenKt$TitleLambda.nextFreeMemory(), -1952310449,
                    DocumentCaptureScreenKt$TitleLambda.nextFreeMemory(), secondSalt, args, firstSalt);
        }

        @Override
        public final void onError(Throwable t) {
            int i = stateCounter + 105;
            stateSeed = i % 128;
            if (i % 2 != 0) {
                errors.addThrowable(t);
                throw null;
            }
            // Once the error container has been terminated by the drain loop, addThrowable fails
            // and the error cannot reach the downstream; it goes to io.reactivex.plugins.RxJavaPlugins.s instead.
            if (errors.addThrowable(t)) {
                stateSeed = (stateCounter + 27) % 128;
                drain();
                return;
            }
            io.reactivex.plugins.RxJavaPlugins.onError(t);
        }

        @Override
        public final void onComplete() {
            stateSeed = (stateCounter + 101) % 128;
            // Completion is not sent straight away: drain emits it only once the queue is empty
            // while the gate is open, so items buffered while closed are delivered first.
            done = true;
            drain();
            stateSeed = (stateCounter + 23) % 128;
        }

        /**
         * Entry for valve-side failures: both a valve error and a valve completion reach onError
         * through here and share the error container with source errors.
         */
        final void propagateError(Throwable t) {
            int i = stateSeed + 45;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                onError(t);
                throw null;
            }
            onError(t);
        }

        final void onValveComplete() {
            // A completed valve is turned into a failure of the whole stream, carrying this
            // message.
            propagateError(new IllegalStateException("The valve source completed unexpectedly."));
            stateSeed = (stateCounter + 107) % 128;
        }

        /**
         * Only a true value drains, flushing what was buffered while closed; a false value only
         * closes the gate, and items keep queueing until a later true.
         */
        final void setPaused(boolean paused) {
            this.paused = paused;
            if (paused) {
                int i = stateCounter + 75;
                stateSeed = i % 128;
                if (i % 2 != 0) {
                    drain();
                    throw null;
                }
                drain();
            }
            int i = stateSeed + 87;
            stateCounter = i % 128;
            if (i % 2 == 0) {
                int trap = 77 / 0;
            }
        }

        private void drain() {
            // A concurrent or reentrant call only raises the counter, and the thread already
            // looping sees a non-zero addAndGet result and runs another pass. Example: the loop
            // holds missed 1 and two more calls raise the count to 3; addAndGet(-1) gives 2, so
            // the loop repeats, then addAndGet(-2) gives 0 and it exits.
            if (getAndIncrement() == 0) {
                io.reactivex.internal.fuseable.SimplePlainQueue buffered = queue;
                io.reactivex.Observer observer = downstream;
                AtomicThrowable atomicThrowable = errors;
                int missed = 1;
                while (!cancelled) {
                    // Errors take priority over buffered items and over the gate: once an error is
                    // recorded, the queue is dropped, source and valve are disposed, and the
                    // downstream gets one onError even while the gate is closed.
                    if (atomicThrowable.get() != null) {
                        int i = stateSeed + 81;
                        stateCounter = i % 128;
                        if (i % 2 != 0) {
                            Throwable th = atomicThrowable.terminate();
                            buffered.clear();
                            DisposableHelper.dispose(this.upstreamDisposable);
                            DisposableHelper.dispose(this.valveSubscriber);
                            observer.onError(th);
                            return;
                        }
                        Throwable th = atomicThrowable.terminate();
                        buffered.clear();
                        DisposableHelper.dispose(this.upstreamDisposable);
                        DisposableHelper.dispose(this.valveSubscriber);
                        observer.onError(th);
                        throw null;
                    }
                    // While the gate is closed nothing is polled, so items stay queued and
                    // completion waits; the loop falls through to the missed accounting.
                    if (paused) {
                        boolean isDone = done;
                        Object poll = buffered.poll();
                        boolean empty = poll == null;
                        // done is read before poll, so an empty poll after seeing done means every
                        // item was already emitted and completion can follow.
                        if (isDone) {
                            stateCounter = (stateSeed + 27) % 128;
                            if (empty) {
                                // The source has already completed, so only the valve still needs
                                // disposing before onComplete.
                                DisposableHelper.dispose(this.valveSubscriber);
                                observer.onComplete();
                                return;
                            }
                        }
                        if (!empty) {
                            int i = stateCounter + 33;
                            stateSeed = i % 128;
                            if (i % 2 != 0) {
                                observer.onNext(poll);
                                throw null;
                            }
                            observer.onNext(poll);
                            // continue skips the missed accounting, so the loop keeps emitting
                            // until the queue is empty or the gate closes.
                            continue;
                        }
                    }
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
                // Reached only once cancelled is seen, so items still buffered are dropped rather
                // than kept after dispose.
                buffered.clear();
                return;
            }
        }

        /**
         * The subscriber to the valve sub-sequence.
         */
        final class ValveSubscriber extends AtomicReference<io.reactivex.disposables.Disposable> implements io.reactivex.Observer {
            private static int stateSeed;
            private static int stateCounter = 1;


            /**
             * The parent subscriber to notify.
             */
            private PausableBuffer.PausableSubscriber<T> owner;


            /**
             * The AtomicReference this class extends holds the valve's disposable, which the
             * parent's dispose and drain pass to DisposableHelper.dispose.
             */
            ValveSubscriber() {
                this.owner = PausableBuffer.PausableSubscriber.this;
            }

            @Override
            public final void onSubscribe(io.reactivex.disposables.Disposable d) {
                int i = stateSeed + 53;
                stateCounter = i % 128;
                if (i % 2 == 0) {
                    DisposableHelper.setOnce(this, d);
                    int trap = 98 / 0;
                    return;
                }
                // setOnce stores the valve's disposable here, so if the parent was already
                // disposed, the valve is cancelled as soon as it subscribes.
                DisposableHelper.setOnce(this, d);
            }

            private void forwardValve(Boolean paused) {
                stateCounter = (stateSeed + 41) % 128;
                owner.setPaused(paused);
                stateSeed = (stateCounter + 67) % 128;
            }

            @Override
            public final void onNext(Object value) {
                stateCounter = (stateSeed + 117) % 128;
                // Each valve value is cast to Boolean and becomes the new gate state; a value of
                // any other type fails with ClassCastException in this callback.
                forwardValve((Boolean) value);
                int i = stateCounter + 99;
                stateSeed = i % 128;
                if (i % 2 != 0) {
                    int trap = 16 / 0;
                }
            }

            @Override
            public final void onError(Throwable e) {
                stateCounter = (stateSeed + 17) % 128;
                // A valve error is merged with any source errors and sent by drain as the stream's
                // single error.
                owner.propagateError(e);
                int i = stateSeed + 85;
                stateCounter = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public final void onComplete() {
                int i = stateCounter + 33;
                stateSeed = i % 128;
                if (i % 2 != 0) {
                    owner.onValveComplete();
                    int trap = 78 / 0;
                    return;
                }
                // Valve completion ends the whole stream through onValveComplete.
                owner.onValveComplete();
            }
        }
    }
}
