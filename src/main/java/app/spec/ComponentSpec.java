/*
 * Bundles a component's name, title, raw entry list and raw property map in final fields.
 */
package app.spec;

import java.util.ArrayList;
import java.util.HashMap;

public final class ComponentSpec {
    public final String name;

    public final String title;

    public final ArrayList entries;

    public final HashMap properties;

    /**
     * Stores the caller's collections as given, so later changes to them show through these
     * fields.
     */
    public ComponentSpec(String name, String title, ArrayList entries, HashMap properties) {
        this.name = name;
        this.title = title;
        this.entries = entries;
        this.properties = properties;
    }
}
