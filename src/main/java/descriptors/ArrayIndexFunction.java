/*
 * Adapts a Kotlin one-argument function to TypeEnhancementHelpers.entryAt, binding an owner and an
 * entry array once for all calls.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

class ArrayIndexFunction implements Function1 {
    private final EnhancementOwner modifyInterfaces;
    private final EnhancementEntry[] type_arr;

    public ArrayIndexFunction(EnhancementOwner modifyInterfaces, EnhancementEntry[] type_arr) {
        this.modifyInterfaces = modifyInterfaces;
        this.type_arr = type_arr;
    }

    @Override
    public Object invoke(Object p0) {
        // The argument must be a Number; intValue truncates, so 2.7 selects index 2, and a
        // non-Number throws ClassCastException.
        return TypeEnhancementHelpers.entryAt(modifyInterfaces, type_arr, ((Number) p0).intValue());
    }
}
