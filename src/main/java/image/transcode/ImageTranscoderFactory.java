package image.transcode;

import imageformat.ImageFormat;

public interface ImageTranscoderFactory {
    /**
     * Returns a transcoder for imageFormat; what z means is up to each implementation.
     */
    ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean z);
}
