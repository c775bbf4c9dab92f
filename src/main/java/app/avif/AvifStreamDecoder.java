/*
 * Glide ResourceDecoder for AVIF data that arrives as an InputStream. handles reads the stream
 * header through the stored parsers and ArrayPool, and accepts both still and animated AVIF.
 * decode reads the stream into a ByteBuffer and passes it to the AvifDecoder, together with the
 * target width, height and options.
 */
package app.avif;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Decoder for avif images. Simply wraps AvifDecoder and include parsing step.
 */
public final class AvifStreamDecoder implements ResourceDecoder {
  private final AvifDecoder decoder;
  private final ArrayPool arrayPool;
  /**
   * Header parsers for ImageHeaderParserUtils.getType. Unlike decoder and arrayPool, this field is
   * stored without a null check.
   */
  private final List parsers;

  public AvifStreamDecoder(
      List parsers, AvifDecoder decoder, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.decoder = Preconditions.checkNotNull(decoder);
    this.arrayPool = Preconditions.checkNotNull(arrayPool);
  }

  @Override
  public boolean handles(
      Object source, Initializable options) throws IOException {
    // The cast is unchecked, so a source that is not an InputStream throws ClassCastException.
    return isAvif((InputStream) source, options);
  }

  @Override
  public Resource decode(
      Object source,
      int width,
      int height,
      Initializable options)
      throws IOException {
    return decode((InputStream) source, width, height, options);
  }

  public Resource decode(InputStream source, int width, int height, Initializable options)
      throws IOException {
    // fromStream reads the stream to its end, so the whole encoded image is held in memory before
    // the AvifDecoder runs.
    return decoder.decode(ByteBufferUtil.fromStream(source), width, height, options);
  }

  public boolean isAvif(InputStream source, Initializable options) throws IOException {
    final ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, source, arrayPool);
    return type.equals(ImageHeaderParser.ImageType.AVIF)
        || type.equals(ImageHeaderParser.ImageType.ANIMATED_AVIF);
  }
}
