/*
 * Opens an input stream for a path; the asset implementation returns null on failure.
 */
package assets;

import java.io.InputStream;

public interface StreamOpener {
    InputStream openStream(String path);
}
