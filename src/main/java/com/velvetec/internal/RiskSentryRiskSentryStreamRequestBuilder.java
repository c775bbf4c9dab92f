/*
 * Manages files in the app's private storage. `writeLines` appends strings one per line and
 * `deleteFile` removes a file if it exists. Both methods are `static synchronized` on this class,
 * so a delete cannot interleave with a write from another thread.
 */
package com.velvetec.internal;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class RiskSentryRiskSentryStreamRequestBuilder {
    public static synchronized void deleteFile(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static synchronized void writeLines(Context context, String fileName, String[] items) {
        Writer writer = null;
        FileOutputStream outputStream = null;
        try {
            // `MODE_APPEND` keeps existing content, so repeated calls add to the file, and the
            // file is created if absent.
            outputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            for (String item : items) {
                writer.write(item);
                writer.write('\n');
            }
            writer.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // Closing the writer also closes the stream. The second close covers the case where
            // opening the stream worked but building the writer did not.
            IoUtils.close(writer);
            IoUtils.close(outputStream);
        }
    }
}
