/*
 * Contract for a component that rewrites an encoded image into another format. Callers can ask
 * canTranscode and supportsFormat whether an input, rotation, resize and output format are
 * handled, then call transcode to write the result to a stream. getIdentifier names the
 * implementation.
 */
package image.transcode;

import android.graphics.ColorSpace;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;

import java.io.OutputStream;

public interface ImageTranscoder {
    boolean canTranscode(EncodedImage input, RotationOptions typedInput, ResizeOptions output);

    String getIdentifier();

    boolean supportsFormat(ImageFormat outputFormat);

    ImageTranscodeResult transcode(
            EncodedImage input,
            OutputStream outputStream,
            RotationOptions inputOptions,
            ResizeOptions outputOptions,
            ImageFormat outputFormat,
            Integer jpegQuality,
            ColorSpace colorSpace
    );
}
