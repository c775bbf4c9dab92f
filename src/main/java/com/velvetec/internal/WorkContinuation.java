/*
 * Adds to BaseWorkContinuation an id, which is null by default, and a map from a string key to a
 * map of string keys to string lists. The getters return the held objects and the setters replace
 * them.
 */
package com.velvetec.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkContinuation extends BaseWorkContinuation {
    private Map<String, Map<String, List<String>>> dependencyMap = new HashMap<>();
    private String id = null;

    public final Map<String, Map<String, List<String>>> getDependencyMap() {
        return this.dependencyMap;
    }

    public final String getId() {
        return this.id;
    }

    public final void setDependencyMap(Map<String, Map<String, List<String>>> map) {
        this.dependencyMap = map;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
