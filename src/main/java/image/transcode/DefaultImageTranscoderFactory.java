package image.transcode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoder;

public class DefaultImageTranscoderFactory implements ImageTranscoderFactory {
    private final int mJpegQuality;

    public DefaultImageTranscoderFactory(int i) {
        this.mJpegQuality = i;
    }

    @Override
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean z) {
        // imageFormat is ignored: every request gets a JpegTranscoder with the configured quality
        // and z.
        return new SimpleImageTranscoder(z, this.mJpegQuality);
    }
}
