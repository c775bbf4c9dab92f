package com.velvetec.internal;

/** A system service of the SDK's context, by its service name. */
public final class SystemServices {
    private SystemServices() {
    }

    public static Object get(String name) {
        android.content.Context context = ContextProvider.getContext();
        return context == null ? null : context.getSystemService(name);
    }
}
