package com.torrinix.sdk.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Checks if a string is null or empty.
     *
     * @param str The string to check
     * @return `true` if the string is `null` or empty, `false` otherwise.
     */
    public static boolean isNullOrEmpty(String str) {
        // A string of only whitespace, such as " ", counts as non-empty.
        return str == null || str.isEmpty();
    }

    /**
     * Gets the current time.
     *
     * @return The current time in seconds
     */
    public static long currentTimeInSeconds() {
        // Truncates toward zero: 1999 milliseconds gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Computes the SHA256 hash value of the provided message and 
     * returns the result as a hex string.
     *
     * @param message The message to hash
     * @return The hex string of the SHA256 hash value.
     * @throws NoSuchAlgorithmException If the algorithm is not supported
     */
    public static String toSHA256Hex(String message) throws NoSuchAlgorithmException {
        // UTF-8 encoding fixes the bytes, so the same text always gives the same hash across
        // platforms.
        return toSHA256Hex(message.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Computes the SHA256 hash value of the provided message and 
     * returns the result as a hex string.
     *
     * @param message The message to hash
     * @return The hex string of the SHA256 hash value.
     * @throws NoSuchAlgorithmException If the algorithm is not supported
     */
    public static String toSHA256Hex(byte[] message) throws NoSuchAlgorithmException {
        // Each call gets a fresh MessageDigest, so no digest state is shared between calls.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] messageDigest = digest.digest(message);
        StringBuilder sb = new StringBuilder();
        for (byte b : messageDigest) {
            // Two lowercase hex digits per byte; a negative byte such as -1 prints as "ff", and
            // the 32 digest bytes give 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
