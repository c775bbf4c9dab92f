/*
 * Builds the static table DEFAULT_ERROR_MESSAGES, which maps each supported integer error code to
 * a two-element String array holding a short English text and a detail string shared by every
 * entry. The detail string is produced once in the static initializer by decryptMessage, whose
 * length, shift and rotation come from ViewConfiguration values. initKey runs first because
 * decryptMessage reads keyInt, which is still zero before it is set. The sequence and index
 * counters are shared static state that both the initializer and decryptMessage rewrite modulo
 * 128.
 */
package com.velvetec.core;

import android.util.SparseArray;
import android.view.ViewConfiguration;

import com.velvetec.internal.ShiftCipherState;

public final class ErrorMessages {
    /**
     * Key read by decryptMessage; assigned only in initKey.
     */
    private static int keyInt;
    // Control-flow counters.
    private static int sequenceB = 1;
    private static int sequenceA;
    private static int stateIndex;
    private static int tempIndex = 1;
    /**
     * Public and non-final, so any caller can read or replace the whole table; SparseArray.get
     * returns null for codes never appended, such as 601 or 612.
     */
    public static SparseArray<String[]> DEFAULT_ERROR_MESSAGES;

    static {
        initKey();
        // For scroll-bar fade durations below 65536 the shift by 16 is zero, giving a length of 1.
        int length = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Subtracts the sign of the friction: a positive friction yields 112, zero yields 113 and
        // a negative one yields 114.
        int shift = 113 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1));
        // Yields a rotation of 1 whenever the jump-tap timeout is below 65536.
        int rotation = 1 - (ViewConfiguration.getJumpTapTimeout() >> 16);

        Object[] decrypted = new Object[1];
        decryptMessage("", length, shift, rotation, true, decrypted);
        // Interned, so the detail shared by all entries is the string pool's canonical instance.
        String detail = ((String) decrypted[0]).intern();

        // Codes are appended in ascending order, which keeps SparseArray.append on its fast path
        // of adding at the end.
        DEFAULT_ERROR_MESSAGES = new SparseArray<>();
        DEFAULT_ERROR_MESSAGES.append(600, new String[]{"Unexpected", detail});
        DEFAULT_ERROR_MESSAGES.append(602, new String[]{"No internet connection", detail});
        DEFAULT_ERROR_MESSAGES.append(603, new String[]{"Server is unreachable", detail});
        DEFAULT_ERROR_MESSAGES.append(604, new String[]{"Client has suspended", detail});
        DEFAULT_ERROR_MESSAGES.append(605, new String[]{"Solution is disable", detail});
        DEFAULT_ERROR_MESSAGES.append(606, new String[]{"Invalid license format", detail});
        DEFAULT_ERROR_MESSAGES.append(607, new String[]{"Unauthorized client license", detail});
        DEFAULT_ERROR_MESSAGES.append(608, new String[]{"License has expired", detail});
        DEFAULT_ERROR_MESSAGES.append(609, new String[]{"Invalid custom fields", detail});
        DEFAULT_ERROR_MESSAGES.append(610, new String[]{"App cancels request", detail});
        DEFAULT_ERROR_MESSAGES.append(611, new String[]{"Operator cancels request because location service is disabled", detail});
        DEFAULT_ERROR_MESSAGES.append(614, new String[]{"Geolocation in progress", detail});
        DEFAULT_ERROR_MESSAGES.append(615, new String[]{"Permissions not granted", detail});
        DEFAULT_ERROR_MESSAGES.append(616, new String[]{"Google Play Service not found", detail});
        DEFAULT_ERROR_MESSAGES.append(617, new String[]{"Device callback not found", detail});
        DEFAULT_ERROR_MESSAGES.append(618, new String[]{"Play Integrity API not found", detail});
        DEFAULT_ERROR_MESSAGES.append(630, new String[]{"Start updating in progress", detail});
        DEFAULT_ERROR_MESSAGES.append(631, new String[]{"Indoor geolocation is disabled", detail});
        DEFAULT_ERROR_MESSAGES.append(632, new String[]{"Bluetooth is disabled", detail});
        DEFAULT_ERROR_MESSAGES.append(633, new String[]{"Android do not support BLE", detail});
        DEFAULT_ERROR_MESSAGES.append(634, new String[]{"The application enters the background while geolocation is in progress.", detail});
        DEFAULT_ERROR_MESSAGES.append(635, new String[]{"Invalid user input.", detail});
        DEFAULT_ERROR_MESSAGES.append(637, new String[]{"Precise location permission not granted.", detail});
        DEFAULT_ERROR_MESSAGES.append(638, new String[]{"Bluetooth permissions not granted.", detail});
        DEFAULT_ERROR_MESSAGES.append(639, new String[]{"Reason code missing.", detail});
        DEFAULT_ERROR_MESSAGES.append(640, new String[]{"Invalid HMAC.", detail});
        DEFAULT_ERROR_MESSAGES.append(647, new String[]{"The data is expired due to it is remained too long in memory for submission", detail});
        DEFAULT_ERROR_MESSAGES.append(648, new String[]{"Using apps that can alter your device's location is prohibited. To continue, uninstall: ", detail});
        DEFAULT_ERROR_MESSAGES.append(650, new String[]{"XML request is omitted.", detail});
        DEFAULT_ERROR_MESSAGES.append(651, new String[]{"Invalid Northwind Android SDK package. Please contact Northwind for the correct package.", detail});
        DEFAULT_ERROR_MESSAGES.append(652, new String[]{"Protobuf dependencies not found", detail});

        tempIndex = (stateIndex + 25) % 128;
    }

    // Decodes an obfuscated string into out[0] by shifting, rotating and optionally reversing its chars.
    private static void decryptMessage(String data, int length, int shift, int rotation, boolean reverse, Object[] out) {
        char[] chars = null;
        int i2 = sequenceA + 65;
        sequenceB = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 62 / 0;
            if (data != null) {
                chars = data.toCharArray();
            }
        } else if (data != null) {
            chars = data.toCharArray();
        }
        ShiftCipherState cipher = new ShiftCipherState();
        char[] result = new char[length];
        cipher.index = 0;
        while (true) {
            int position = cipher.index;
            if (position >= length) {
                break;
            }
            cipher.current = chars[position];
            // Each char is shifted up by shift and then reduced by the key term; char arithmetic
            // wraps modulo 65536.
            result[position] = (char) (cipher.current + shift);
            // Only the low 32 bits survive the cast to int, so the subtracted term equals keyInt
            // XOR 0x551a0932 before narrowing to char.
            result[position] = (char) (result[position] - (int) (keyInt ^ 0x86d9880a551a0932L));
            position++;
            cipher.index = position;
        }
        // Rotates left by rotation places through a scratch copy, e.g. length 4 and rotation 1
        // turn abcd into bcda; rotation must lie between 0 and length or arraycopy throws
        // IndexOutOfBoundsException.
        if (rotation > 0) {
            sequenceA = (sequenceB + 81) % 128;
            cipher.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int tail = cipher.rotation;
            System.arraycopy(copy, 0, result, length - tail, tail);
            int head = cipher.rotation;
            System.arraycopy(copy, head, result, 0, length - head);
        }
        // Reverses into a fresh array, so bcda becomes adcb.
        if (reverse) {
            char[] reversed = new char[length];
            cipher.index = 0;
            while (true) {
                int position = cipher.index;
                if (position >= length) {
                    break;
                }
                reversed[position] = result[length - position - 1];
                position++;
                cipher.index = position;
            }
            result = reversed;
        }
        out[0] = new String(result);
    }

    /**
     * Must run before any decryptMessage call; the static initializer calls it first.
     */
    static void initKey() {
        keyInt = 1427769714;
    }
}
