package com.velvetec.internal;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The stream a STUN response is read from, over the received bytes. */
final class StunInputStream extends FilterInputStream {
    StunInputStream(InputStream in) {
        super(in);
    }
}
