package com.telrofen.welcome_obf;

/**
 * Container class for the mutable state of the Blowfish-style string cipher.
 */
public final class CipherState {

    /**
     * The left half.
     */
    public int left;

    /**
     * The right half.
     */
    public int right;

    /**
     * The current array access position.
     */
    public int pos;

    /**
     * The key and the index of the character being decoded (decoders that step one index).
     */
    public int key;

    public int index;

    /**
     * Reverses an array of integers in place.
     *
     * @param arr ints to reverse
     */
    public static void reverseInts(int[] arr) {
        // The middle element of an odd-length array stays in place. Reversing twice restores the
        // original order.
        for (int i = 0; i < arr.length / 2; i++) {
            int swap = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = swap;
        }
    }

    /**
     * Performs a single Blowfish table lookup.
     *
     * @param value a partial value
     * @return a completed value
     */
    public static int tableLookup(int value) {
        int[][] data = CipherTables.instance.boxes;
        // Java applies + before ^, so this computes ((S0 + S1) ^ S2) + S3. Each box needs 256
        // entries.
        return (data[0][value >>> 24 & 0xff] + data[1][value >>> 16 & 0xff] ^ data[2][value >>> 8 & 0xff])
                + data[3][value & 0xff];
    }
}
