package app.veltedor;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData;

/**
 * Creates the reflection module data for a class loader. RuntimeModuleData.Companion is a static
 * field that Kotlin source cannot reach past the nested class of the same name, so the call is
 * made from Java.
 */
final class ModuleDataFactory {
    private ModuleDataFactory() {
    }

    static RuntimeModuleData create(ClassLoader classLoader) {
        return RuntimeModuleData.Companion.create(classLoader);
    }
}
