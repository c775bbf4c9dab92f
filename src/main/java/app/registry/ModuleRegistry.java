/*
 * Keeps one shared, insertion-ordered raw map behind a singleton; the map is static, so every
 * caller reads and changes the same entries.
 */
package app.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModuleRegistry {
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    private static final Map registry = new LinkedHashMap();

    private ModuleRegistry() {}

    public final Map getRegistry() {
        return registry;
    }
}
