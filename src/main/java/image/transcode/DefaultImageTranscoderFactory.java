package image.transcode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoder;

public class DefaultImageTranscoderFactory implements ImageTranscoderFactory {
    private final int mMaxBitmapSize;

    public DefaultImageTranscoderFactory(int maxBitmapSize) {
        this.mMaxBitmapSize = maxBitmapSize;
    }

    @Override
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled) {
        // imageFormat is ignored: every request gets a SimpleImageTranscoder with the configured
        // maximum bitmap size and isResizingEnabled.
        return new SimpleImageTranscoder(isResizingEnabled, this.mMaxBitmapSize);
    }
}
