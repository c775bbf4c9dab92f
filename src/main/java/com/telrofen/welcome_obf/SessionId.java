package com.telrofen.welcome_obf;

/** The stored session an offline onboarding belongs to, with its module row. */
public final class SessionId {
    private final long id;
    private final ModuleEntity module;

    public SessionId(long id, ModuleEntity module) {
        this.id = id;
        this.module = module;
    }

    public long getId() {
        return id;
    }

    public ModuleEntity getModule() {
        return module;
    }
}
