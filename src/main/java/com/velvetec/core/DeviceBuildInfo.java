/*
 * Captures the device's android.os.Build identity strings into an instance through create() and
 * renders them as a JSON object in toString(), where each key name is produced at runtime by one
 * of two private string decoders. The static initializer runs initKeys first, so the shared xorKey
 * and char table that decodeXor and decodeChars read are set before any decoding happens. Most
 * getters return a captured field directly, while getFingerprint and getTags go through dispatch,
 * which picks readFingerprint or readTags from its integer arguments. Every instance shares the
 * static counters that the getters rewrite.
 */
package com.velvetec.core;

import android.media.AudioTrack;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.velvetec.internal.CharDecodeState;
import com.velvetec.internal.XorDecodeState;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Snapshot of the device's {@link Build} properties, serialized as JSON by {@link #toString()}.
 */
public class DeviceBuildInfo {
    private static int decodeCounter;
    private static int decodeState = 1;
    /**
     * Shared source table that decodeChars unmasks and then slices by offset and length; it is
     * assigned only in initKeys.
     */
    private static char[] encodedChars;
    /**
     * Mixed into every character by decodeXor; it is assigned only in initKeys.
     */
    private static long xorKey;
    /**
     * callCounter and callState are shared by all instances and rewritten by the getters, each
     * reduced modulo 128 on every update.
     */
    private static int callCounter = 1;
    private static int callState;
    private String board;
    private String bootloader;
    private String brand;
    private String device;
    private String fingerprint;
    private String hardware;
    private String manufacturer;
    private String model;
    private String product;
    private String tags;

    static {
        // Must run before any decoder call, since decodeXor and decodeChars both read the fields
        // it assigns.
        initKeys();
        int counter = callCounter + 79;
        callState = counter % 128;
        if (counter % 2 != 0) {
            int unused = 36 / 0;
        }
    }

    // The condition reduces to left + right; a sum of 1 reads the tags, anything else the fingerprint.
    public static Object dispatch(Object[] args, int left, int right, int salt) {
        // Only the sum left + right decides the branch, because salt cancels out of the
        // expression, so passing the identity hash code never changes which field is read.
        int leftOnly = ~(~left | right);
        int notRight = ~right;
        if (left * 450 + right * -448 + (~(notRight | left | salt) | leftOnly) * 449 + leftOnly * -1347
                + (~(left | (notRight | ~salt)) | leftOnly) * 449 != 1) {
            return readFingerprint(args);
        }
        return readTags(args);
    }

    /**
     * Reads each Build constant once into a new instance, so later getters and toString report the
     * values seen at this call.
     */
    public static DeviceBuildInfo create() {
        DeviceBuildInfo info = new DeviceBuildInfo();
        info.board = Build.BOARD;
        info.bootloader = Build.BOOTLOADER;
        info.brand = Build.BRAND;
        info.device = Build.DEVICE;
        info.fingerprint = Build.FINGERPRINT;
        info.hardware = Build.HARDWARE;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.product = Build.PRODUCT;
        info.tags = Build.TAGS;
        int counter = callState + 21;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return info;
    }

