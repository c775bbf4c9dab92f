/*
 * Reads a polling response body as JSON and keeps only its finished flag, which isFinished
 * returns.
 */
package com.telrofen.welcome_obf;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class PollResult {
    // Bookkeeping counters; the branches that test them throw on purpose.
    private static int sIndex;

    private static int sNextIndex = 1;

    private boolean finished;

    private PollResult(boolean finished){
        this.finished = finished;
    }

    /**
     * body.string() reads the whole body, so the body can be parsed only once. optBoolean yields
     * false when "finished" is missing or is not a boolean. An IO or JSON failure is rethrown
     * unchanged and unwrapped.
     */
    public static PollResult parse(ResponseBody body) {
        String plaintext;
        try {
            plaintext = body.string();
            PollResult result = new PollResult(new JSONObject(plaintext).optBoolean("finished"));
            int next = sIndex + 13;
            sNextIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final boolean isFinished() {
        int index = sIndex;
        boolean finished = this.finished;
        sNextIndex = (index + 25) % 128;
        return finished;
    }

    /**
     * T is erased at runtime, so the cast does nothing and the checked exception propagates
     * without being declared. The RuntimeException return type lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
