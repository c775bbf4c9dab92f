/*
 * Decodes one encoded animation frame from its reader into a bitmap and paints it at the canvas
 * origin. The caller supplies a bitmap to recycle and a sample size; decoding first tries to write
 * into that bitmap and, if the platform rejects it, decodes again into a new one. draw only
 * forwards to decodeFrame.
 */
package animation.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.io.Reader;
import com.github.penfeizhou.animation.io.Writer;

import java.io.IOException;

public class BitmapFrameRenderer extends Frame
{
    public BitmapFrameRenderer(Reader reader, int frameWidth, int frameHeight)
    {
        super(reader);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Returns the reused bitmap, a new one, or null when the stream yields no image or reading it
     * throws.
     */
    public Bitmap decodeFrame(Canvas canvas, Paint paint, int sampleSize, Bitmap bitmap, Writer mFrameSeqDecoder)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 2 makes a 400×300 frame decode as 200×150; BitmapFactory treats values
        // below 1 as 1.
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        options.inBitmap = bitmap;
        Bitmap result = null;
        try
        {
            // Decode an input stream into a bitmap. If the input stream is null, or
            // cannot be used to decode a bitmap, the function returns null.
            try
            {
                result = BitmapFactory.decodeStream(reader.toInputStream(), null, options);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
                // Reusing bitmap does not meet the requirements, try to create a fresh bitmap
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                options.inMutable = true;
                result = BitmapFactory.decodeStream(reader.toInputStream(), null, options);
            }
            // Clearing the transfer mode makes the frame draw with the default source-over
            // blending, whatever mode the shared paint was last given.
            paint.setXfermode(null);
            if (result != null)
            {
                canvas.drawBitmap(result, 0, 0, paint);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

	@Override
    public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap bitmap, Writer frameSeqDecoder)
    {
        return decodeFrame(canvas, paint, sampleSize, bitmap, frameSeqDecoder);
    }
}
