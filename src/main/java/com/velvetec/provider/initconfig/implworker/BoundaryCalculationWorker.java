/*
 * Singleton job provider that schedules the OnInitConfigLoader request as unique work and returns
 * its id. The caller passes that id to registerCallBackWithJobID. Its callback reads the finished
 * WorkInfo's output and looks up a ConfigObject under a key built by decode. It then gives the
 * listener that object, or null when output is missing or the lookup fails.
 */
package com.velvetec.provider.initconfig.implworker;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.AndroidCharacter;
import android.view.View;

import com.velvetec.internal.ConfigObject;
import com.velvetec.internal.IndexHolder;
import com.velvetec.internal.JobProvider;
import com.velvetec.internal.Reflector;
import com.velvetec.provider.base.BaseProvider;
import com.velvetec.provider.base.JobCallback;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import android.util.Pair;
import androidx.work.WorkInfo;

import java.lang.reflect.Method;
import java.util.UUID;

public final class BoundaryCalculationWorker extends BaseProvider<Data> implements JobProvider{

    private static BoundaryCalculationWorker instance;

    // Flow counters updated along the callback and decoding paths.
    private static int guardBase;
    private static int guardIndex = 1;
    private static int flowBase;
    private static int flowIndex = 1;

    // Key parts used by decode().
    private static char key1 = '\ub0b3';
    /**
     * Each key part is XORed with the same 64-bit constant and narrowed to a char inside the round
     * loop, never used directly.
     */
    private static char key2 = '\uc45d';
    private static char key0 = '\u04ff';
    private static char key3 = '\uedcc';

    private BoundaryCalculationWorker(Context context){
        super(context);
    }
    
    /**
     * Creates the instance lazily; only the context from the first call is kept, and later
     * contexts are ignored.
     */
    public static BoundaryCalculationWorker getInstance(Context ctx){

        if(instance == null){

             instance = new BoundaryCalculationWorker(ctx);

        }

        return instance;

    }

    // Decodes an encoded string literal, two chars per block over 16 rounds.
    private static void decode(String encoded, int length, Object[] result) {
        Object chars;
        // A null input leaves chars null; the cast passes, but input.length below then throws
        // NullPointerException.
        if (encoded != null) {
            chars = encoded.toCharArray();
            guardIndex = (guardBase + 61) % 128;
        } else {
            chars = encoded;
        }
        char[] input = (char[]) chars;
        IndexHolder position = new IndexHolder();
        char[] output = new char[input.length];
        position.index = 0;
        char[] block = new char[2];
        while (true) {
            int offset = position.index;
            // Input is read two chars at a time, so an odd length makes the second read run past
            // the end and throw ArrayIndexOutOfBoundsException.
            if (offset >= input.length) {
                break;
            }
            guardIndex = (guardBase + 39) % 128;
            block[0] = input[offset];
            offset++;
            block[1] = input[offset];
            // sum drops by 40503 each round, 58224 then 17721 and so on, so each of the 16 rounds
            // mixes with a different value.
            int sum = 58224;
            int round = 0;
            while (round < 16) {
                char right = block[1];
                char left = block[0];
                // The right half is rewritten from the left first, then the left from the new
                // right, so the step order matters.
                char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (key0 ^ 0x35917de3de20d9b0L)
                        ^ (left >>> 5) + (char) (int) (key1 ^ 0x35917de3de20d9b0L)));
                block[1] = newRight;
                int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (key2 ^ 0x35917de3de20d9b0L);
                block[0] = (char) (left - ((newRight >>> 5) + (char) (int) (key3 ^ 0x35917de3de20d9b0L) ^ mixed));
                sum -= 40503;
                round++;
                guardIndex = (guardBase + 43) % 128;
            }
            int target = position.index;
            output[target] = block[0];
            output[target + 1] = block[1];
            position.index = target + 2;
        }
        // Only the first length chars form the result; a length above the input length makes the
        // String constructor throw.
        result[0] = new String(output, 0, length);
    }

    @Override
    public final UUID enqueueJob(){

        new Data.Builder().build();

        OneTimeWorkRequest oneTimeWorkRequest = OnInitConfigLoader.createWorkRequest();

        // REPLACE cancels any unfinished work queued under the OnInitConfigLoader class name
        // before this request takes its place.
        WorkContinuation workContinuation = WorkManager.getInstance(contextHolder.get()).beginUniqueWork(OnInitConfigLoader.class.getSimpleName(), ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);

        final Pair<UUID, WorkContinuation> workpair = new Pair(oneTimeWorkRequest.getId(),workContinuation);


        if(workpair.first != null && workpair.second != null){

            // beginUniqueWork only builds the chain; nothing runs until enqueue is called.
            workpair.second.enqueue();
            return workpair.first;
        }

        return null;
    }


    @Override
    public final boolean registerCallBackWithJobID(@NonNull final UUID jobID, @NonNull final JobProvider.CompletionListener listener){


        // The base class stores the callback under the job id's string form, and its boolean
        // result is returned.
        return super.registerCallback(jobID.toString(), new JobCallback() {
            @Override
            public final void onFinished(Object object) {
                flowIndex = (flowBase + 95) % 128;
                // This cast sits outside every try, so a non-WorkInfo argument escapes onFinished
                // as a ClassCastException.
                WorkInfo workInfo = (WorkInfo)object;
                try {
                    String message = "OnInitConfigProvider onFinished registerCallBackWithJobID : "+jobID;
                    try {
                        Object[] args = {message};
                        // When findCached returns null, findMethod supplies a method named valueOf
                        // that takes one String; it is invoked with no receiver and the message,
                        // and its result is dropped.
                        Object cached = Reflector.findCached(689256669);
                        ((Method) (cached == null
                                ? Reflector.findMethod((char) (48 - AndroidCharacter.getMirror('0')),
                                Color.blue(0) + 12989, 51 - View.MeasureSpec.makeMeasureSpec(0, 0), 1748202175, false,
                                "valueOf", new Class[]{String.class}) : cached)).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps target failures in InvocationTargetException, so the
                        // cause is rethrown instead when there is one.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }

                    Data outputData = workInfo.getOutputData();

                    if(outputData == null){

                        flowIndex = (flowBase + 35) % 128;
                        listener.onComplete(null);
                        flowIndex = (flowBase + 15) % 128;

                    } else {

                        try {

                            // getMirror('0') returns '0' itself (48), so length is 21.
                            int length = 69 - AndroidCharacter.getMirror('0');
                            Object[] decoded = new Object[1];
                            decode("", length, decoded);
                            ConfigObject result = (ConfigObject) outputData.getObject(((String) decoded[0]).intern());

                            listener.onComplete(result);

                        } catch (Exception e) {

                            listener.onComplete(null);

                        }
                    }
                } catch (Throwable undeclared) {
                    // Any throwable from the block is rethrown unchanged and unwrapped, checked
                    // ones included.
                    throw sneakyThrow(undeclared);
                }

                // No line in this class assigns flowBase, so it stays zero, next is 117, and the
                // odd remainder skips the throw.
                int next = flowBase + 117;
                flowIndex = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            // Rethrows a checked throwable without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to the erased type parameter is unchecked, which lets a checked
                // throwable leave without a throws clause.
                throw (T) thrown;
            }
        });

    }
}
