/*
 * Holds two flags, force submit and skip cache, both false by default. Builder collects the flags,
 * and build copies them into a new instance.
 */
package com.velvetec.internal;

import com.velvetec.workmanager.datatypes.DataCloneable;

public final class SubmitOptions implements DataCloneable {
    private boolean forceSubmit = false;
    private boolean skipCache = false;

    public static final class Builder {
        private boolean forceSubmit = false;
        private boolean skipCache = false;

        public final SubmitOptions build() {
            return new SubmitOptions(this, (byte) 0);
        }

        public final Builder setForceSubmit(boolean forceSubmit) {
            this.forceSubmit = forceSubmit;
            return this;
        }

        public final Builder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }
    }

    public final boolean isForceSubmit() {
        return this.forceSubmit;
    }

    public final boolean isSkipCache() {
        return this.skipCache;
    }

    @Override
    public final Object clone() {
        // Rebuilds through a fresh Builder, so the copy carries the same two flag values.
        return new SubmitOptions(new Builder().setSkipCache(this.skipCache).setForceSubmit(this.forceSubmit), (byte) 0);
    }

    /**
     * The byte argument is ignored; this constructor only forwards the builder.
     */
    SubmitOptions(Builder builder, byte b) {
        this(builder);
    }

    private SubmitOptions(Builder builder) {
        this.skipCache = builder.skipCache;
        this.forceSubmit = builder.forceSubmit;
    }
}
