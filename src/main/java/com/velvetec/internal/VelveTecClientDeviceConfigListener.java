/*
 * A config listener whose name is decoded during construction and whose value is the long passed
 * in. The constructor derives the decode parameters from Android utility calls on fixed inputs and
 * stores the interned result in the inherited name field. decodeString unmasks lengthBase,
 * offsetBase and charBase with one long constant. It then rebuilds the text one char at a time,
 * each as the previous char plus a shifted, masked table entry, reading the table backwards from a
 * computed offset.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

public final class VelveTecClientDeviceConfigListener extends ConfigListenerBase {
    private static int decodeCounter;
    private static int decodeToggle = 1;
    /**
     * charBase, offsetBase and lengthBase are stored masked. Each is XORed with the long constant
     * and narrowed to int before use.
     */
    private static int charBase = 896410926;
    /**
     * shortTable supplies entries only when the unmasked byteTable copy is null. Otherwise
     * byteTable is used.
     */
    private static short[] shortTable;
    private static int offsetBase = -509887374;
    private static int lengthBase = 2126578818;
    private static byte[] byteTable = {};

    public VelveTecClientDeviceConfigListener(long value) {
        // TextUtils.indexOf returns -1 when the char is absent from the empty string, so offset
        // becomes 1621444382 and mask becomes -1 - (-1) = 0.
        int offset = 1621444381 - TextUtils.indexOf("", '0');
        // Color.red(0) is 0, so delta is -11.
        short delta = (short) (-11 - Color.red(0));
        int length = -19 - Gravity.getAbsoluteGravity(0, 0);
        byte mask = (byte) (-1 - TextUtils.indexOf("", '0'));
        int first = -1269768519 - KeyEvent.normalizeMetaState(0);
        Object[] result = new Object[1];
        decodeString(offset, delta, length, mask, first, result);
        name = ((String) result[0]).intern();
        this.value = value;
    }

    // Rebuilds a string from the masked lookup tables, each char relative to the previous one
    private static void decodeString(int offset, short delta, int length, byte mask, int first, Object[] result) {
        ByteCursor cursor = new ByteCursor();
        StringBuilder builder = new StringBuilder();
        // The run length is the length argument plus the unmasked lengthBase. A result of -1 means
        // the length is read from the table instead.
        int count = length + (int) (lengthBase ^ 0xcc00aed7ec10490L);
        int fromTable;
        if (count == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int size = bytes.length;
                byte[] unmasked = new byte[size];
                for (int i = 0; i < size; i++) {
                    unmasked[i] = (byte) (int) (bytes[i] ^ 0xcc00aed7ec10490L);
                }
                bytes = unmasked;
            }
            if (bytes != null) {
                // This reads the raw byteTable and unmasks only that one entry. The unmasked copy
                // above only decides which table applies.
                count = (byte) ((byte) (int) (byteTable[(int) (offsetBase ^ 0xcc00aed7ec10490L)
                        + offset] ^ 0xcc00aed7ec10490L) + (int) (lengthBase ^ 0xcc00aed7ec10490L));
            } else {
                count = (short) ((short) (int) (shortTable[(int) (offsetBase ^ 0xcc00aed7ec10490L) + offset] ^ 0xcc00aed7ec10490L)
                        + (int) (lengthBase ^ 0xcc00aed7ec10490L));
            }
        }
        // A length of zero or less leaves the builder empty, so the result is an empty string.
        if (count > 0) {
            // The offset starts at the last entry of the run, and fromTable shifts it by one when
            // the length came from the table. Later reads count down from there.
            cursor.offset = offset + count - 2 + (int) (offsetBase ^ 0xcc00aed7ec10490L) + fromTable;
            // The first char is first plus the unmasked charBase, with no table read.
            builder.append(cursor.current = (char) (first
                    + (int) (charBase ^ 0xcc00aed7ec10490L)));
            cursor.previous = cursor.current;
            byte[] bytes = byteTable;
            if (bytes != null) {
                int size = bytes.length;
                byte[] unmasked = new byte[size];
                for (int i = 0; i < size; i++) {
                    unmasked[i] = (byte) (int) (bytes[i] ^ 0xcc00aed7ec10490L);
                }
                decodeCounter = (decodeToggle + 31) % 128;
                bytes = unmasked;
            }
            int useBytes;
            if (bytes != null) {
                decodeCounter = ((decodeToggle = (decodeCounter + 113) % 128) + 125) % 128;
                useBytes = 1;
            } else {
                useBytes = 0;
            }
            cursor.count = 1;
            // The loop appends count minus one more chars, each being the previous char plus
            // ((entry + delta) ^ mask). For example, previous 65, entry 3, delta -11 and mask 0
            // give 65 - 8 = 57.
            while (cursor.count < count) {
                if (useBytes != 0) {
                    byte raw = (byte) (int) (byteTable[cursor.offset--]
                            ^ 0xcc00aed7ec10490L);
                    cursor.current = (char) (cursor.previous + ((byte) (raw + delta) ^ mask));
                } else {
                    short raw = (short) (int) (shortTable[cursor.offset--] ^ 0xcc00aed7ec10490L);
                    cursor.current = (char) (cursor.previous + ((short) (raw + delta) ^ mask));
                }
                builder.append(cursor.current);
                cursor.previous = cursor.current;
                cursor.count++;
            }
        }
        // The decoded string is handed back through result[0], not as a return value.
        result[0] = builder.toString();
    }
}
