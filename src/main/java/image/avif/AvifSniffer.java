package image.avif;

import media.common.ScratchBytes;

import java.io.IOException;

import media.extractor.ContainerExtractor;
import media.extractor.ContainerInput;
import media.extractor.ContainerOutput;
import media.extractor.SeekPosition;
import media.extractor.SingleFrameExtractor;

/**
 * Recognizes AVIF by its leading file-type box and passes all later work to a single-frame
 * extractor.
 */
public final class AvifSniffer implements ContainerExtractor {
    private final ScratchBytes buffer = new ScratchBytes(4);
    private final SingleFrameExtractor formatSniffer = new SingleFrameExtractor(-1, -1, "image/avif");

    /**
     * Only the major brand is checked, so a file listing avif only among its compatible brands is
     * rejected.
     */
    @Override
    public boolean sniff(ContainerInput input) throws IOException {
        // Skip the four-byte box size. The two peeks that follow read consecutive words, and the
        // brand is never peeked once the type mismatches.
        input.advancePeekPosition(4);
        // box type "ftyp" followed by the major brand "avif"
        return checkBrand(input, 1718909296) && checkBrand(input, 1635150182);
    }

    @Override
    public void init(ContainerOutput output) {
        this.formatSniffer.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.formatSniffer.seek(position, timeUs);
    }

    @Override
    public int read(ContainerInput input, SeekPosition seekPosition) throws IOException {
        return this.formatSniffer.read(input, seekPosition);
    }

    @Override
    public void release() {
    }

    private boolean checkBrand(ContainerInput input, int expectedBrand) throws IOException {
        // Reset before each peek so readInt reads these four bytes, not earlier ones.
        this.buffer.reset(4);
        input.peekFully(this.buffer.data(), 0, 4);
        return this.buffer.readInt() == expectedBrand;
    }
}
