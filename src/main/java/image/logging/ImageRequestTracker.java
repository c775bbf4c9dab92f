/*
 * Records an image controller's lifecycle into one ImagePerfState. Submit, intermediate, final,
 * failure and release each stamp a clock time, set the controller id and move the load status.
 * Status and visibility changes go through updateStatus and notifyVisibility, which write the
 * trace and then call the listeners. With visibleOnRequest, submit and release also mark
 * visibility, while failure always marks the image invisible. close resets the whole trace.
 */
package image.logging;

import action.runner.Clock;

import com.facebook.drawee.drawable.VisibilityCallback;
import com.facebook.fresco.ui.common.BaseControllerListener2;
import com.facebook.fresco.ui.common.ControllerListener2;
import com.facebook.fresco.ui.common.ImagePerfState;
import com.facebook.imagepipeline.image.ImageInfo;

import image.listener.ImageStateListener;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;

import java.io.Closeable;


/**
 * Drives one ImagePerfState through load states and visibility. Each change goes to the main
 * listener and, when set, to the extra listener. The trace is shared across requests, so onSubmit
 * clears it first.
 */
public class ImageRequestTracker extends BaseControllerListener2 implements Closeable, VisibilityCallback {
    private final Clock clock;
    /**
     * Optional second receiver of every status and visibility event. When it is null, only the
     * main listener is called.
     */
    private ImageStateListener extraListener = null;
    private final ImageStateListener listener;
    private final ImagePerfState trace;
    private final boolean visibleOnRequest;
    public ImageRequestTracker(Clock clock, ImagePerfState requestTrace, ImageStateListener listener) {
        // Defaults visibleOnRequest to true, so submit and release also drive visibility.
        this(clock, requestTrace, listener, /* visibleOnRequest= */ true);
    }

    public ImageRequestTracker(Clock clock, ImagePerfState trace, ImageStateListener listener, boolean visibleOnRequest) {
        this.clock = clock;
        this.trace = trace;
        this.listener = listener;
        this.visibleOnRequest = visibleOnRequest;
    }

    public void markVisible(ImagePerfState trace, long timestamp) {
        trace.setVisible(true);
        trace.setVisibilityEventTimeMs(timestamp);
        notifyVisibility(trace, VisibilityState.VISIBLE);
    }

    private void markInvisible(ImagePerfState trace, long timestamp) {
        trace.setVisible(false);
        trace.setInvisibilityEventTimeMs(timestamp);
        notifyVisibility(trace, VisibilityState.INVISIBLE);
    }

    private void updateStatus(ImagePerfState trace, ImageLoadStatus status) {
        // The status is stored before the listeners run, so they read the new value from the
        // trace.
        trace.setImageLoadStatus(status);
        this.listener.onLoadStatusChanged(trace, status);
        ImageStateListener l = this.extraListener;
        if (l != null) {
            l.onLoadStatusChanged(trace, status);
        }
    }

    private void notifyVisibility(ImagePerfState trace, VisibilityState state) {
        this.listener.onVisibilityChanged(trace, state);
        ImageStateListener l = this.extraListener;
        if (l != null) {
            l.onVisibilityChanged(trace, state);
        }
    }

    // region BaseControllerListener
    @Override
    public void onSubmit(String id, Object callerContext, ControllerListener2.Extras controllerId) {
        // One reading serves both the submit time and the visibility time, so the two match
        // exactly.
        long timestamp = clock.now();
        // Only point timestamps are cleared here, while releaseSession clears the whole trace.
        trace.resetPointsTimestamps();
        trace.setControllerSubmitTimeMs(timestamp);
        trace.setControllerId(id);
        trace.setCallerContext(callerContext);
        trace.setExtraData(controllerId);
        updateStatus(trace, ImageLoadStatus.REQUESTED);
        if (visibleOnRequest) {
            markVisible(trace, timestamp);
        }
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, ControllerListener2.Extras controllerId) {
        // Throws ClassCastException if imageInfo is not an ImageInfo.
        onSuccess(id, (ImageInfo) imageInfo, controllerId);
    }

    @Override
    public void onRelease(String id, ControllerListener2.Extras controllerId) {
        long timestamp = clock.now();
        trace.setExtraData(controllerId);
        trace.setControllerId(id);
        updateStatus(trace, ImageLoadStatus.RELEASED);
        // Release marks the image invisible only when visibleOnRequest is set, mirroring onSubmit.
        if (visibleOnRequest) {
            markInvisible(trace, timestamp);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        // Casts like onFinalImageSet, so an argument that is not an ImageInfo throws
        // ClassCastException.
        onIntermediateImage(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable, ControllerListener2.Extras controllerId) {
        long timestamp = clock.now();
        trace.setExtraData(controllerId);
        trace.setControllerFailureTimeMs(timestamp);
        trace.setControllerId(id);
        trace.setErrorThrowable(throwable);
        updateStatus(trace, ImageLoadStatus.ERROR);
        // Unlike release, failure marks the image invisible whatever visibleOnRequest is.
        markInvisible(trace, timestamp);
    }

    // endregion

    public void onSuccess(String id, ImageInfo imageInfo, ControllerListener2.Extras controllerId) {
        // The same reading fills both the final-image-set time and the request end time. For
        // example, a clock reading of 1500 sets both to 1500.
        long timestamp = clock.now();
        trace.setExtraData(controllerId);
        trace.setControllerFinalImageSetTimeMs(timestamp);
        trace.setImageRequestEndTimeMs(timestamp);
        trace.setControllerId(id);
        trace.setImageInfo(imageInfo);
        updateStatus(trace, ImageLoadStatus.SUCCESS);
    }

    public void onIntermediateImage(String id, ImageInfo imageInfo) {
        // Sets no request end time, so only the final image closes the request timing.
        long timestamp = clock.now();
        trace.setControllerIntermediateImageSetTimeMs(timestamp);
        trace.setControllerId(id);
        trace.setImageInfo(imageInfo);
        updateStatus(trace, ImageLoadStatus.INTERMEDIATE_AVAILABLE);
    }


    @Override
    public void onVisibilityChange(boolean isVisible) {
        if (isVisible) {
            // Each visibility change takes a fresh clock reading, independent of the submit time.
            markVisible(trace, clock.now());
        } else {
            markInvisible(trace, clock.now());
        }
    }


    @Override
    public void onDraw() {
        // No-op
    }


    public void releaseSession() {
        // Clears the whole trace rather than only point timestamps. close delegates here, so
        // try-with-resources ends the session.
        trace.reset();
    }

    @Override
    public void close() {
        releaseSession();
    }
}
