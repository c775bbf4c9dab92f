/*
 * Contract for a key-to-value extras map that can be read or replaced whole, or read and written
 * one entry at a time. Companion is one shared instance with a private constructor.
 */
package bridge.extras;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ExtrasStore {
    @NotNull
    final ExtrasCompanion Companion = ExtrasCompanion.instance;

    Map getExtras();

    void setExtras(Map map);

    Object getExtra(String key);

    void putExtra(String key, Object value);

    public static final class ExtrasCompanion {
        private ExtrasCompanion() {
        }

        static final ExtrasCompanion instance = new ExtrasCompanion();
    }

}
