/*
 * Loads an error record from the Android context and turns it into an XML element for the base
 * collector. collect gets the record from Error.fromContext through loadError. toElement routes
 * through dispatch to buildElement, which makes a new DOM document and calls a builder method
 * taken from MethodCache, resolving it reflectively when nothing is cached. tagName builds the
 * element name by running decodeString over embedded text, with a length derived from
 * ViewConfiguration. Every method steps the static counters, so all instances share that state.
 */
package com.velvetec.internal;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CollectNetStatsWorker extends GeorequestXMLOmittedException {
    /**
     * decodeCounter and decodeToggle are stepped modulo 128 on the decode path, and the parity of
     * those sums picks the branch in decodeString.
     */
    private static int decodeCounter;
    private static int decodeToggle = 1;
    /**
     * Each key char is XORed with the same long constant and narrowed back to char before it
     * enters the decode rounds.
     */
    private static char key1 = '\u0b72';
    /**
     * stateCounter and stateToggle are modulo-128 counters shared by every method of the class.
     */
    private static int stateCounter = 1;
    private static int stateToggle;
    private static char key0 = '\udd75';
    private static char key3 = '\ufb72';
    private static char key2 = '\u9064';

    public CollectNetStatsWorker(DiagnosticEventWorker dataSource) {
        super(dataSource);
    }

    private static Element buildElement(com.velvetec.core.Error error) {
        try {
            stateToggle = (stateCounter + 31) % 128;
            // Each call gets a new document, so every element it returns belongs to its own
            // document.
            Document document = PreCollectDeviceDataWorker.newDocument();
            Element element;
            try {
                Object[] arguments = new Object[2];
                arguments[1] = error;
                arguments[0] = document;
                // Use the cached builder method when present, otherwise resolve it reflectively
                Object cached = MethodCache.get(1931006172);
                // The loaded Method is static. It receives null as its receiver and the arguments
                // in the order document, error, matching the Class array passed to load.
                element = (Element) ((Method) (cached == null
                        ? MethodCache.load((char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                        android.os.Process.getGidForName("") + 13604,
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 40, 842963646, false,
                        "BoundaryCalculationWorker", new Class[]{Document.class, com.velvetec.core.Error.class}) : cached))
                        .invoke(null, arguments);
            } catch (Throwable failure) {
                // A reflective invoke wraps the builder's own exception, so rethrowing getCause
                // surfaces the original. A failure without a cause is rethrown unchanged.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            stateCounter = (stateToggle + 5) % 128;
            return element;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables escape even though the method declares none.
            throw rethrow(undeclared);
        }
    }

    // Decodes the encoded text block by block and stores the first `length` chars in result[0]
    private static void decodeString(String encoded, int length, Object[] result) {
        Object source;
        if (encoded != null) {
            int next = decodeToggle + 29;
            decodeCounter = next % 128;
            if (next % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            source = encoded.toCharArray();
        } else {
            source = encoded;
        }
        char[] input = (char[]) source;
        CharCursor cursor = new CharCursor();
        // Output is sized to the input. Each pass writes one two-char block at the cursor and
        // advances the cursor by two.
        char[] output = new char[input.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (true) {
            int position = cursor.index;
            if (position >= input.length) {
                break;
            }
            int next = decodeCounter + 37;
            decodeToggle = next % 128;
            int parity = next % 2;
            // The round sum starts at 58224 and drops by 40503 each round, so the second round
            // uses 17721.
            int sum = 58224;
            int round;
            if (parity == 0) {
                block[1] = input[position];
                block[0] = input[position];
                round = 1;
            } else {
                block[0] = input[position];
                position++;
                block[1] = input[position];
                round = 0;
            }
            // Each round first updates block[1] from block[0], the sum and keys 0 and 1, then
            // updates block[0] from the new block[1] with keys 2 and 3. The order matters because
            // the second step reads the value just written.
            for (; round < 16; round++) {
                char high = block[1];
                char low = block[0];
                char updated = (char) (high - (low + sum ^ (low << 4) + (char) (int) (key0 ^ 0x35917de3de20d9b0L)
                        ^ (low >>> 5) + (char) (int) (key1 ^ 0x35917de3de20d9b0L)));
                block[1] = updated;
                int mixed = updated + sum ^ (updated << 4) + (char) (int) (key2 ^ 0x35917de3de20d9b0L);
                block[0] = (char) (low - ((updated >>> 5) + (char) (int) (key3 ^ 0x35917de3de20d9b0L) ^ mixed));
                sum -= 40503;
            }
            int index = cursor.index;
            output[index] = block[0];
            output[index + 1] = block[1];
            cursor.index = index + 2;
        }
        // Only the first length chars become the string, so any extra decoded chars are dropped. A
        // length beyond the output size makes the String constructor throw
        // IndexOutOfBoundsException.
        String decoded = new String(output, 0, length);
        decodeToggle = (decodeCounter + 113) % 128;
        result[0] = decoded;
    }

    /**
     * dispatch reads only arguments[1], cast to an Error. It ignores code, negatedCode and hash.
     */
    public static Object dispatch(Object[] arguments, int code, int negatedCode, int hash) {
        CollectNetStatsWorker worker = (CollectNetStatsWorker) arguments[0];
        Object data = arguments[1];
        stateCounter = (stateToggle + 79) % 128;
        Element element = buildElement((com.velvetec.core.Error) data);
        stateToggle = (stateCounter + 63) % 128;
        return element;
    }

    @Override
    final Object collect(Context context) {
        stateToggle = (stateCounter + 41) % 128;
        com.velvetec.core.Error error = loadError(context);
        stateCounter = (stateToggle + 105) % 128;
        return error;
    }

    @Override
    protected final Element toElement(Object data) {
        // code and negatedCode are opposites, and the last argument is this instance's identity
        // hash. dispatch uses none of them.
        return (Element) dispatch(new Object[]{this, data}, 687322884, -687322884, System.identityHashCode(this));
    }

    @Override
    @NonNull
    protected final String tagName() {
        stateCounter = (stateToggle + 115) % 128;
        // Shifting the double-tap timeout right by 16 gives 0 for any timeout under 65536 ms, so
        // length is then 12.
        int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 12;
        Object[] result = new Object[1];
        decodeString("", length, result);
        // intern returns the canonical instance, so equal tag names share one String.
        String name = ((String) result[0]).intern();
        int next = stateCounter + 39;
        stateToggle = next % 128;
        if (next % 2 != 0) {
            int unreachable = 74 / 0;
        }
        return name;
    }

    /**
     * The record comes straight from Error.fromContext. The counter steps around it do not change
     * what is returned.
     */
    private static com.velvetec.core.Error loadError(Context context) {
        int next = stateCounter + 7;
        stateToggle = next % 128;
        int parity = next % 2;
        com.velvetec.core.Error error = com.velvetec.core.Error.fromContext(context);
        if (parity != 0) {
            int unreachable = 55 / 0;
        }
        stateCounter = (stateToggle + 89) % 128;
        return error;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
