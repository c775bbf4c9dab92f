package com.velvetec.internal;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;

public final class LogCrypter {
    private static int decodeCounter;
    private static int decodeState = 1;
    private static int callCounter;
    private static LogCrypter instance;
    private static char[] encodedChars;
    private static String keyAlias;
    private static int callState;
    private SecretKey secretKey;

    static {
        callState = 1;
        initEncodedChars();
        keyAlias = "LogCrypter";
        callState = (callCounter + 65) % 128;
    }

    private LogCrypter(Context context) {
        initKey(context);
    }

    private void initKey(Context context) {
        try {
            int i = callCounter + 85;
            callState = i % 128;
            if (i % 2 != 0) {
                this.secretKey = (SecretKey) Dispatcher.invoke(new Object[]{context, keyAlias}, 674970859, -674970859, (int) System.currentTimeMillis());
            } else {
                this.secretKey = (SecretKey) Dispatcher.invoke(new Object[]{context, keyAlias}, 674970859, -674970859, (int) System.currentTimeMillis());
                // On this path initialization always ends in an error.
                throw new NullPointerException();
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("An error occurred while initializing the LogCrypter. Details: ");
            message.append(e.getMessage());
            throw sneakyThrow(new Exception(message.toString(), e));
        }
    }

    public static synchronized LogCrypter getInstance(Context context) {
        callCounter = (callState + 1) % 128;
        if (instance == null) {
            instance = new LogCrypter(context);
        }
        LogCrypter result = instance;
        callState = (callCounter + 7) % 128;
        return result;
    }

    /**
     * Decodes a string from the encoded character table. {@code params} holds the offset,
     * length, shift and rotation; the result is stored in {@code out[0]}.
     */
    private static void decode(String s, boolean reverse, int[] params, Object[] out) throws UnsupportedEncodingException {
        byte[] bits = null;
        int state = decodeState;
        decodeCounter = (state + 57) % 128;
        if (s != null) {
            decodeCounter = (state + 37) % 128;
            bits = s.getBytes("ISO-8859-1");
        }
        IndexHolder holder = new IndexHolder();
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = encodedChars;
        if (chars != null) {
            int count = chars.length;
            char[] unmasked = new char[count];
            decodeCounter = (decodeState + 93) % 128;
            for (int j = 0; j < count; j++) {
                unmasked[j] = (char) (int) (chars[j] ^ 0x5b4e4f5407d5a9eL);
            }
            chars = unmasked;
        }
        char[] result = new char[length];
        System.arraycopy(chars, offset, result, 0, length);
        if (bits != null) {
            char[] expanded = new char[length];
            holder.index = 0;
            char previous = '\0';
            while (true) {
                int index = holder.index;
                if (index >= length) {
                    break;
                }
                if (bits[index] == 1) {
                    decodeState = (decodeCounter + 75) % 128;
                    expanded[index] = (char) (result[index] * 2 + 1 - previous);
                } else {
                    expanded[index] = (char) (result[index] * 2 - previous);
                }
                previous = expanded[index];
                index++;
                holder.index = index;
            }
            result = expanded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            holder.index = 0;
            decodeState = (decodeCounter + 109) % 128;
            while (true) {
                int index = holder.index;
                if (index >= length) {
                    break;
                }
                reversed[index] = result[length - index - 1];
                index++;
                holder.index = index;
            }
            result = reversed;
        }
        if (shift > 0) {
            holder.index = 0;
            while (true) {
                int index = holder.index;
                if (index >= length) {
                    break;
                }
                int next = decodeState = (decodeCounter + 23) % 128;
                result[index] -= params[2];
                index++;
                holder.index = index;
                decodeCounter = (next + 65) % 128;
            }
        }
        out[0] = new String(result);
    }

    static byte[] generateRandomBytes() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[16];
        secureRandom.nextBytes(bytes);
        int markerIndex = bytes[0] % 16;
        if (markerIndex <= 0) {
            callState = (callCounter + 97) % 128;
            markerIndex = 1;
        }
        bytes[markerIndex] = 100;
        callState = (callCounter + 67) % 128;
        return bytes;
    }

    static void initEncodedChars() {
        encodedChars = new char[]{'\u5aa9', '\u5ae3', '\u5a15', '\u5a1a', '\u5aee'};
    }

    public final synchronized void appendLog(Context context, String fileName, boolean append, String[] lines) throws Exception {
        try {
            EncryptedFileOutputStream encryptedFileOutputStream = new EncryptedFileOutputStream(context.getFileStreamPath(fileName), this.secretKey, append);
            BufferedWriter bufferedWriter = null;
            try {
                int[] params = {0, 5, 55, 1};
                Object[] decoded = new Object[1];
                decode("\u0001\u0001\u0001\u0000\u0001", false, params, decoded);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(encryptedFileOutputStream, ((String) decoded[0]).intern()));
                for (String line : lines) {
                    callState = (callCounter + 89) % 128;
                    bufferedWriter.append(line).append("\n");
                    callCounter = (callState + 59) % 128;
                }
            } finally {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                } else {
                    encryptedFileOutputStream.close();
                }
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("An error occurred while appending log by the LogCrypter. Details: ");
            message.append(e.getMessage());
            throw new Exception(message.toString(), e);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
