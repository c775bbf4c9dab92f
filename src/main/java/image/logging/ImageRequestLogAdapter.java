/*
 * Forwards image pipeline request callbacks into a shared ImagePerfState, stamping each with the
 * injected clock's time. Start and release write the start-time field, while success and failure
 * write the end time. Each event also records the request, id and prefetch flag when it receives
 * them.
 */
package image.logging;

import action.runner.Clock;

import com.facebook.imagepipeline.request.ImageRequest;

import com.facebook.fresco.ui.common.ImagePerfState;

import requestlistener.ImageRequestListener;

/**
 * Copies each request callback into the one ImagePerfState it was given. Every callback overwrites
 * earlier values, so the trace holds only the fields of the latest event, timed by the injected
 * clock.
 */
public class ImageRequestLogAdapter extends ImageRequestListener {

    private final Clock clock;
    private final ImagePerfState logger;

    public ImageRequestLogAdapter(Clock clock, ImagePerfState logger) {
        this.clock = clock;
        this.logger = logger;
    }

    @Override
    public void onRequestStart(ImageRequest request, String callerContext, boolean isPrefetch) {
        // Reads the clock once per callback, so an injected test clock controls every recorded
        // time.
        this.logger.setImageRequestStartTimeMs(this.clock.now());
        this.logger.setImageRequest(request);
        this.logger.setRequestId(callerContext);
        this.logger.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestSuccess(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        this.logger.setImageRequestEndTimeMs(this.clock.now());
        this.logger.setImageRequest(request);
        // Only this callback stores callerContext, so after a failure or release the trace still
        // holds the value from an earlier event.
        this.logger.setCallerContext(callerContext);
        this.logger.setRequestId(requestId);
        this.logger.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        // The throwable is not recorded here, and any field this callback skips keeps its prior
        // value.
        this.logger.setImageRequestEndTimeMs(this.clock.now());
        this.logger.setImageRequest(request);
        this.logger.setRequestId(requestId);
        this.logger.setPrefetch(isPrefetch);
    }

    @Override
    public void onRequestRelease(String requestId) {
        this.logger.setImageRequestStartTimeMs(this.clock.now());
        this.logger.setRequestId(requestId);
    }
}
