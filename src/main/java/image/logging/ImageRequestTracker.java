package image.logging;

import action.runner.Clock;

import display.AccountDisplayDetails;

import image.listener.BaseControllerListener;
import image.listener.ControllerListener;
import image.listener.ImageStateListener;
import image.listener.RequestTrace;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;

import java.io.Closeable;

import visibility.VisibilityCallback;

/**
 * Drives one RequestTrace through load states and visibility. Each change goes to the main
 * listener and, when set, to the extra listener. The trace is shared across requests, so onSubmit
 * clears it first.
 */
public class ImageRequestTracker extends BaseControllerListener implements Closeable, VisibilityCallback {
    private final Clock clock;
    private ImageStateListener extraListener = null;
    private final ImageStateListener listener;
    private final RequestTrace trace;
    /**
     * When true, submit marks the image visible and release marks it invisible, without waiting
     * for onVisibilityChanged.
     */
    private final boolean visibleOnRequest;
    public ImageRequestTracker(Clock clock, RequestTrace requestTrace, ImageStateListener listener) {
        this(clock, requestTrace, listener, /* visibleOnRequest= */ true);
    }

    public ImageRequestTracker(Clock clock, RequestTrace trace, ImageStateListener listener, boolean visibleOnRequest) {
        this.clock = clock;
        this.trace = trace;
        this.listener = listener;
        this.visibleOnRequest = visibleOnRequest;
    }

    /**
     * The flag and time are set before listeners are told, so listeners read the updated trace.
     */
    public void markVisible(RequestTrace trace, long timestamp) {
        trace.setVisible(true);
        trace.setVisibleTime(timestamp);
        notifyVisibility(trace, VisibilityState.VISIBLE);
    }

    private void markInvisible(RequestTrace trace, long timestamp) {
        trace.setVisible(false);
        trace.setInvisibleTime(timestamp);
        notifyVisibility(trace, VisibilityState.INVISIBLE);
    }

    private void updateStatus(RequestTrace trace, ImageLoadStatus status) {
        trace.setStatus(status);
        this.listener.onLoadStatusChanged(trace, status);
        // The field is read once into a local, so the null check and the call see the same
        // listener.
        ImageStateListener l = this.extraListener;
        if (l != null) {
            l.onLoadStatusChanged(trace, status);
        }
    }

    private void notifyVisibility(RequestTrace trace, VisibilityState state) {
        this.listener.onVisibilityChanged(trace, state);
        ImageStateListener l = this.extraListener;
        if (l != null) {
            l.onVisibilityChanged(trace, state);
        }
    }

    // region BaseControllerListener
    @Override
    public void onSubmit(String id, Object callerContext, ControllerListener.Id controllerId) {
        long timestamp = clock.now();
        // Reset must come first. Anything set before it would be wiped.
        trace.reset();
        trace.setSubmitTime(timestamp);
        trace.setImageId(id);
        trace.setCallerContext(callerContext);
        trace.setControllerId(controllerId);
        // Status is reported before visibility, so listeners see REQUESTED before VISIBLE. Both
        // use the same timestamp.
        updateStatus(trace, ImageLoadStatus.REQUESTED);
        if (visibleOnRequest) {
            markVisible(trace, timestamp);
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, ControllerListener.Id controllerId) {
        // Throws ClassCastException if imageInfo is not an AccountDisplayDetails.
        onSuccess(id, (AccountDisplayDetails) imageInfo, controllerId);
    }

    @Override
    public void onRelease(String id, ControllerListener.Id controllerId) {
        long timestamp = clock.now();
        trace.setControllerId(controllerId);
        trace.setImageId(id);
        updateStatus(trace, ImageLoadStatus.RELEASED);
        if (visibleOnRequest) {
            markInvisible(trace, timestamp);
        }
    }

    @Override
    public void onIntermediateResult(String id, Object imageInfo) {
        onIntermediateImage(id, (AccountDisplayDetails) imageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable, ControllerListener.Id controllerId) {
        long timestamp = clock.now();
        trace.setControllerId(controllerId);
        trace.setFailureTime(timestamp);
        trace.setImageId(id);
        trace.setFailure(throwable);
        updateStatus(trace, ImageLoadStatus.ERROR);
        // Failure always marks the image invisible, whatever visibleOnRequest is.
        markInvisible(trace, timestamp);
    }

    // endregion

    public void onSuccess(String id, AccountDisplayDetails imageInfo, ControllerListener.Id controllerId) {
        long timestamp = clock.now();
        trace.setControllerId(controllerId);
        trace.setFinalImageTime(timestamp);
        trace.setRequestStartTime(timestamp);
        trace.setImageId(id);
        trace.setImageInfo(imageInfo);
        updateStatus(trace, ImageLoadStatus.SUCCESS);
    }

    public void onIntermediateImage(String id, AccountDisplayDetails imageInfo) {
        long timestamp = clock.now();
        trace.setIntermediateTime(timestamp);
        trace.setImageId(id);
        trace.setImageInfo(imageInfo);
        updateStatus(trace, ImageLoadStatus.INTERMEDIATE_AVAILABLE);
    }


    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            markVisible(trace, clock.now());
        } else {
            markInvisible(trace, clock.now());
        }
    }


    @Override
    public void onDraw() {
        // No-op
    }


    /**
     * close() delegates here, so try-with-resources ends the session.
     */
    public void releaseSession() {
        trace.release();
    }

    @Override
    public void close() {
        releaseSession();
    }
}
