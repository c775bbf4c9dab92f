/*
 * Schedules and runs a one-time job that loads network time. createRequest stores a URL prefix, a
 * retry count and a URL suffix in input Data under keys produced by decodeString, tags the request
 * and returns it. doWork decodes the same keys the same way to read those values back and passes
 * them to the content provider's loadNetworkTime. It returns the provider's result under the key
 * that result reports. Both sides must decode the same keys from the same layouts and the shared
 * encodedChars table, which the static initializer fills before either method runs.
 */
package com.velvetec.provider.networktime.implworker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvetec.internal.CursorHolder;
import com.velvetec.internal.VelveTecClientInitContentProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

public class NetworkTimeWorker extends Worker {
    private static int scratchIndex;
    private static int scratchFlag = 1;
    private static int counter;
    private static char[] encodedChars;
    private static int stateValue = 1;

    static {
        initEncodedData();
        stateValue = (counter + 123) % 128;
    }

    public NetworkTimeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Decodes a string from the encoded table into dst[0]; layout holds offset, length, shift and rotation
    private static void decodeString(String mask, boolean reverse, int[] layout, Object[] dst) {
        try {
            Object source = mask;
            int i = scratchFlag + 113;
            scratchIndex = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            // The mask's bytes choose, per position, whether the unpacking step adds one; a null
            // mask leaves bits null, so unpacking is skipped.
            byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : source);
            CursorHolder cursor = new CursorHolder();
            int offset = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] table = encodedChars;
            // Table chars are unmasked with the long constant before use, and the char cast keeps
            // only the low 16 bits.
            if (table != null) {
                int tableLength = table.length;
                char[] decoded = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    decoded[index] = (char) (table[index] ^ 0x5b4e4f5407d5a9eL);
                }
                table = decoded;
            }
            char[] chars = new char[length];
            // offset + length must not exceed the table length, or arraycopy throws and the catch
            // rethrows that exception.
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] unpacked = new char[length];
                cursor.position = 0;
                char previous = '\0';
                while (true) {
                    int position = cursor.position;
                    if (position >= length) {
                        break;
                    }
                    int step = (scratchFlag + 55) % 128;
                    scratchIndex = step;
                    if (bits[position] == 1) {
                        step += 83;
                        scratchFlag = step % 128;
                        // Each output char is twice the stored char minus the previous output
                        // char, plus one when the mask byte is 1; stored 5 after previous 3 with
                        // bit 1 gives 5 * 2 + 1 - 3 = 8.
                        unpacked[position] = (char) (chars[position] * 2 + 1 - previous);
                    } else {
                        unpacked[position] = (char) (chars[position] * 2 - previous);
                    }
                    previous = unpacked[position];
                    position++;
                    cursor.position = position;
                }
                chars = unpacked;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, the copy's first two
            // chars move to the end, so abcde becomes cdeab; rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                int step = scratchFlag + 99;
                scratchIndex = step % 128;
                char[] reversed;
                if (step % 2 != 0) {
                    reversed = new char[length];
                    cursor.position = 1;
                } else {
                    reversed = new char[length];
                    cursor.position = 0;
                }
                while (true) {
                    int position = cursor.position;
                    if (position >= length) {
                        break;
                    }
                    // Writes chars back to front, so abc becomes cba.
                    reversed[position] = chars[length - position - 1];
                    position++;
                    cursor.position = position;
                }
                chars = reversed;
            }
            if (shift > 0) {
                int step = scratchIndex + 57;
                scratchFlag = step % 128;
                if (step % 2 == 0) {
                    cursor.position = 1;
                } else {
                    cursor.position = 0;
                }
                while (true) {
                    int position = cursor.position;
                    if (position >= length) {
                        break;
                    }
                    // The shift is read again from layout[2] and subtracted from each char.
                    chars[position] -= layout[2];
                    position++;
                    cursor.position = position;
                }
            }
            dst[0] = new String(chars);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getBytes may raise, leaves unwrapped
            // with its own type.
            throw sneakyThrow(thrown);
        }
    }

    static void initEncodedData() {
        encodedChars = new char[]{};
    }

    public static OneTimeWorkRequest createRequest(String urlPrefix, int nRetry, String urlSuffix) {
        Data.Builder builder = new Data.Builder();
        int[] prefixLayout = {};
        Object[] prefixKey = new Object[1];
        decodeString("", false, prefixLayout, prefixKey);
        Data.Builder withPrefix = builder.putString(((String) prefixKey[0]).intern(), urlPrefix);
        int[] retryLayout = {};
        Object[] retryKey = new Object[1];
        decodeString("", false, retryLayout, retryKey);
        Data.Builder withRetry = withPrefix.putInt(((String) retryKey[0]).intern(), nRetry);
        int[] suffixLayout = {};
        Object[] suffixKey = new Object[1];
        decodeString("", false, suffixLayout, suffixKey);
        Data data = withRetry.putString(((String) suffixKey[0]).intern(), urlSuffix).build();
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(NetworkTimeWorker.class);
        int[] tagLayout = {};
        Object[] tag = new Object[1];
        decodeString("", true, tagLayout, tag);
        // Only the tag is decoded with reverse set; the three data keys are not.
        OneTimeWorkRequest workRequest = requestBuilder.addTag(((String) tag[0]).intern()).setInputData(data).build();
        counter = (stateValue + 95) % 128;
        return workRequest;
    }

    @Override
    public Result doWork() {
        Data input = getInputData();
        int[] prefixLayout = {};
        Object[] prefixKey = new Object[1];
        decodeString("", false, prefixLayout, prefixKey);
        String urlPrefix = input.getString(((String) prefixKey[0]).intern());
        int[] retryLayout = {};
        Object[] retryKey = new Object[1];
        decodeString("", false, retryLayout, retryKey);
        // getInt falls back to 0 when no retry count was stored.
        int nRetry = input.getInt(((String) retryKey[0]).intern(), 0);
        int[] suffixLayout = {};
        Object[] suffixKey = new Object[1];
        decodeString("", false, suffixLayout, suffixKey);
        String urlSuffix = input.getString(((String) suffixKey[0]).intern());
        VelveTecClientInitContentProvider contentProvider = VelveTecClientInitContentProvider.create();
        contentProvider.loadNetworkTime(urlPrefix, nRetry, urlSuffix);
        // Output is keyed by the key the provider's result reports, so a reader looks it up by
        // that key rather than by one decoded here.
        Result success = Result.success(new Data.Builder().put(contentProvider.getResult().getKey(), contentProvider.getResult()).build());
        int a4 = stateValue + 45;
        counter = a4 % 128;
        if (a4 % 2 != 0) {
            throw null;
        }
        return success;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause at the
     * call site; the RuntimeException return type is never produced and only lets callers write
     * throw sneakyThrow(...) to end a path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
