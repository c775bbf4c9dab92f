/*
 * XORs byte i with mask when bit i of paddingIndex is set; shifts wrap, so index 64 reuses bit 0.
 */
package com.telrofen.welcome_obf;

public abstract class ByteXorMask {
    public static void xorMasked(byte[] arr, byte mask, long paddingIndex) {
        for (int i = 0; i < arr.length; i++) {
            if (((1L << i) & paddingIndex) != 0L) {
                arr[i] = (byte) (arr[i] ^ mask);
            }
        }
    }
}
