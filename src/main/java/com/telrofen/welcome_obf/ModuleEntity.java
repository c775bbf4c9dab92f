package com.telrofen.welcome_obf;

/** A stored module of an offline onboarding: its row id and its module name. */
public final class ModuleEntity {
    private final long id;
    private final String module;

    public ModuleEntity(long id, String module) {
        this.id = id;
        this.module = module;
    }

    public long getId() {
        return id;
    }

    public String getModule() {
        return module;
    }
}
