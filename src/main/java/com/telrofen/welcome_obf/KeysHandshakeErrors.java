/*
 * Turns a failed keys-handshake HTTP response into one readable error line, and holds the decoding
 * helpers that line depends on. getErrorMessage hands off to buildErrorMessage. That method reads
 * the body once, chooses a message and collapses control and whitespace runs into a replacement
 * string produced by decryptInts. decryptInts decodes its round keys and helper methods through
 * ReflectionCache, using decodeString for method names, then deciphers int pairs with a
 * sixteen-round Feistel loop over CipherState. initKeys sets the key bytes that decodeString reads
 * from the static initializer, before any method here can run.
 */
package com.telrofen.welcome_obf;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.lang.reflect.Method;

import kotlin.io.CloseableKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class KeysHandshakeErrors {
    /**
     * Byte key read by decodeString; it stays null until the static initializer calls initKeys.
     */
    private static byte[] key = null;
    private static int keyExtra = 0;
    private static int rotIndex = 0;
    private static int rotStep = 1;
    private static int stepA = 0;
    private static int stepB = 1;
    private static int[] homed = new int[]{
            1140872286, 290003836, 342131160, -1375282681, 149732440, -1061291878, 134915218, -608860360, 1747141382,
            89135776, 1275158554, -256498656, 354288120, 1157472016, -236452851, -2043098965, 17933616, 1566299644
    };

    /**
     * Produces len * 4 + 1 bytes: the first is ch * 2 + 111, and each next one is the previous
     * minus the next key byte, read from index 4 - pos * 4 onward.
     */
    private static String decodeString(int pos, int len, short ch) {
        int state = ch * 2 + 111;
        int keyIdx = 4 - pos * 4;
        byte[] key = KeysHandshakeErrors.key;
        // For example, len 0 gives a one-byte result holding only the starting state.
        int outLen = len * 4 + 1;
        byte[] out = new byte[outLen];

        int output;
        if (key == null) {
            int next = keyIdx;
            next++;
            state = -keyIdx + state;
            keyIdx = next;
            output = 0;
        } else {
            output = 0;
        }

        while (true) {
            int nextOutput = output + 1;
            out[output] = (byte) state;
            if (nextOutput == outLen) {
                // The hibyte constructor maps each byte to a char with a zero high byte, so byte
                // -1 becomes char 0x00FF rather than part of a UTF-8 sequence.
                return new String(out, 0);
            }

            // One key byte is read per output byte after the first, so the key must hold at least
            // len * 4 bytes past the start index.
            byte b = key[keyIdx];
            keyIdx++;
            state = -b + state;
            output = nextOutput;
        }
    }

    public static final String getErrorMessage(Response response) {
        stepB = (stepA + 97) % 128;
        String errorMsg = buildErrorMessage(response);
        stepA = (stepB + 109) % 128;
        return errorMsg;
    }

    /**
     * Never returns null: the result always starts with the fixed prefix and the HTTP code, and a
     * suffix is added only when a non-blank message survives normalization.
     */
    private static final String buildErrorMessage(Response value) {
        stepA = (stepB + 25) % 128;
        String normalizedMsg = null;
        String responseBody;
        IOException failure;
        try {
            // The body is read fully and then closed through closeFinally; on a read failure it is
            // still closed and the original exception is the one thrown.
            ResponseBody body = value.body();
            if (body != null) {
                try {
                    responseBody = body.string();
                } catch (Throwable t) {
                    CloseableKt.closeFinally(body, t);
                    throw t;
                }
                CloseableKt.closeFinally(body, null);
            } else {
                responseBody = null;
            }
            failure = null;
        } catch (IOException ex) {
            failure = ex;
            responseBody = null;
        }

        // Prefer the body text, then the HTTP status message, then the read failure's message.
        String message;
        pick:
        {
            if (responseBody != null) {
                if (!StringsKt.isBlank(responseBody)) {
                    stepA = (stepB + 107) % 128;
                    stepB = (stepA + 75) % 128;
                } else {
                    // A blank body counts as absent, which lets the status message take over.
                    responseBody = null;
                }
                if (responseBody != null) {
                    message = responseBody;
                    break pick;
                }
            }
            message = value.message();
            if (StringsKt.isBlank(message)) {
                message = null;
            }
            if (message == null) {
                stepB = (stepA + 117) % 128;
                // The read failure is used only when it exists and its message is non-null and not
                // blank; otherwise no suffix is added.
                if (failure == null || (message = failure.getMessage()) == null || StringsKt.isBlank(message)) {
                    message = null;
                }
            }
        }

        String suffix = "";
        if (message != null) {
            // Each run of ASCII control characters and whitespace collapses into one copy of the
            // decoded replacement before trimming.
            Regex regex = new Regex("[\\p{Cntrl}\\s]+");
            int[] encoded = {1203887332, 2114790959};
            // Number of decoded chars kept as the replacement string.
            int resultLength = -TextUtils.lastIndexOf("", '0', 0);
            Object[] result = new Object[1];
            decryptInts(encoded, resultLength, result);
            String replaced = regex.replace(message, ((String) result[0]).intern());
            String trimmed = StringsKt.trim(replaced).toString();
            int counter = stepA + 61;
            stepB = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            // A message left empty after trimming produces no suffix.
            if (trimmed.length() <= 0) {
                trimmed = null;
            }
            if (trimmed != null) {
                // Caps the detail at 500 chars; a 700-char body keeps only its first 500.
                normalizedMsg = StringsKt.take(trimmed, 500);
            }
        }

        // Example: code 401, a blank body and the status message Unauthorized give Something
        // failed during keys handshake (401): Unauthorized.
        int code = value.code();
        if (normalizedMsg != null) {
            suffix = ": " + normalizedMsg;
        }
        return "Something failed during keys handshake (" + code + ")" + suffix;
    }

    /**
     * Deciphers ints two at a time into chars and stores the first returnIndex of them as a String
     * in returnValue[0]; ints must have even length, since each block also reads ints[pos + 1].
     */
    private static void decryptInts(int[] ints, int returnIndex, Object[] returnValue) {
        try {
            CipherState decryptionInfo = new CipherState();
            char[] szin = new char[4];
            // Two chars per input int, so one two-int block fills four slots.
            char[] putStoreDataAsGraph = new char[ints.length * 2];
            int[] schedule = homed;
            Class<Integer> cls = int.class;
            Throwable failure;
            decrypt:
            {
                // Decode the stored round keys.
                if (schedule != null) {
                    int counter = rotStep + 123;
                    rotIndex = counter % 128;
                    int count;
                    int[] decoded;
                    int index;
                    if (counter % 2 != 0) {
                        count = schedule.length;
                        decoded = new int[count];
                        index = 1;
                    } else {
                        count = schedule.length;
                        decoded = new int[count];
                        index = 0;
                    }
                    for (; index < count; index++) {
                        int entry = schedule[index];
                        int value;
                        try {
                            Object[] args = {entry};
                            // Looks the method up by id in ReflectionCache and builds it through
                            // load only when the cache has no entry.
                            Object method = ReflectionCache.lookup(-751601540);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int first = 32 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                int second = 1575 - TextUtils.indexOf("", "", 0);
                                char third = (char) (KeyEvent.normalizeMetaState(0) + 34158);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = ReflectionCache.load(first, second, third, -1667622256, false,
                                        decodeString(zero, zeroCopy, (byte) zeroCopy), new Class[]{cls});
                            }
                            // Static call with a null receiver; the returned Integer is unboxed
                            // into the decoded entry.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decrypt;
                        }
                        decoded[index] = value;
                    }
                    schedule = decoded;
                }

                // The subkey count comes from the first decoded array and the values from the
                // second pass over homed; both hold eighteen entries.
                int length = schedule.length;
                int[] subkeys = new int[length];
                int[] encoded = homed;
                if (encoded != null) {
                    rotStep = (rotIndex + 97) % 128;
                    int count = encoded.length;
                    int[] decoded = new int[count];
                    for (int index = 0; index < count; index++) {
                        int entry = encoded[index];
                        int value;
                        try {
                            Object[] args = {entry};
                            Object method = ReflectionCache.lookup(-751601540);
                            if (method == null) {
                                int first = View.combineMeasuredStates(0, 0) + 31;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                int second = 1575
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                                char third = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 34159);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = ReflectionCache.load(first, second, third, -1667622256, false,
                                        decodeString(zero, zeroCopy, (byte) zeroCopy), new Class[]{cls});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decrypt;
                        }
                        decoded[index] = value;
                    }
                    encoded = decoded;
                }
                System.arraycopy(encoded, 0, subkeys, 0, length);

                // Decipher the input two ints (four chars) at a time.
                decryptionInfo.pos = 0;
                while (true) {
                    // pos counts input ints, and the loop stops once it reaches ints.length.
                    int pos = decryptionInfo.pos;
                    if (pos < ints.length) {
                        int temp = ints[pos];
                        // Each int splits into its high and low 16-bit halves as two chars.
                        szin[0] = (char) (temp >> 16);
                        szin[1] = (char) temp;
                        szin[2] = (char) (ints[pos + 1] >> 16);
                        szin[3] = (char) ints[pos + 1];
                        // Chars are unsigned 16-bit values, so shifting and adding restores the
                        // int exactly: chars 0x0041 and 0x0042 give 0x00410042.
                        decryptionInfo.left = (szin[0] << 16) + szin[1];
                        decryptionInfo.right = (szin[2] << 16) + szin[3];
                        // Reversing puts the subkeys in descending order, so the rounds apply them
                        // from last to first as Blowfish decryption does; the second reversal
                        // after the block restores the order.
                        CipherState.reverseInts(subkeys);
                        rotIndex = (rotStep + 55) % 128;

                        // Each round XORs the left half with the next subkey and runs it through
                        // the Blowfish F function in tableLookup. It then passes that output with
                        // the state to a reflectively loaded method, whose result becomes the new
                        // right half while the old right half moves left.
                        for (int round = 0; round < 16; round++) {
                            int mixed = CipherState.tableLookup(decryptionInfo.left ^= subkeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = decryptionInfo;
                                args[2] = decryptionInfo;
                                args[1] = mixed;
                                args[0] = decryptionInfo;
                                Object method = ReflectionCache.lookup(601809777);
                                if (method == null) {
                                    method = ReflectionCache.load((ViewConfiguration.getJumpTapTimeout() >> 16) + 30,
                                            122 - Color.green(0),
                                            (char) (20633 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                            1819771293, false, "t",
                                            new Class[]{Object.class, cls, Object.class, Object.class});
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decrypt;
                            }
                            decryptionInfo.left = decryptionInfo.right;
                            decryptionInfo.right = value;
                        }

                        // Undoes the swap made by the last round, then whitens: the new right half
                        // is XORed with subkeys[16] and the new left half with subkeys[17].
                        int left = decryptionInfo.left;
                        int right = decryptionInfo.left = decryptionInfo.right;
                        decryptionInfo.right = left;
                        int newRight = left ^ subkeys[16];
                        decryptionInfo.right = newRight;
                        int newLeft = right ^ subkeys[17];
                        decryptionInfo.left = newLeft;
                        // The deciphered halves split back into four chars, high half first.
                        szin[0] = (char) (newLeft >>> 16);
                        szin[1] = (char) newLeft;
                        szin[2] = (char) (newRight >>> 16);
                        szin[3] = (char) newRight;
                        // Restores ascending subkey order; the next block reverses again, so every
                        // block sees the same order.
                        CipherState.reverseInts(subkeys);

                        // Writes at pos * 2 to match two chars per input int: the block at pos 2
                        // fills slots 4 to 7.
                        int currentPosition = decryptionInfo.pos;
                        putStoreDataAsGraph[currentPosition * 2] = szin[0];
                        putStoreDataAsGraph[currentPosition * 2 + 1] = szin[1];
                        putStoreDataAsGraph[currentPosition * 2 + 2] = szin[2];
                        putStoreDataAsGraph[currentPosition * 2 + 3] = szin[3];

                        // Advances the position to the next block.
                        try {
                            // The position step happens inside the reflectively loaded method,
                            // which receives the state in both arguments; the loop depends on it
                            // to move pos forward.
                            Object[] args = new Object[2];
                            args[1] = decryptionInfo;
                            args[0] = decryptionInfo;
                            Object method = ReflectionCache.lookup(1060009484);
                            if (method == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int first = 32 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                int second = TextUtils.indexOf("", '0', 0) + 879;
                                char third = (char) KeyEvent.normalizeMetaState(0);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = ReflectionCache.load(first, second, third, 1887900896, false,
                                        decodeString(zero, zeroCopy, (byte) (zeroCopy + 1)),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            failure = t;
                            break decrypt;
                        }
                    }
                    // Only the first returnIndex chars are kept; a two-int input leaves four chars
                    // in the buffer.
                    returnValue[0] = new String(putStoreDataAsGraph, 0, returnIndex);
                    return;
                }
            }
            // Reflective calls wrap thrown exceptions, so the cause is thrown when present to
            // surface the underlying error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Rethrows checked throwables unchecked, so the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    static {
        // Runs after the field initializers, so key is set before any decodeString call.
        initKeys();
    }

    /**
     * Sets the key bytes that decodeString subtracts, and keyExtra.
     */
    static void initKeys() {
        key = new byte[]{(byte) 4, (byte) -66, (byte) -36, (byte) 8};
        keyExtra = 167;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
