/*
 * Parses a JSON response body into an immutable holder of the queue waiting time in seconds.
 * fromBody reads the whole body, takes the waitingTimeInSeconds integer and rethrows any read or
 * parse failure unchecked through rethrow.
 */
package com.telrofen.welcome_obf;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class AddToQueueResponse {
    private static int state;
    private static int base = 1;

    private int waitingTimeInSeconds;

    private AddToQueueResponse(int waitingTimeInSeconds) {
        this.waitingTimeInSeconds = waitingTimeInSeconds;
    }

    public static AddToQueueResponse fromBody(ResponseBody body) {
        try {
            // string() consumes the body, so a given body can be passed here only once.
            String s = body.string();
            // getInt throws JSONException when the key is missing or not numeric.
            int seconds = new JSONObject(s).getInt("waitingTimeInSeconds");
            AddToQueueResponse response = new AddToQueueResponse(seconds);
            int counter = base + 3;
            state = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return response;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final int getWaitingTimeInSeconds() {
        int counter = base + 45;
        state = counter % 128;
        if (counter % 2 != 0) {
            int seconds = this.waitingTimeInSeconds;
            int unused = 8 / 0;
            return seconds;
        }
        return waitingTimeInSeconds;
    }

    @Override
    public final String toString() {
        // Produces, for example, ResponseAddToQueue{, waitingTimeInSeconds=30}.
        String response = "ResponseAddToQueue{" +
                ", waitingTimeInSeconds=" + waitingTimeInSeconds +
                '}';
        state = (base + 75) % 128;
        return response;
    }

    /**
     * The generic cast lets a checked Throwable escape without a throws clause; the return type
     * only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
