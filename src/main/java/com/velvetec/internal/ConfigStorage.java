package com.velvetec.internal;

import android.content.Context;

/** Storage of the configuration component (no member of it is called in the tree: it keeps what the graph builds it with). */
public final class ConfigStorage {
    private final Context context;
    private final SolutionComponent solution;
    private final SdkLogger logger;

    public ConfigStorage(Context context, SolutionComponent solution, SdkLogger logger) {
        this.context = context;
        this.solution = solution;
        this.logger = logger;
    }
}
