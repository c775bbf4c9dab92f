package com.velvetec.internal;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/** Plain-text log files in the app's files directory. */
public final class LogFileUtils {
    private LogFileUtils() {
    }

    /** Appends each line, followed by a newline, to the named file. */
    public static void writeLines(Context context, String fileName, String[] lines) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                context.openFileOutput(fileName, Context.MODE_APPEND), "UTF-8"))) {
            if (lines != null) {
                for (String line : lines) {
                    writer.append(line).append("\n");
                }
            }
        }
    }

    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }
}
