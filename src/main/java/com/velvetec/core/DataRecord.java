/*
 * Holds one mutable record: a name, a label, a count, an exception and five long values, with
 * accessors, a reset, a field-by-field copy and a text form. Setting valueC, setting the failure,
 * cloning and resetting all go through the static dispatch method, which picks its branch from two
 * integer keys. Nearly every accessor and dispatch branch also advances the static counters
 * stateValue and stateIndex, which all instances and threads share. Fixed text pieces come from
 * the two decode helpers, which read the static tables that initTables fills in the static
 * initializer.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.BlockCipherState;
import com.velvetec.internal.CharDecodeState;
import com.velvetec.workmanager.datatypes.DataCloneable;

public final class DataRecord implements DataCloneable {
    /**
     * opCounter and opCounterAlt are step counters that the decode helpers advance; every update
     * is taken % 128, so starting from non-negative values they stay within 0 to 127.
     */
    private static int opCounterAlt = 1;
    /**
     * Each entry is XORed with a long constant to build the key schedule in decodeString;
     * initTables assigns it.
     */
    private static int[] keyTable;
    /**
     * Each entry is XORed with a long constant to form the lookup table that decodeChars indexes
     * with input codes shifted by skip.
     */
    private static char[] charTable;
    /**
     * Combined with the same long constant to give the amount subtracted from every char that
     * decodeChars looks up.
     */
    private static int keyMask;
    private static int opCounter;
    /**
     * Shared counters that accessors and dispatch advance % 128; several accessors branch on the
     * parity of the updated value.
     */
    private static int stateValue;
    private static int stateIndex = 1;
    /**
     * Select the path in decodeChars; initTables sets both to true, and modeA is tested first, so
     * the byte-reading path is the one taken.
     */
    private static boolean modeA;
    private static boolean modeB;

    static {
        // Must run before any decode call, because both decode helpers read keyTable, charTable,
        // keyMask and the mode flags.
        initTables();
        ViewConfiguration.getEdgeSlop();
        ViewConfiguration.getScrollBarSize();
        int i = stateIndex + 49;
        stateValue = i % 128;
        if (i % 2 != 0) {
            int i1 = 75 / 0;
        }
    }

    private String label;
    private String name;
    private int count;
    /**
     * Written only through setFailure or dispatch; copyState passes the same exception object to
     * the copy rather than a new one.
     */
    private Exception failure;
    private long createdAt;
    /**
     * valueD, not a field of its own name, is what setValueA writes and getValueD reads.
     */
    private long valueB;
    private long valueE;
    private long valueC;
    private long valueD;

    /**
     * count starts at 0 and the long fields keep Java's default of 0; the name is interned, so
     * equal names share one String instance. TextUtils.lastIndexOf finds no '0' in an empty string
     * and returns -1, so the requested length is 6.
     */
    public DataRecord() {
        int[] data = {};
        Object[] out = new Object[1];
        int i = TextUtils.lastIndexOf("", '0', 0) + 7;
        decodeString(data, i, out);
        this.name = ((String) out[0]).intern();
        this.count = 0;
    }

    /**
     * Called from the static initializer; it reassigns all five static tables and flags, so
     * calling it later resets them for every instance.
     */
    static void initTables() {
        keyTable = new int[]{};
        charTable = new char[]{};
        keyMask = -1795722615;
        modeB = true;
        modeA = true;
    }

    /**
     * Decodes a string from pairs of ints with a 16-round Feistel cipher and keeps the first {@code enc} chars.
     */
    private static void decodeString(int[] data, int enc, Object[] out) {
        // A new state object per call, so left, right and position never carry over between calls.
        BlockCipherState cipher = new BlockCipherState();
        char[] block = new char[4];
        // Two output chars per input int: each pair of ints becomes one four-char block.
        char[] enc2 = new char[data.length * 2];
        int[] k2 = keyTable;
        if (k2 != null) {
            opCounter = (opCounterAlt + 113) % 128;
            int length = k2.length;
            int[] decoded = new int[length];
            int index = 0;
            while (index < length) {
                int step = opCounter + 119;
                opCounterAlt = step % 128;
                if (step % 2 == 0) {
                    decoded[index] = (int) (k2[index] - -1895873136237130646L);
                    continue;
                }
                decoded[index] = (int) (k2[index] ^ 0xe5b0816d67614c6aL);
                index++;
            }
            k2 = decoded;
        }
        // The schedule length comes from the first decoded copy; the rounds read entries 0 to 17,
        // so at least 18 entries are needed once data is non-empty.
        int keylen = k2.length;
        int[] keySchedule = new int[keylen];
        int[] keyData = keyTable;

        // Second pass over keyTable using XOR only; this copy is what actually fills keySchedule.
        if (keyData != null) {
            int keyLen = keyData.length;
            int[] decoded = new int[keyLen];
            for (int index = 0; index < keyLen; index++) {
                opCounter = (opCounterAlt + 5) % 128;
                decoded[index] = (int) (keyData[index] ^ 0xe5b0816d67614c6aL);
            }
            keyData = decoded;
        }
        System.arraycopy(keyData, 0, keySchedule, 0, keylen);
        cipher.position = 0;
        // Each pass reads data[position] and data[position + 1], so data needs an even length;
        // position advances by 2 per block.
        while (true) {
            int position = cipher.position;
            if (position >= data.length) {
                break;
            }
            opCounter = (opCounterAlt + 1) % 128;
            int word = data[position];
            // Each int is split into its high and low 16 bits and recombined into a half; for
            // example, word 0x00030004 gives high 3, low 4 and a left half of 0x00030004 again.
            char high = block[0] = (char) (word >> 16);
            char low = block[1] = (char) word;
            char nextHigh = block[2] = (char) (data[position + 1] >> 16);
            position++;
            char nextLow = block[3] = (char) data[position];
            cipher.left = (high << 16) + low;
            cipher.right = (nextHigh << 16) + nextLow;
            BlockCipherState.permuteKeys(keySchedule);
            // Each round XORs left with round key ofs, passes it through roundFunction, XORs in
            // right and swaps the halves.
            for (int ofs = 0; ofs < 16; ofs++) {
                opCounterAlt = (opCounter + 3) % 128;
                int mixed = BlockCipherState.roundFunction(cipher.left ^= keySchedule[ofs]) ^ cipher.right;
                int left = cipher.left;
                cipher.left = mixed;
                cipher.right = left;
            }
            // Undoes the swap left by the last round, then whitens: new right is old left XOR key
            // 16, new left is old right XOR key 17.
            int left = cipher.left;
            int right = cipher.left = cipher.right;
            cipher.right = left;
            int newRight = left ^ keySchedule[16];
            cipher.right = newRight;
            int newLeft = right ^ keySchedule[17];
            cipher.left = newLeft;
            block[0] = (char) (newLeft >>> 16);
            block[1] = (char) newLeft;
            block[2] = (char) (newRight >>> 16);
            block[3] = (char) newRight;
            BlockCipherState.permuteKeys(keySchedule);
            // The block is stored at twice its position, so the pair at position 2 fills output
            // chars 4 to 7.
            int current = cipher.position;
            enc2[current * 2] = block[0];
            enc2[(current * 2) + 1] = block[1];
            enc2[(current * 2) + 2] = block[2];
            enc2[(current * 2) + 3] = block[3];
            cipher.position = current + 2;
        }
        out[0] = new String(enc2, 0, enc);
    }

    /**
     * Decodes a string by looking up each code, read back to front, in the char table.
     */
    private static void decodeChars(int skip, int[] data, String s, String data2, Object[] out) {
        // Any throwable, including the checked UnsupportedEncodingException that getBytes
        // declares, passes through rethrow unchanged.
        try {
            byte[] clear = (byte[]) null;
            if (data2 != null) {
                clear = data2.getBytes("");
            }
            char[] clearChars = (char[]) null;
            if (s != null) {
                clearChars = s.toCharArray();
            }
            CharDecodeState cipher = new CharDecodeState();
            // Casting the long XOR result to char keeps only its low 16 bits, so each table entry
            // stays a single char.
            char[] keys = charTable;
            if (keys != null) {
                char[] enc2 = new char[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    enc2[i] = (char) (charTable[i] ^ 0xfa7782ac94f77232L);
                }
                keys = enc2;
            }
            // The int cast keeps the low 32 bits of the constant XOR keyMask; that value is
            // subtracted from each char that is looked up.
            int k2 = (int) (0xfa7782ac94f77232L ^ keyMask);
            if (modeA) {
                opCounter = (opCounterAlt + 113) % 128;
                // This path needs data2 to be non-null. Input is read back to front: with three
                // bytes, index 0 reads byte 2. The table index is skip plus the byte, and Java
                // bytes are signed, so bytes above 127 lower the index.
                char[] clear2 = new char[clear.length];
                cipher.length = clear2.length;
                cipher.index = 0;
                while (true) {
                    int i2 = cipher.index;
                    if (i2 >= cipher.length) {
                        break;
                    }
                    clear2[cipher.index] = (char) (keys[(skip + clear[(cipher.length - 1) - cipher.index])] - k2);
                    cipher.index++;
                    opCounter = (opCounterAlt + 107) % 128;
                }
                out[0] = new String(clear2);
            } else if (modeB) {
                opCounterAlt = (opCounter + 55) % 128;
                // Same reversed walk over the chars of s, except that skip is subtracted from each
                // char instead of added.
                char[] clear3 = new char[clearChars.length];
                cipher.length = clear3.length;
                cipher.index = 0;
                while (true) {
                    int i3 = cipher.index;
                    if (i3 < cipher.length) {
                        clear3[cipher.index] = (char) (keys[(clearChars[(cipher.length - 1) - cipher.index] - skip)] - k2);
                        cipher.index++;
                    } else {
                        String str = new String(clear3);
                        opCounterAlt = (opCounter + 83) % 128;
                        out[0] = str;
                        return;
                    }
                }
            } else {
                // Reached only when both mode flags are false; output has one char per int in
                // data.
                char[] fallback = new char[data.length];
                cipher.length = fallback.length;
                cipher.index = 0;
                while (true) {
                    int index = cipher.index;
                    int limit = cipher.length;
                    if (index >= limit) {
                        break;
                    }
                    int step = opCounter + 103;
                    opCounterAlt = step % 128;
                    if (step % 2 == 0) {
                        limit++;
                        fallback[index] = (char) (keys[data[limit >> index] / skip] << k2);
                    } else {
                        limit--;
                        fallback[index] = (char) (keys[data[limit - index] - skip] - k2);
                        index++;
                    }
                    cipher.index = index;
                }
                out[0] = new String(fallback);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the operation selected by the three keys: reset, copy, setting valueC or setting the failure.
     */
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        // Worked through bit by bit, the expression below always equals first + second, and hash
        // cancels out. For example, resetState gives 117644339 - 117644338 = 1 (reset), clone
        // gives 2 (copy), setValueC gives 3 (valueC), and setFailure gives 0. Any sum other than
        // 1, 2 or 3 takes the failure branch.
        int notSecond = ~second;
        int notHash = ~hash;
        int mixed = ~(notSecond | first);
        int selector = first * 465 + second * -463 + (~(notHash | first) | (~(notSecond | notHash) | mixed)) * 464
                + (notSecond | (~first | hash)) * -464 + (~(first | hash) | mixed) * 464;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    // args[0] must be a DataRecord and args[1] an Exception or null; a null is
                    // stored as is.
                    DataRecord record = (DataRecord) args[0];
                    Exception failure = (Exception) args[1];
                    int value = stateValue;
                    stateIndex = (value + 99) % 128;
                    record.failure = failure;
                    stateIndex = (value + 49) % 128;
                    return null;
                }
                DataRecord record = (DataRecord) args[0];
                // args[1] may be any Number; longValue converts it using Number's rules, so a
                // Double is truncated.
                long longValue = ((Number) args[1]).longValue();
                int index = stateIndex;
                stateValue = (index + 81) % 128;
                record.valueC = longValue;
                stateValue = (index + 103) % 128;
                return null;
            }
            // The only branch that returns something other than null: the new copy.
            return copyState(args);
        }
        // Clears every field back to zero or null and derives the name afresh, so a reset record
        // looks like a new one.
        DataRecord record = (DataRecord) args[0];
        stateValue = (stateIndex + 81) % 128;
        record.label = null;
        record.valueD = 0L;
        record.createdAt = 0L;
        record.valueE = 0L;
        record.valueC = 0L;
        record.valueB = 0L;
        record.failure = null;
        record.count = 0;
        int[] data = {};
        int length = 6 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] out = new Object[1];
        decodeString(data, length, out);
        record.name = ((String) out[0]).intern();
        stateValue = (stateIndex + 69) % 128;
        return null;
    }

    public final long getValueB() {
        int ki = stateIndex + 47;
        stateValue = ki % 128;
        if (ki % 2 != 0) {
            long value = this.valueB;
            int b2 = 96 / 0;
            return value;
        }
        return this.valueB;
    }

    public final long getValueE() {
        int i4 = stateIndex;
        long values = this.valueE;
        stateValue = ((i4 + 91) % 128);
        return values;
    }

    /**
     * Stores into valueD, which getValueD and toString read back; no field named valueA exists.
     */
    public final void setValueA(long value) {
        int index = stateIndex;
        int step = index + 27;
        stateValue = step % 128;
        if (step % 2 != 0) {
            this.valueD = value;
            throw null;
        }
        this.valueD = value;
        index += 83;
        stateValue = index % 128;
        if (index % 2 != 0) {
            throw null;
        }
    }

    public final long getValueD() {
        int index = stateIndex;
        int i6 = index + 103;
        stateValue = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        long valueOf = this.valueD;
        index += 23;
        stateValue = index % 128;
        return valueOf;
    }

    public final long getValueC() {
        int value = stateValue;
        int step = value + 21;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        long valueC = this.valueC;
        value += 61;
        stateIndex = value % 128;
        if (value % 2 == 0) {
            throw null;
        }
        return valueC;
    }

    public final void setLabel(String value) {
        int j0 = stateIndex;
        this.label = value;
        int step = j0 + 19;
        stateValue = step % 128;
        if (step % 2 != 0) {
            int b = 12 / 0;
        }
    }

    public final String getLabel() {
        int i2 = stateIndex = (stateValue + 29) % 128;
        String label = this.label;
        int step = i2 + 33;
        stateValue = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return label;
    }

    public final void setValueB(long value) {
        int index = stateValue = (stateIndex + 87) % 128;
        valueB = value;
        int step = index + 39;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public final long getCreatedAt() {
        int value = stateValue + 13;
        stateIndex = value % 128;
        if (value % 2 == 0) {
            throw null;
        }
        return this.createdAt;
    }

    public final int getCount() {
        int a11 = stateIndex;
        int count = this.count;
        int step = a11 + 87;
        stateValue = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return count;
    }

    public final void setCount(int value) {
        int o3 = stateValue + 3;
        int index = o3 % 128;
        stateIndex = index;
        if (o3 % 2 == 0) {
            this.count = value;
            int i1 = 72 / 0;
        } else {
            this.count = value;
        }
        index += 53;
        stateValue = index % 128;
        if (index % 2 != 0) {
            throw null;
        }
    }

    public final Exception getFailure() {
        int q5 = stateIndex + 9;
        stateValue = q5 % 128;
        if (q5 % 2 != 0) {
            throw null;
        }
        return this.failure;
    }

    public final String getName() {
        int j2 = stateIndex = (stateValue + 113) % 128;
        String name = this.name;
        stateValue = (j2 + 11) % 128;
        return name;
    }

    public final void setCreatedAt(long value) {
        int index = stateIndex;
        this.createdAt = value;
        stateValue = ((index + 41) % 128);
    }

    public final void setName(String value) {
        int index = stateValue = (stateIndex + 83) % 128;
        this.name = value;
        int step = index + 119;
        stateIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public final void setValueE(long value) {
        int n = stateValue + 25;
        stateIndex = (n % 128);
        if (n % 2 == 0) {
            this.valueE = value;
            throw null;
        } else {
            this.valueE = value;
        }
    }

    /**
     * Keys sum to 3, so dispatch stores the long in valueC; the identity hash does not affect the
     * choice.
     */
    public final void setValueC(long value) {
        dispatch(new Object[]{this, Long.valueOf(value)}, 1466121593, -1466121590, System.identityHashCode(this));
    }

    /**
     * Keys sum to 0, which selects the failure branch of dispatch.
     */
    public final void setFailure(Exception failure) {
        dispatch(new Object[]{this, failure}, -843367952, 843367952, System.identityHashCode(this));
    }

    @Override
    public final Object clone() {
        // Keys sum to 2, so dispatch returns a new record built by copyState; the failure
        // exception and the name and label strings are shared with this record.
        return dispatch(new Object[]{this}, -2127583435, 2127583437, System.identityHashCode(this));
    }

    public final void resetState() {
        // Keys sum to 1, which selects the reset branch of dispatch.
        dispatch(new Object[]{this}, 117644339, -117644338, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // Joins decoded text pieces with valueD, createdAt, valueE, the quoted name, the quoted
        // label, valueC, valueB, count and failure, then closes with '}'. Fields are read
        // directly, so the getters' counter updates do not run here.
        StringBuilder builder = new StringBuilder();
        int i0 = TextUtils.indexOf("", '0', 0, 0) + 128;
        Object[] result6 = new Object[1];
        decodeChars(i0, null, null, "", result6);
        StringBuilder append = builder.append(((String) result6[0]).intern())
                .append(this.valueD);
        int[] intsBuffer = {};
        Object[] result0 = new Object[1];
        int i7 = 20 - View.MeasureSpec.makeMeasureSpec(0, 0);
        decodeString(intsBuffer, i7, result0);
        StringBuilder append1 = append.append(((String) result0[0]).intern())
                .append(createdAt);
        int i2 = 126 - ImageFormat.getBitsPerPixel(0);
        Object[] result1 = new Object[1];
        decodeChars(i2, null, null, "", result1);
        StringBuilder append2 = append1.append(((String) result1[0]).intern())
                .append(valueE);
        int i8 = Color.red(0) + 127;
        Object[] result7 = new Object[1];
        decodeChars(i8, null, null, "", result7);
        StringBuilder append3 = append2.append(((String) result7[0]).intern())
                .append(name).append('\'');
        int[] intsBuffer0 = {};
        int i3 = ExpandableListView.getPackedPositionChild(0L) + 9;
        Object[] result2 = new Object[1];
        decodeString(intsBuffer0, i3, result2);
        StringBuilder append4 = append3.append(((String) result2[0]).intern())
                .append(label).append('\'');
        int[] intsBuffer1 = {};
        long t = SystemClock.elapsedRealtime();
        int i1 = 10 - (t < 0L ? -1 : (t == 0L ? 0 : 1));
        Object[] result3 = new Object[1];
        decodeString(intsBuffer1, i1, result3);
        StringBuilder append5 = append4.append(((String) result3[0]).intern())
                .append(valueC);
        int[] intsBuffer2 = {};
        int i4 = View.resolveSize(0, 0) + 15;
        Object[] result = new Object[1];
        decodeString(intsBuffer2, i4, result);
        StringBuilder append6 = append5.append(((String) result[0]).intern())
                .append(valueB);
        int i5 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
        Object[] result4 = new Object[1];
        decodeChars(i5, null, null, "", result4);
        StringBuilder append7 = append6.append(((String) result4[0]).intern())
                .append(count);
        float complexToFloat = TypedValue.complexToFloat(0);
        int i6 = (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)) + 127;
        Object[] result5 = new Object[1];
        decodeChars(i6, null, null, "", result5);
        String s = append7.append(((String) result5[0]).intern())
                .append(failure).append('}').toString();
        int step = stateIndex + 3;
        stateValue = step % 128;
        if (step % 2 != 0) {
            int i9 = 85 / 0;
        }
        return s;
    }

    /**
     * Builds the copy with the public constructor, then overwrites the name it set. Most fields go
     * through their setters, while valueC and failure use the same dispatch keys as setValueC and
     * setFailure. The identity hash of the copy is passed but does not change the branch.
     */
    private static Object copyState(Object[] args) {
        Object[] failureArgs = new Object[2];
        Object[] valueArgs = new Object[2];
        DataRecord source = (DataRecord) args[0];
        final DataRecord o2 = new DataRecord();
        valueArgs[0] = o2;
        o2.setValueA(source.valueD);
        o2.setCreatedAt(source.createdAt);
        o2.setValueE(source.valueE);
        o2.setName(source.name);
        o2.setLabel(source.label);
        valueArgs[1] = Long.valueOf(source.valueC);
        failureArgs[0] = o2;
        dispatch(valueArgs, 1466121593, -1466121590, System.identityHashCode(o2));
        o2.setValueB(source.valueB);
        failureArgs[1] = source.failure;
        dispatch(failureArgs, -843367952, 843367952, System.identityHashCode(o2));
        o2.setCount(source.count);
        int step = stateIndex + 63;
        stateValue = step % 128;
        if (step % 2 != 0) {
            int i1 = 77 / 0;
        }
        return o2;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast is never checked, so the original throwable propagates with
        // its own type.
        throw (T) thrown;
    }
}
