/*
 * Gets a String array for the app's own package and converts it to an XML element. collect goes
 * through fetchNames to fetchPackageNames, which passes the context and its package name to
 * PackageInfoReader.fetch. toElement hands the array to buildElement, which makes a new document
 * and invokes a builder method from MethodCache, resolving it reflectively when absent. tagName
 * gets its name from decodeString, a 16-round two-word block decoder keyed by the unmasked
 * keySchedule.
 */
package com.velvetec.internal;

import android.content.Context;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CollectOtherDataWorker extends GeorequestXMLOmittedException<String[]> {
    private static int decodeCounter;
    private static int decodeToggle = 1;
    private static int stateCounter = 1;
    private static int stateToggle;
    /**
     * keySchedule holds masked round keys. Each entry is XORed with a long constant and narrowed
     * to int before use. Decoding indexes entries up to 17 (roundKeys[16] and roundKeys[17]).
     */
    private static int[] keySchedule = {};

    public CollectOtherDataWorker(DiagnosticEventWorker dataSource) {
        super(dataSource);
    }

    /**
     * arguments[0] must be a Context. code, negatedCode and time are not read.
     */
    public static Object fetchNames(Object[] arguments, int code, int negatedCode, int time) {
        return fetchPackageNames(arguments);
    }

    // Decodes the encoded words in 16-round blocks and stores the first `length` chars in result[0]
    private static void decodeString(int[] encoded, int length, Object[] result) {
        BlockCursor cursor = new BlockCursor();
        char[] block = new char[4];
        // Each encoded int carries two chars, high 16 bits first, so the output holds two chars
        // per word.
        char[] output = new char[encoded.length * 2];
        int[] keys = keySchedule;
        if (keys != null) {
            decodeCounter = (decodeToggle + 81) % 128;
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = (int) (keys[i] ^ 0xe5b0816d67614c6aL);
            }
            keys = unmasked;
        }
        // keyCount equals the length of keySchedule, since the unmasked copy has the same size.
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] source = keySchedule;
        if (source != null) {
            int sourceCount = source.length;
            int[] unmasked = new int[sourceCount];
            int i = 0;
            while (i < sourceCount) {
                int next = decodeToggle = (decodeCounter + 93) % 128;
                unmasked[i] = (int) (source[i] ^ 0xe5b0816d67614c6aL);
                i++;
                decodeCounter = (next + 121) % 128;
            }
            source = unmasked;
        }
        // roundKeys is a private copy, so rotating it never alters keySchedule itself.
        System.arraycopy(source, 0, roundKeys, 0, keyCount);
        cursor.index = 0;
        while (true) {
            int position = cursor.index;
            if (position >= encoded.length) {
                break;
            }
            decodeCounter = (decodeToggle + 51) % 128;
            // A block takes the words at position and position+1. For example, the word 0x00410042
            // yields the chars 0x0041 and 0x0042.
            int word = encoded[position];
            char high0 = block[0] = (char) (word >> 16);
            char low0 = block[1] = (char) word;
            char high1 = block[2] = (char) (encoded[position + 1] >> 16);
            position++;
            char low1 = block[3] = (char) encoded[position];
            // left and right are the two 32-bit halves rebuilt from their char pairs.
            cursor.left = (high0 << 16) + low0;
            cursor.right = (high1 << 16) + low1;
            // rotate runs on roundKeys before the rounds and again after each block's output, so
            // the key state carries over from block to block.
            BlockCursor.rotate(roundKeys);
            // Each round XORs left with its round key, passes it through BlockCursor.round, XORs
            // the result with right and swaps the halves.
            for (int round = 0; round < 16; round++) {
                int mixed = BlockCursor.round(cursor.left ^= roundKeys[round]) ^ cursor.right;
                int left = cursor.left;
                cursor.left = mixed;
                cursor.right = left;
            }
            // After the rounds the last swap is undone, and the halves are XORed with keys 17 and
            // 16.
            int left = cursor.left;
            int swapped = cursor.left = cursor.right;
            cursor.right = left;
            int right = left ^ roundKeys[16];
            cursor.right = right;
            int newLeft = swapped ^ roundKeys[17];
            cursor.left = newLeft;
            block[0] = (char) (newLeft >>> 16);
            block[1] = (char) newLeft;
            block[2] = (char) (right >>> 16);
            block[3] = (char) right;
            BlockCursor.rotate(roundKeys);
            int index = cursor.index;
            // cursor.index counts words, and each word gives two chars, so word index times two is
            // the char position. Four chars are written per two-word block.
            output[index * 2] = block[0];
            output[index * 2 + 1] = block[1];
            output[index * 2 + 2] = block[2];
            output[index * 2 + 3] = block[3];
            cursor.index = index + 2;
        }
        // Only the first length chars are kept in the result string.
        result[0] = new String(output, 0, length);
    }

    private static Object fetchPackageNames(Object[] arguments) {
        Object[] request = new Object[2];
        Context context = (Context) arguments[0];
        request[0] = context;
        stateToggle = (stateCounter + 9) % 128;
        // The request pairs the context with the app's own package name for
        // PackageInfoReader.fetch.
        request[1] = context.getPackageName();
        String[] names = (String[]) PackageInfoReader.fetch(request, 388408428, -388408428, (int) System.currentTimeMillis());
        int next = stateToggle + 93;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return names;
    }

    @Override
    final Object collect(Context context) {
        int next = stateToggle + 123;
        stateCounter = next % 128;
        int parity = next % 2;
        Object[] arguments = {context};
        long currentTimeMillis = System.currentTimeMillis();
        if (parity == 0) {
            String[] names = (String[]) fetchNames(arguments, 362044780, -362044780, (int) currentTimeMillis);
            throw null;
        }
        // The constants match those in namesFor, so both paths issue the same fetch.
        return (String[]) fetchNames(arguments, 362044780, -362044780, (int) currentTimeMillis);
    }

    @Override
    @NonNull
    protected final String tagName() {
        stateToggle = (stateCounter + 85) % 128;
        int[] encoded = {};
        int length = 13 - TextUtils.indexOf("", "", 0, 0);
        Object[] result = new Object[1];
        decodeString(encoded, length, result);
        // intern makes repeated tag names share one String instance.
        String name = ((String) result[0]).intern();
        int next = stateToggle + 125;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return name;
    }

    private static Element buildElement(String[] names) {
        try {
            stateToggle = (stateCounter + 71) % 128;
            // A new document per call keeps each element's owner document separate.
            Document document = PreCollectDeviceDataWorker.newDocument();
            Element element;
            try {
                Object[] arguments = new Object[2];
                arguments[1] = names;
                arguments[0] = document;
                // Use the cached builder method when present, otherwise resolve it reflectively
                Object cached = MethodCache.get(880433503);
                // The builder is static and receives document then names, matching the Class array
                // given to load.
                element = (Element) ((Method) (cached == null
                        ? MethodCache.load((char) (ImageFormat.getBitsPerPixel(0) + 1),
                        13603 - TextUtils.getOffsetAfter("", 0), 40 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        1968968509, false, "BuildConfig", new Class[]{Document.class, String[].class}) : cached))
                        .invoke(null, arguments);
            } catch (Throwable failure) {
                // Unwrapping getCause rethrows the builder's own exception rather than the
                // reflective wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            stateToggle = (stateCounter + 37) % 128;
            return element;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    protected final Element toElement(Object data) {
        int next = stateToggle + 111;
        stateCounter = next % 128;
        int parity = next % 2;
        String[] names = (String[]) data;
        Element element;
        if (parity == 0) {
            element = buildElement(names);
            int unreachable = 70 / 0;
        } else {
            // Both parity branches call buildElement with the same array.
            element = buildElement(names);
        }
        int after = stateToggle + 27;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            int unreachable = 47 / 0;
        }
        return element;
    }

    private static String[] namesFor(Context context) {
        // Calls fetchNames directly with the same constants as collect, skipping the counter
        // steps.
        return (String[]) fetchNames(new Object[]{context}, 362044780, -362044780, (int) System.currentTimeMillis());
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable, and the return type allows throw
        // rethrow(x).
        throw (T) thrown;
    }
}
