/*
 * Detects AVIF images in a Media3 extraction pipeline and passes the actual reading to a
 * SingleSampleExtractor set up for the image/avif type. Sniffing only peeks, so no input is
 * consumed, and it compares two consecutive big-endian ints against expected values. The init,
 * seek and read calls go straight to the wrapped extractor, so init must come before read.
 */
package image.avif;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

public final class AvifSniffer implements Extractor {
    /**
     * Four-byte scratch buffer that checkBrand reuses for every peek.
     */
    private final ParsableByteArray buffer = new ParsableByteArray(4);
    private final SingleSampleExtractor formatSniffer = new SingleSampleExtractor(-1, -1, "image/avif");

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips the four bytes before the box type, so the two peeks land on the type and then on
        // the major brand.
        input.advancePeekPosition(4);
        // box type "ftyp" followed by the major brand "avif"
        return checkBrand(input, 1718909296) && checkBrand(input, 1635150182);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.formatSniffer.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.formatSniffer.seek(position, timeUs);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return this.formatSniffer.read(input, seekPosition);
    }

    @Override
    public void release() {
    }

    /**
     * Each call resets the buffer, peeks the next four bytes past the current peek position and
     * reads them as one big-endian int. Because the && stops early, the second peek runs only when
     * the first value matches.
     */
    private boolean checkBrand(ExtractorInput input, int expectedBrand) throws IOException {
        this.buffer.reset(4);
        input.peekFully(this.buffer.getData(), 0, 4);
        return this.buffer.readInt() == expectedBrand;
    }
}
