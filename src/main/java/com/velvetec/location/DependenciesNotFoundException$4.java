/*
 * Handles a failed Google Play services task. onFailure builds a message from a decoded prefix and
 * the exception's own message. It then hands the exception, that message and an empty Object array
 * to a static method, which MethodCache either returns from its cache or resolves, and calls it
 * through reflection. The private decode turns a slice of the static cipher table into a string,
 * using XOR, an optional flag-driven unfolding pass, rotation, optional reversal and a per-char
 * subtraction, and writes the result into out[0]. Both methods update the static counters as they
 * run, and any throwable raised along the way is rethrown unchecked.
 */
package com.velvetec.location;

import android.graphics.ImageFormat;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velvetec.internal.ByteDecodeState;
import com.velvetec.internal.MethodCache;
import com.google.android.gms.tasks.OnFailureListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

final class DependenciesNotFoundException$4 implements OnFailureListener {
    // Counters that only drive the obfuscated control flow.
    private static int decodeCounter;
    private static int decodeShadow = 1;
    private static int failureShadow = 1;
    private static int failureCounter;
    private static char[] cipherTable = {};
    private DependenciesNotFoundException owner;

    DependenciesNotFoundException$4(DependenciesNotFoundException owner) {
        this.owner = owner;
    }

    // Decodes an obfuscated string from the cipher table into out[0].
    private static void decode(String flags, boolean reverse, int[] params, Object[] out) throws UnsupportedEncodingException {
        decodeShadow = (decodeCounter + 45) % 128;
        // ISO-8859-1 maps each char to exactly one byte, so flag byte i lines up with character i.
        // A null flags string skips the unfolding pass below.
        byte[] flagBytes = (byte[]) (flags != null ? flags.getBytes("ISO-8859-1") : flags);
        ByteDecodeState state = new ByteDecodeState();
        // params holds, in order, the start index into the table, the output length, a value later
        // subtracted from each char, and a rotation count.
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = cipherTable;
        if (table != null) {
            int tableLength = table.length;
            char[] plain = new char[tableLength];
            int index = 0;
            while (index < tableLength) {
                int counter = decodeCounter = (decodeShadow + 31) % 128;
                // The long XOR result is narrowed to char, so only its low 16 bits land in the
                // plain table. The static table is left as it is because the results go to a new
                // array.
                plain[index] = (char) (int) (table[index] ^ 0x5b4e4f5407d5a9eL);
                index++;
                decodeShadow = (counter + 89) % 128;
            }
            table = plain;
        }
        char[] chars = new char[length];
        // Copies length chars from position start. A slice running past the end of the table
        // throws ArrayIndexOutOfBoundsException.
        System.arraycopy(table, start, chars, 0, length);
        if (flagBytes != null) {
            char[] unfolded = new char[length];
            state.index = 0;
            char previous = '\0';
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                // Each char is doubled, plus one when its flag byte is 1, minus the previous
                // result. For example, 'A' (65) with flag 1 and previous 0 gives 131, which then
                // becomes previous for the next char.
                if (flagBytes[index] == 1) {
                    unfolded[index] = (char) (chars[index] * 2 + 1 - previous);
                } else {
                    unfolded[index] = (char) (chars[index] * 2 - previous);
                }
                previous = unfolded[index];
                index++;
                state.index = index;
            }
            chars = unfolded;
        }
        // Moves the first rotation chars to the end: length 5 with rotation 2 turns "abcde" into
        // "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            decodeShadow = (decodeCounter + 17) % 128;
            char[] reversed = new char[length];
            state.index = 0;
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                reversed[index] = chars[length - index - 1];
                index++;
                state.index = index;
            }
            chars = reversed;
        }
        if (shift > 0) {
            state.index = 0;
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                // Subtracts params[2], the same value tested as shift above, from every char.
                chars[index] -= params[2];
                index++;
                state.index = index;
            }
        }
        out[0] = new String(chars);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        // Every throwable, checked ones included, is caught at this outer level and rethrown
        // through sneakyThrow, since onFailure declares none.
        try {
            StringBuilder builder = new StringBuilder();
            int[] params = {};
            Object[] out = new Object[1];
            decode("",
                    true, params, out);
            // StringBuilder appends a null exception message as the text null, so the message
            // always ends with something after the prefix.
            String message = builder.append(((String) out[0]).intern()).append(e.getMessage()).toString();
            Object[] formatArgs = new Object[0];
            try {
                // The array order must match the resolved parameter types Throwable, String and
                // Object[]. Calling invoke with a null receiver means the target is static.
                Object[] args = new Object[3];
                args[2] = formatArgs;
                args[1] = message;
                args[0] = e;
                // Passes the failure and message to a reflectively resolved (Throwable, String, Object[]) method.
                Object cached = MethodCache.lookup(900176295);
                ((Method) (cached == null
                        ? MethodCache.resolve((char) (-1 - TextUtils.indexOf("", '0', 0)),
                        TextUtils.indexOf("", "") + 12989, 50 - ImageFormat.getBitsPerPixel(0), 1954665413, false, "",
                        new Class[]{Throwable.class, String.class, Object[].class}) : cached)).invoke(null, args);
            } catch (Throwable thrown) {
                // Method.invoke wraps a failure inside the target in InvocationTargetException, so
                // its cause is rethrown to surface the original error. Other failures, such as a
                // lookup error, propagate as they are.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            int counter = failureCounter + 9;
            failureShadow = counter % 128;
            if (counter % 2 == 0) {
                int trap = 66 / 0;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler treats this throw as unchecked. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
