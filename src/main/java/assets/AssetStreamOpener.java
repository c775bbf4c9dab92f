/*
 * Opens entries of an Android AssetManager through the StreamOpener contract, mapping a slash-led
 * path to an asset name.
 */
package assets;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamOpener implements StreamOpener {
    private final AssetManager assetManager;

    public AssetStreamOpener(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override // assets.StreamOpener
    public InputStream openStream(String path) {
        // The first character is dropped, so "/fonts/a.ttf" opens "fonts/a.ttf"; an empty path
        // throws here.
        String assetPath = path.substring(1);
        try {
            return this.assetManager.open(assetPath);
        } catch (IOException e) {
            // A missing or unreadable asset gives null instead of an exception, so callers must
            // check the result.
            return null;
        }
    }
}
