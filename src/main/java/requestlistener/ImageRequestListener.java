package requestlistener;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Callbacks for the life of one image request; every callback does nothing unless overridden.
 */
public abstract class ImageRequestListener {
    public void onRequestStart(ImageRequest request, String callerContext, boolean isPrefetch) {
    }

    public void onRequestSuccess(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    }

    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    }

    public void onRequestRelease(String requestId) {
    }
}
