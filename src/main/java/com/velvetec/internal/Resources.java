/*
 * Holds a set of strings built from one input. `create` lowercases the input, removes every match
 * of one regular expression and splits the rest on a second one, adding each piece to the set.
 * `has` then tests membership. Both expressions come from `decode`, which maps codes through a
 * small char table after XOR-unmasking it with a long constant and subtracting a key derived the
 * same way. The static counters change on every call and feed parity checks that pick between
 * branches.
 */
package com.velvetec.internal;

import android.text.AndroidCharacter;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class Resources extends HashSet<String> {
    private static int decodeStep;
    private static int decodeRound = 1;
    private static int callStep;
    private static int callRound = 1;
    private static char[] table = {'\u7259', '\u7245'};
    private static int tableKey = -1795722631;
    private static boolean useChars = true;
    private static boolean useBytes = true;
    /**
     * Keeps the input exactly as given, before lowercasing.
     */
    private final String source;

    private Resources(String str) {
        this.source = str;
    }

    public static Resources create(String str) {
        // A null or empty input gives null instead of an empty set, so callers must check the
        // result.
        if (str != null) {
            callRound = (callStep + 15) % 128;
            if (!str.isEmpty()) {
                Resources resources = new Resources(str);
                String lowerCase = str.toLowerCase();
                // `getMirror` returns its argument when a char has no mirrored form, so `'0'` (48)
                // gives an offset of 175 - 48 = 127.
                int patternOffset = 175 - AndroidCharacter.getMirror('0');
                Object[] objArr = new Object[1];
                decode(patternOffset, null, null, "", objArr);
                // `replaceAll` treats the decoded text as a regular expression, not a literal.
                String replaceAll = lowerCase.replaceAll(((String) objArr[0]).intern(), "");
                int separatorOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
                Object[] objArr2 = new Object[1];
                decode(separatorOffset, null, null, "", objArr2);
                // `split` drops trailing empty strings but keeps a leading one, and repeated
                // pieces collapse into one entry because this is a set.
                resources.addAll(Arrays.asList(replaceAll.split(((String) objArr2[0]).intern())));
                int step = callStep + 95;
                callRound = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return resources;
            }
        }
        return null;
    }

    // Decodes an obfuscated string from the lookup table into out[0].
    private static void decode(int offset, int[] codes, String chars, String bytes, Object[] out) {
        try {
            Object byteSource = bytes;
            Object charSource = chars;
            // ISO-8859-1 maps each char to exactly one byte, so the byte array has the same length
            // as the string.
            if (bytes != null) {
                int step = decodeStep + 21;
                decodeRound = step % 128;
                if (step % 2 == 0) {
                    bytes.getBytes("ISO-8859-1");
                    throw null;
                }
                byteSource = bytes.getBytes("ISO-8859-1");
            }
            byte[] byteCodes = (byte[]) byteSource;
            char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : charSource);
            DecodeCursor cursor = new DecodeCursor();
            char[] table = Resources.table;
            if (table != null) {
                int length = table.length;
                char[] unmasked = new char[length];
                for (int index = 0; index < length; index++) {
                    decodeStep = (decodeRound + 33) % 128;
                    // Each entry is XORed with the long constant and narrowed to char, so only the
                    // low 16 bits of the result are kept.
                    unmasked[index] = (char) (int) (table[index] ^ 0xfa7782ac94f77232L);
                }
                table = unmasked;
            }
            // The key is derived the same way: the XOR of the constant and `tableKey` is cut to
            // its low 32 bits.
            int key = (int) (0xfa7782ac94f77232L ^ tableKey);
            // Nothing in this class clears `useBytes`, so this branch produces the result, and the
            // char and int-array branches below run only when it is false.
            if (useBytes) {
                char[] result = new char[cursor.limit = byteCodes.length];
                cursor.index = 0;
                while (true) {
                    int index = cursor.index;
                    int limit = cursor.limit;
                    if (index >= limit) {
                        break;
                    }
                    limit--;
                    // Reads codes from back to front. For length n and position i it takes code
                    // n-1-i, adds the offset to pick a table entry and subtracts the key. With
                    // n=3, i=0 reads code 2 and i=2 reads code 0.
                    result[index] = (char) (table[byteCodes[limit - index] + offset] - key);
                    index++;
                    cursor.index = index;
                }
                out[0] = new String(result);
                return;
            }
            if (useChars) {
                char[] result = new char[cursor.limit = charCodes.length];
                while (true) {
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        int limit = cursor.limit;
                        if (index >= limit) {
                            out[0] = new String(result);
                            return;
                        }
                        int step = decodeRound + 11;
                        decodeStep = step % 128;
                        if (step % 2 != 0) {
                            result[index] = (char) (table[charCodes[limit >>> index] >>> offset] - key);
                            break;
                        }
                        limit--;
                        result[index] = (char) (table[charCodes[limit - index] - offset] - key);
                        index++;
                        cursor.index = index;
                    }
                }
            }
            char[] result = new char[cursor.limit = codes.length];
            cursor.index = 0;
            while (true) {
                int index = cursor.index;
                int limit = cursor.limit;
                if (index >= limit) {
                    break;
                }
                limit--;
                result[index] = (char) (table[codes[limit - index] - offset] - key);
                index++;
                cursor.index = index;
            }
            out[0] = new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean has(String str) {
        callStep = (callRound + 39) % 128;
        // The answer is plain `HashSet.contains`; the counter updates around it do not change it.
        boolean contains = contains(str);
        callRound = (callStep + 57) % 128;
        return contains;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
