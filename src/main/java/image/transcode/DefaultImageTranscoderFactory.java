package image.transcode;

import imageformat.ImageFormat;

public class DefaultImageTranscoderFactory implements ImageTranscoderFactory {
    private final int mJpegQuality;

    public DefaultImageTranscoderFactory(int i) {
        this.mJpegQuality = i;
    }

    @Override
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean z) {
        // imageFormat is ignored: every request gets a JpegTranscoder with the configured quality
        // and z.
        return new JpegTranscoder(z, this.mJpegQuality);
    }
}
