package com.pellatec.androidgameutils;

/**
 * Raw resource ids of this library.
 */
public final class ResourceIds {
    private ResourceIds() {}

    public static final class xml {
        public static int android_utils_file_paths = 2132148224;

        private xml() {}
    }
}
