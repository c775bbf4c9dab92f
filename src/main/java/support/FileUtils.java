/*
 * Stateless file helpers for deleting, writing, reading and existence checks. Most of them catch
 * failures, log them through SdkLogger at level 3 and return a fallback of false, "" or null
 * instead of throwing. Each reader and writer opens one handle and releases it in finally through
 * closeQuietly, so the handle is closed whether the body succeeds or fails.
 */
package support;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import logging.SdkLogger;

public abstract class FileUtils {
    /**
     * A missing file gives false without logging. Otherwise the method logs at level 0 and returns
     * File.delete's result, so a failed delete also gives false. A null file throws inside the try
     * and ends as a logged false.
     */
    public static boolean deleteFile(File file) {
        try {
            if (!file.exists()) {
                return false;
            }
            SdkLogger.logMessage(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
            return file.delete();
        } catch (Exception e) {
            SdkLogger.logException(FileUtils.class, 3, e);
            return false;
        }
    }

    /**
     * Replaces any existing contents with text's UTF-8 bytes; any failure, including a null text,
     * gives false.
     */
    public static boolean writeFile(File file, String text) {
        FileOutputStream fileOutputStream = null;
        try {
            // Opening truncates an existing file or creates a new one; a missing parent directory
            // makes this throw, so the method returns false.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(text.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            SdkLogger.logException(FileUtils.class, 3, e);
            return false;
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Null inputs give false; an empty name tests each root itself. For example, {"/a","/b"} with
     * "x" tests /a/x, then /b/x.
     */
    public static boolean anyFileExists(String[] roots, String name) {
        if (!(roots == null || name == null)) {
            boolean isEmpty = name.isEmpty();
            for (String root : roots) {
                // With a non-empty name, a null root makes File check the name alone, relative to
                // the working directory. With an empty name, a null root throws, and nothing here
                // catches it.
                if ((isEmpty ? new File(root) : new File(root, name)).exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String readFile(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // The buffer is sized from the file length, so the whole file is read in one readFully
            // call. If the file holds fewer bytes than that by the time it is read, readFully
            // throws and the method returns "".
            byte[] bytes = new byte[((int) randomAccessFile.length())];
            randomAccessFile.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            SdkLogger.logException(FileUtils.class, 3, e);
            // An empty result cannot be told apart from an empty file.
            return "";
        } finally {
            closeQuietly(randomAccessFile);
        }
    }

    /**
     * Lines are joined with their breaks removed, so "a\nb" gives "ab". A missing file gives
     * "-403". A failure partway through gives the lines read so far followed by -403. Only an
     * empty file, or one with only blank lines, gives null.
     */
    public static String readLines(File file) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // FileReader decodes with the platform default charset, unlike the explicit UTF-8 used
            // by readFile and writeFile.
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            // a read failure leaves the -403 marker in the returned text
            sb.append(-403);
            SdkLogger.logException(FileUtils.class, 3, e);
        } finally {
            closeQuietly(bufferedReader);
        }
        if (!sb.toString().isEmpty()) {
            return sb.toString();
        }
        return null;
    }

    /**
     * Accepts null because a caller's handle stays null when its constructor threw before
     * assignment.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Closing is best effort; the result of the operation is already decided.
        }
    }
}
