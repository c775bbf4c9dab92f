/*
 * A detection result of type BLOCKED_SOFTWARE that carries a list of names and a skip flag, and
 * counts as detected only when that list holds at least one entry.
 */
package com.velvetec.internal;

import java.util.List;
import java.util.Objects;

public class CombineContinuationsWorker extends DetectionResult {
    private List<String> names;
    private boolean skip;

    public CombineContinuationsWorker(List<String> names, boolean skip) {
        this.names = names;
        this.skip = skip;
    }

    @Override
    public final DetectionType getType() {
        return DetectionType.BLOCKED_SOFTWARE;
    }

    @Override
    public final boolean isDetected() {
        List<String> names = this.names;
        // A null list and an empty list both report not detected.
        return names != null && !names.isEmpty();
    }

    public final boolean isSkip() {
        return skip;
    }

    @Override
    public final int contentHash() {
        // Objects.hashCode gives 0 for a null list, so a null list with skip true hashes to
        // 0*31+1231 = 1231.
        return Objects.hashCode(names) * 31 + Boolean.hashCode(skip);
    }

    public final List<String> getNames() {
        return names;
    }
}
