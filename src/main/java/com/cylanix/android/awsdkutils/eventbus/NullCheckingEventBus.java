/*
 * Wraps another TimedEventBus and checks every object argument for null before forwarding the call
 * to it. A null argument is reported to the ErrorHandler as a NullPointerException instead of
 * being thrown. The call is then dropped: void methods do nothing, and methods with a result
 * return null. Non-null calls reach the delegate unchanged.
 */
package com.cylanix.android.awsdkutils.eventbus;

public class NullCheckingEventBus implements TimedEventBus {
    private final TimedEventBus delegate;
    private final ErrorHandler errorHandler;

    public NullCheckingEventBus(TimedEventBus timedEventBus, ErrorHandler errorHandler) {
        this.delegate = timedEventBus;
        this.errorHandler = errorHandler;
    }

    /**
     * Returns false after reporting, so the caller skips the delegate; if the ErrorHandler itself
     * throws, that exception reaches the caller of the bus method instead.
     */
    private boolean checkNotNull(Object value) {
        if (value == null) {
            this.errorHandler.handle(new NullPointerException("Unexpected null on event bus!"));
            return false;
        }
        return true;
    }

    /**
     * Both arguments go into the message through string concatenation, so a null shows as "null".
     * For example, schedule(event, 500, null) reports "Args: <event>, null".
     */
    private boolean checkNotNullPair(Object value, Object other) {
        if (value == null || other == null) {
            this.errorHandler.handle(new NullPointerException("Unexpected null on event bus! Args: " + value + ", " + other));
            return false;
        }
        return true;
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.TimedEventBus
    public FuturePost schedule(Object event, long delay, String tag) {
        // delay is primitive and unchecked; a null event or tag yields null instead of a FuturePost.
        if (checkNotNullPair(event, tag)) {
            return this.delegate.schedule(event, delay, tag);
        }
        return null;
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
    public void removeSticky(Class cls) {
        if (checkNotNull(cls)) {
            this.delegate.removeSticky(cls);
        }
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.TimedEventBus
    public void removeTag(String tag) {
        if (checkNotNull(tag)) {
            this.delegate.removeTag(tag);
        }
    }

    /**
     * A null class and a missing sticky event both yield null here, so callers cannot tell them
     * apart from the result.
     */
    @Override // com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
    public Object getSticky(Class cls) {
        if (checkNotNull(cls)) {
            return this.delegate.getSticky(cls);
        }
        return null;
    }

    /**
     * Null subscribers are reported and ignored, so no registration takes place.
     */
    @Override // com.cylanix.android.awsdkutils.eventbus.EventRegistry
    public void register(Object subscriber) {
        if (checkNotNull(subscriber)) {
            this.delegate.register(subscriber);
        }
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
    public void postSticky(Object event) {
        if (checkNotNull(event)) {
            this.delegate.postSticky(event);
        }
    }

    @Override // com.cylanix.android.awsdkutils.eventbus.EventRegistry
    public void post(Object event) {
        if (checkNotNull(event)) {
            this.delegate.post(event);
        }
    }
}