    // Decodes a string by XOR-ing each char with its position times the key and a fixed mask.
    private static void decodeXor(String encoded, int key, Object[] out) {
        // The result is written to out[0] rather than returned, the same convention decodeChars
        // uses.
        char[] chars = null;
        int counter = (decodeCounter + 93) % 128;
        decodeState = counter;
        if (encoded != null) {
            counter += 77;
            decodeCounter = counter % 128;
            if (counter % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            chars = encoded.toCharArray();
        }
        XorDecodeState state = new XorDecodeState();
        state.key = key;
        int length = chars.length;
        long[] mixed = new long[length];
        // state.index, not a local, carries the loop position through both passes, so each pass
        // resets it to 0 before starting.
        state.index = 0;
        while (true) {
            int index = state.index;
            if (index >= chars.length) {
                break;
            }
            decodeCounter = (decodeState + 55 + 36) % 128;
            // Position i is XORed with i times the key and with a mask built from xorKey; the cast
            // to long keeps the product from wrapping at int, and for i = 0 only the mask applies.
            mixed[index] = chars[index] ^ (long) index * state.key ^ (xorKey ^ 0x16e5fef85b9b86a2L);
            index++;
            state.index = index;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (true) {
            int index = state.index;
            if (index >= chars.length) {
                break;
            }
            decodeCounter = (decodeState + 55) % 128;
            // Narrowing to char keeps only the low 16 bits, dropping the high bits contributed by
            // the 64-bit mask and the product.
            decoded[index] = (char) (int) mixed[index];
            index++;
            state.index = index;
        }
        out[0] = new String(decoded);
    }

    // Decodes a slice of the char table: expands it by the given bits, rotates, optionally reverses and shifts it.
    private static void decodeChars(String encoded, int[] params, boolean reverse, Object[] out)
            throws UnsupportedEncodingException {
        byte[] bits = encoded != null ? encoded.getBytes("") : null;
        CharDecodeState state = new CharDecodeState();
        // params holds offset, length, shift and rotation in that order, and the slice taken is
        // table[offset, offset + length).
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = encodedChars;
        if (table != null) {
            int tableLength = table.length;
            char[] unmasked = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                // Each table char is unmasked with a fixed XOR, and the cast keeps only the low 16
                // bits of the result.
                unmasked[i] = (char) (int) (table[i] ^ 0x5b4e4f5407d5a9eL);
            }
            table = unmasked;
        }
        char[] chars = new char[length];
        // System.arraycopy throws IndexOutOfBoundsException when offset + length exceeds the table
        // size.
        System.arraycopy(table, offset, chars, 0, length);
        // bits supplies one flag per position and must hold at least length entries.
        if (bits != null) {
            char[] expanded = new char[length];
            state.index = 0;
            char previous = '\0';
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                // Each output is twice the input plus the flag minus the previous output: inputs 3
                // and 5 with flags 1 and 0 give 2*3+1-0 = 7, then 2*5-7 = 3.
                if (bits[index] == 1) {
                    expanded[index] = (char) (chars[index] * 2 + 1 - previous);
                } else {
                    expanded[index] = (char) (chars[index] * 2 - previous);
                }
                previous = expanded[index];
                index++;
                state.index = index;
            }
            chars = expanded;
        }
        // Rotates left by rotation, so with length 5 and rotation 2 the sequence abcde becomes
        // cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            int counter = decodeState + 9;
            decodeCounter = counter % 128;
            char[] reversed;
            if (counter % 2 != 0) {
                reversed = new char[length];
                state.index = 1;
            } else {
                reversed = new char[length];
                state.index = 0;
            }
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                int step = decodeCounter + 111;
                decodeState = step % 128;
                if (step % 2 == 0) {
                    reversed[index] = chars[length + index];
                    index >>= 1;
                } else {
                    // Mirrors the array, so position i takes the char at length - i - 1.
                    reversed[index] = chars[length - index - 1];
                    index++;
                }
                state.index = index;
            }
            chars = reversed;
        }
        // Subtracts the shift from every char, so 'd' with a shift of 3 becomes 'a'.
        if (shift > 0) {
            state.index = 0;
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                chars[index] -= params[2];
                index++;
                state.index = index;
            }
        }
        out[0] = new String(chars);
    }

    /**
     * Assigns both decoder inputs; calling it again restores the same values.
     */
    static void initKeys() {
        xorKey = -5054865405093399302L;
        encodedChars = new char[]{};
    }

    public final String getProduct() {
        int counter = callState = (callCounter + 11) % 128;
        String str = this.product;
        callCounter = (counter + 125) % 128;
        return str;
    }

    public final String getModel() {
        int counter = callCounter;
        int step = counter + 7;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        String str = this.model;
        counter += 117;
        callState = counter % 128;
        if (counter % 2 != 0) {
            int unused = 56 / 0;
        }
        return str;
    }

    public final String getFingerprint() {
        // The two dispatch arguments sum to 0, which is not 1, so readFingerprint supplies the
        // value.
        return (String) dispatch(new Object[]{this}, -1564968369, 1564968369, System.identityHashCode(this));
    }

    public final String getTags() {
        // The two dispatch arguments sum to 1, which selects readTags.
        return (String) dispatch(new Object[]{this}, 403601360, -403601359, System.identityHashCode(this));
    }

    public final String getBrand() {
        int counter = callState + 61;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return this.brand;
    }

    public final String getHardware() {
        int counter = callCounter + 79;
        callState = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return this.hardware;
    }

    public final String getManufacturer() {
        int counter = callCounter = (callState + 41) % 128;
        String str = this.manufacturer;
        int step = counter + 61;
        callState = step % 128;
        if (step % 2 != 0) {
            int unused = 27 / 0;
        }
        return str;
    }

    @Override
    @NonNull
    public String toString() {
        // Each of the ten entries pairs a runtime-decoded key with a captured field, and
        // JSONObject.put removes the mapping when the value is null.
        JSONObject jSONObject = new JSONObject();
        try {
            int boardKeySeed = 18947 - KeyEvent.getDeadChar(0, 0);
            Object[] boardKey = new Object[1];
            decodeXor("", boardKeySeed, boardKey);
            jSONObject.put(((String) boardKey[0]).intern(), this.board);
            int[] bootloaderParams = {};
            Object[] bootloaderKey = new Object[1];
            decodeChars("", bootloaderParams, false, bootloaderKey);
            jSONObject.put(((String) bootloaderKey[0]).intern(), this.bootloader);
            float maxVolume = AudioTrack.getMaxVolume();
            // Adds the sign of AudioTrack.getMaxVolume(), which is -1, 0 or 1, to the base seed.
            int brandKeySeed = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 16822;
            Object[] brandKey = new Object[1];
            decodeXor("", brandKeySeed, brandKey);
            jSONObject.put(((String) brandKey[0]).intern(), this.brand);
            int[] deviceParams = {};
            Object[] deviceKey = new Object[1];
            decodeChars("", deviceParams, false, deviceKey);
            jSONObject.put(((String) deviceKey[0]).intern(), this.device);
            int[] fingerprintParams = {};
            Object[] fingerprintKey = new Object[1];
            decodeChars("", fingerprintParams, true, fingerprintKey);
            jSONObject.put(((String) fingerprintKey[0]).intern(), this.fingerprint);
            int[] hardwareParams = {};
            Object[] hardwareKey = new Object[1];
            decodeChars("", hardwareParams, false, hardwareKey);
            jSONObject.put(((String) hardwareKey[0]).intern(), this.hardware);
            // Adds the scroll delay shifted right by 16 bits, which is 0 for any delay below
            // 65536.
            int manufacturerKeySeed = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 51001;
            Object[] manufacturerKey = new Object[1];
            decodeXor("", manufacturerKeySeed, manufacturerKey);
            jSONObject.put(((String) manufacturerKey[0]).intern(), this.manufacturer);
            int[] modelParams = {};
            Object[] modelKey = new Object[1];
            // Passing null skips the bit-expansion step inside decodeChars.
            decodeChars(null, modelParams, true, modelKey);
            jSONObject.put(((String) modelKey[0]).intern(), this.model);
            int[] productParams = {};
            Object[] productKey = new Object[1];
            decodeChars("", productParams, true, productKey);
            jSONObject.put(((String) productKey[0]).intern(), this.product);
            int[] tagsParams = {};
            Object[] tagsKey = new Object[1];
            decodeChars("", tagsParams, false, tagsKey);
            jSONObject.put(((String) tagsKey[0]).intern(), this.tags);
        } catch (Exception e) {
            ViewConfiguration.getScrollBarFadeDuration();
            e.getMessage();
            // Any exception stops the remaining puts, and the entries already added are still
            // returned.
            return jSONObject.toString();
        }
        callCounter = (callState + 45) % 128;
        return jSONObject.toString();
    }

    public final String getBootloader() {
        int counter = callCounter;
        String str = this.bootloader;
        callState = (counter + 11) % 128;
        return str;
    }

    public final String getDevice() {
        int state = callState;
        String str = this.device;
        callCounter = (state + 111) % 128;
        return str;
    }

    /**
     * Reached only through dispatch with args[0] holding the instance; any other type in that slot
     * fails the cast.
     */
    private static Object readTags(Object[] args) {
        DeviceBuildInfo info = (DeviceBuildInfo) args[0];
        int counter = callCounter + 119;
        int state = counter % 128;
        callState = state;
        int parity = counter % 2;
        String str = info.tags;
        if (parity != 0) {
            int unused = 54 / 0;
        }
        state += 15;
        callCounter = state % 128;
        return str;
    }

    public final String getBoard() {
        int counter = callState = (callCounter + 29) % 128;
        String str = this.board;
        int step = counter + 87;
        callCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return str;
    }

    /**
     * Reached only through dispatch with args[0] holding the instance whose fingerprint is
     * returned.
     */
    private static Object readFingerprint(Object[] args) {
        DeviceBuildInfo info = (DeviceBuildInfo) args[0];
        int state = callState;
        int counter = state + 3;
        callCounter = counter % 128;
        int parity = counter % 2;
        String str = info.fingerprint;
        if (parity == 0) {
            throw null;
        }
        state += 93;
        callCounter = state % 128;
        if (state % 2 == 0) {
            int unused = 51 / 0;
        }
        return str;
    }
}
