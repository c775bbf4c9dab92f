package image.transcode;

import com.facebook.imageformat.ImageFormat;

public interface ImageTranscoderFactory {
    /**
     * Returns a transcoder for imageFormat; what isResizingEnabled means is up to each implementation.
     */
    ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled);
}
