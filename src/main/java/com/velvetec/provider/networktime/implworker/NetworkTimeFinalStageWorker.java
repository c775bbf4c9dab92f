/*
 * Builds a one-time WorkManager request for a worker whose doWork returns its own input Data as
 * the success output. createRequest gets a tag string from decodeChars, which reads the static
 * encoded table and xorKey, and attaches that tag to the request. The static initializer calls
 * initData first, so the table and key are set before any decoding can run. The remaining static
 * ints are counters that each method updates as it runs.
 */
package com.velvetec.provider.networktime.implworker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.velvetec.internal.IndexHolder;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NetworkTimeFinalStageWorker extends Worker {
    private static int scratchIndex;
    private static int scratchFlag = 1;
    private static char[] encoded;
    private static int stateValue = 1;
    private static long xorKey;
    private static int counter;

    static {
        initData();
        Color.blue(0);
        KeyEvent.normalizeMetaState(0);
        KeyEvent.getMaxKeyCode();
        int i = stateValue + 85;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public NetworkTimeFinalStageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Sets the table and key that decodeChars reads; the static initializer runs it before
     * anything else touches them.
     */
    static void initData() {
        encoded = new char[]{};
        xorKey = 7228743349689562217L;
    }

    // Decodes a string from the encoded table into dst[0]
    private static void decodeChars(char pulseOffset, int length, int alignOffset, Object[] dst) {
        IndexHolder holder = new IndexHolder();
        long[] chars = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // Each table char is unmasked with the constant, then mixed with its position times
            // the unmasked key and with pulseOffset, so equal table chars at different positions
            // give different results.
            chars[holder.index] = ((char) (encoded[alignOffset + holder.index] ^ 0xf87b2a255291dda1L)) ^ (holder.index * (xorKey ^ 0xf87b2a255291dda1L)) ^ pulseOffset;
            holder.index++;
        }
        char[] cChars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            int i12 = scratchIndex + 53;
            scratchFlag = i12 % 128;
            if (i12 % 2 == 0) cChars[holder.index] = (char) chars[holder.index];
            else cChars[holder.index] = (char) chars[holder.index++];
        }
        String str = new String(cChars);
        scratchIndex = (scratchFlag + 43) % 128;
        dst[0] = str;
    }

    public static OneTimeWorkRequest createRequest() {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> builder = new OneTimeWorkRequest.Builder(NetworkTimeFinalStageWorker.class);
        // Gravity.getAbsoluteGravity(0, 0) returns 0 when no gravity bits are set, so the offset
        // char is the constant itself.
        char c = (char) (37672 - Gravity.getAbsoluteGravity(0, 0));
        // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format, so the length is 27.
        int length = ImageFormat.getBitsPerPixel(0) + 28;
        // A packed position of 0 is not a child position, so getPackedPositionChild returns -1 and
        // the offset is 0.
        int alignOffset = ExpandableListView.getPackedPositionChild(0L) + 1;
        Object[] tag = new Object[1];
        decodeChars(c, length, alignOffset, tag);
        OneTimeWorkRequest request = builder.addTag(((String) tag[0]).intern()).build();
        int a4 = stateValue + 61;
        counter = a4 % 128;
        if (a4 % 2 != 0) {
            int a5 = 88 / 0;
        }
        return request;
    }

    @Override
    public Result doWork() {
        stateValue = (counter + 47) % 128;
        // The worker's input Data is passed through unchanged as its output.
        Result result = Result.success(getInputData());
        stateValue = (counter + 125) % 128;
        return result;
    }
}
