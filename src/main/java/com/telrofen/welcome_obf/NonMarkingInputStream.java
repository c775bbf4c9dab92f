/*
 * Buffers reads from the wrapped stream like BufferedInputStream, but reports that mark and reset
 * are unsupported.
 */
package com.telrofen.welcome_obf;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class NonMarkingInputStream extends BufferedInputStream {
    public NonMarkingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final boolean markSupported() {
        return false;
    }
}
