package image.transcode;

import android.graphics.ColorSpace;

import imagedata.ImageData;
import imageformat.ImageFormat;
import imageoptions.InputOptions;
import imageoptions.OutputOptions;

import java.io.OutputStream;

public interface ImageTranscoder {
    boolean canTranscode(ImageData input, InputOptions typedInput, OutputOptions output);

    String getIdentifier();

    boolean supportsFormat(ImageFormat outputFormat);

    /**
     * jpegQuality is a boxed Integer, so callers can pass null, and implementations have to accept
     * that.
     */
    TranscodeResult transcode(
            ImageData input,
            OutputStream outputStream,
            InputOptions inputOptions,
            OutputOptions outputOptions,
            ImageFormat outputFormat,
            Integer jpegQuality,
            ColorSpace colorSpace
    );
}
