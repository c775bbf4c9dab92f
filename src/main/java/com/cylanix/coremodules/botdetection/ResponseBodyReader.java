/*
 * Turns an OkHttp response body into a String and closes the body once it has been read. A null
 * body becomes the empty string.
 */
package com.cylanix.coremodules.botdetection;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class ResponseBodyReader {
    public static final String readBody(ResponseBody body) throws IOException {
        return readBodyString(body);
    }

    // Reads the body as text (empty when absent) and closes it.
    private static final String readBodyString(ResponseBody body) throws IOException {
        // string() buffers the whole body in memory before returning.
        String value = body != null ? body.string() : null;
        if (value == null) {
            value = "";
        }
        if (body != null) {
            body.close();
        }
        return value;
    }
}
